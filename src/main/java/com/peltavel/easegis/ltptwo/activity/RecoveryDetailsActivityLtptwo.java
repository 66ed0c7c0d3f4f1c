package com.peltavel.easegis.ltptwo.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.ThermalPrint.PrintModule;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.location.LocationServices;
import com.google.zxing.integration.android.IntentIntegrator;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.barcode.ScannerIntegrate;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.ltptwo.dialog.OtherMeterReadingDialog2;
import com.valdenia.locationstatus.SatelliteLocation;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.text.HtmlCompat;
import com.peltavel.easegis.common.ThermalPrint.BluetoothActivity;
import com.peltavel.easegis.ltptwo.dialog.FaceAuthDialog;
import in.balakrishnan.easycam.CameraBundleBuilder;
import in.balakrishnan.easycam.CameraControllerActivity;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.util.Log;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.ltptwo.Utility.CheckFieldsForValidatation;
import android.app.DatePickerDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.PaymentHistoryDialog;
import com.peltavel.easegis.ltptwo.dialog.MeterDetailsDialog;
import com.peltavel.easegis.pmp.utils.Utils;
import java.util.Arrays;
import java.util.Date;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import com.google.zxing.integration.android.IntentResult;
import java.io.IOException;
import android.content.IntentSender;
import android.view.inputmethod.InputMethodManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.common.ImageCompression.ImageCompression;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import java.io.ByteArrayOutputStream;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import android.os.AsyncTask;

/**
 * The class listens to both the platform LocationListener (GPS provider) and the fused-provider
 * LocationListener. Both interfaces declare onLocationChanged(Location), so one method here
 * receives fixes from both sources and the latest fix wins. ReceiveLocation adds the
 * SatelliteLocation callbacks that fill uLatitude, uLongitude and uAccuracy.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>, ReceiveLocation {

    /**
     * Same key that the print branches pass as a literal when they put the PrintModule list into
     * the BluetoothActivity bundle.
     */
    public static final String EXTRA_FILTERED_LIST = "LABEL_LIST";
    /**
     * getWorkingOrder is only assigned in saveToDB, to check for the started-order key.
     * LoginDetails holds the encrypted payroll number and name, which onCreate decrypts.
     */
    SharedPreferences getWorkingOrder, LoginDetails;

    /**
     * Activity-level progress dialog. saveToDB and the D05 save path dismiss it only when it is
     * non-null and showing. Each AsyncTask keeps its own separate dialog field.
     */
    ProgressDialog dialog;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Starts in onCreate as an empty GPS Location whose latitude and longitude are 0. The "> 0"
     * checks in startJob, checkDistanceInfo and MenuSaveClick therefore treat it as "no fix" until
     * a real update replaces it.
     */
    Location mLastLocation;
    /**
     * Used to decrypt the stored payroll number, name, server address and service credentials
     * before they go into SOAP headers, URLs and the printed slip.
     */
    Encryption encryption;
    private static final String TAG = "RecoveryDetailsActivityLtptwo";
    /**
     * Namespace and method name used when INC_RCV_USER_HELPER_DETAILS builds its SOAP request.
     */
    private static String _NAMESPACE = "http://tempuri.org/";
    private static String METHOD_UPDATE_DATA = "INC_RCV_Save_Details";
    private Context context;
    private SharedPreferences spCurrentJob;
    /**
     * Activity type of the order, copied from incRecovery in onCreate. Every type switch here
     * (layout, validation, barcode check, optical result routing) keys on this value.
     */
    private String type;
    private FloatingActionButton fabSign;
    private LinearLayout llPersonalDetails;
    private LinearLayout lvInfo, lvdistanceInfo;
    private LinearLayout llCheckBox,
            llCheckBoxOtherNo;
    private LinearLayout llNewMeterNo, llSoftDisconnectionDate;
    private LinearLayout llMeterNo, llMeterParent, llTvMeterNo2;
    private LinearLayout llReadingAtRemoval;
    private LinearLayout llReadingAtDisconnection;
    private LinearLayout llReconnectionReading, llLastPeriodicReading, llLastPaymentAmount, llLastPaymentDate,
            llOverdueAmt, llPromise2pay;
    private LinearLayout llRecoveryStatus, llCustomerStatus, llPremiseStatus, llSupplyStatus;
    private LinearLayout llOtherMeterNo;
    private LinearLayout llRateCategory;
    private NestedScrollView layout_scrollView;
    private LinearLayout llReadingAtDisconnection2;
    private LinearLayout llAcknowledgedCopyDetails;
    private LinearLayout llReadingAtRemoval2;
    private LinearLayout llReconnectionReading2;
    private LinearLayout lllecdetails;
    private LinearLayout llnoofmeters;
    private LinearLayout llappliedLoad;
    private LinearLayout llDemolishedBy;
    private LinearLayout llContactNo, llAcknowledgedBy;
    private LinearLayout llEmailId;
    private LinearLayout llPhotos;
    private LinearLayout llPending;
    private Spinner spPending;
    private LinearLayout rlOrderRemarks;
    private LinearLayout llZdrmPrevDetails, llZdrm1, llZdrm2;
    private LinearLayout lldSignature;
    private Spinner spRecoveryStatus,
            spCustomerStatus;
    private Spinner spSupplyStatus;
    private Spinner spPremiseStatus;
    private Spinner spPremiseType;
    private Spinner sp_meter_type;
    private Spinner spDemolishedBy;
    private Button btnStartJob;
    private Button btnPaymentHistory;
    private Button btnLastthreeReading;
    private Button btnValidateMeter;
    private TextView tvMruNo,
            tvdName,
            tvdPermanentAddr,
            tvdCorrespondenceAddr,
            tvdContact,
            tvdnoofpremises;
    private TextView tvdMruNo,
            tvdCustDetails,
            tvdSerialNo,
            tvdRateCategory;
    private TextView tvdPreviousMeterDetails;
    private TextView tvdlecno,
            tvdlecname;
    private TextView tvdnoofmeters,
            tvdappliedloadinkw;
    private LinearLayout llStartJobContent;
    private ExpandableLayout elConsumerDetails;
    private TextView tvDistance;
    private LinearLayout llParent1, llParent2, llParent3, llParent4, llParent5, llParent6;
    private RelativeLayout rlPersonalDetails,
            rlCustomerDetails, rlStartJob;
    private TextView tvName,
            tvOrderRemarks,
            tvLastPaymentDate,
            tvContractAcc,
            tvAddress,
            tvLastPeriodicReading,
            tvLastPaymentAmount,
            tvOverdueAmt,
            tvCustomerDetails;
    private TextView tvOrderNo, tvMeterNo, tvServiceNo, tvRateCategory;
    private TextView tvCoid;
    private TextView tvOrderStartDate;
    private TextView tvReadingAtRemoval, tvReadingAtRemoval2, tvMeterNo2;
    private TextView tvReadingDisconnection, tvReadingDisconnection2, tvAckOrderNo, tvAckOldMeterNo, tvAckOldMeterRemovalDate;
    /**
     * Set true only by the checkMeterWithinSameCOID task when the server answers "true". Once set,
     * MenuSaveClick skips all distance checks and validateSave appends validatedMeterNo as an
     * extra resStr field.
     */
    private boolean isMeterWitinSameCOID = false;
    private String validatedMeterNo = "";
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_RECOVERY_GETLOCATION = "Recovery_getLocation";
    private final String METHOD_METER_WITHIN_COID = "checkMeterWithinSameCOID";
    private final String SOAP_ACTION_GET_CA_LOCATION = "http://tempuri.org/Recovery_getLocation";
    /**
     * SOAP method called by the helper-details task to fetch helpers linked to the logged-in
     * payroll number.
     */
    private static String METHOD_INC_RCV_USER_HELPER_DETAILS = "INC_RCV_USER_HELPER_DETAILS";
    private EditText etReconnectionReading, etReconnectionReading2;
    private EditText etReadingAtRemoval, etReadingAtRemoval2;
    private TextView etSoftDisconnectionDate;
    private EditText etPromise2payDate;
    private EditText etNewMeterNo,
            etMeterNo, etReadingAtDisconnection, etReadingAtDisconnection2, etMeterReading, etAcknowledgedBy, etAckAcknowledgedBy, etEmailId, etContactNo, etAckContactNo;

    private EditText etNearstTappingNo;

    /**
     * Current arrow rotation for the customer-details header. Each tap flips it between 0 and 180
     * degrees.
     */
    int rotationAngle = 0;

    private CheckBox cbOtherMeterReading;
    private CheckBox cbDiffMeterNo;
    private CheckBox cbReadingNotVisible, cbSupplyRecon, cbNotice;
    private ImageView ivDropDown;
    private ImageView acImageview;
    private Toolbar toolbar;
    private AppBarLayout appbar;
    /**
     * Accuracy in metres of the latest GPS or fused fix. MenuSaveClick compares it with the
     * configured accuracy limit and subtracts it from the measured distance.
     */
    private double accuracy;
    private RadioGroup rgMeterRemoved;
    private RadioButton rbMeterRemoved, rbMeterNotRemoved;
    private LinearLayout llAcknowledgedCopyDetailsParent;
    /**
     * Coordinates of the latest GPS or fused fix. validateSave uses them only when any of the
     * SatelliteLocation values below is still 0.
     */
    private double currentLatitude = 0;
    private double currentLongitude = 0;
    /**
     * Filled by the SatelliteLocation callbacks receiveLocation and Accuracy. validateSave prefers
     * these when all three are non-zero.
     */
    private double uLatitude = 0;
    private double uLongitude = 0;
    private double uAccuracy = 0;

    private DbHelperLtp db;
    /**
     * Request code for the location-settings resolution dialog. The result is handled in
     * onActivityResult, where OK reconnects and cancel closes the screen.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 3;
    /**
     * Distance_Capping is set to "0" or "1" by MenuSaveClick just before each validateSave call,
     * and that is the only caller of validateSave shown, so it is set before resStr reads it.
     * EASEGIS_PROM2PAYDATE_VISIBLITY must be "1" for the promise-to-pay row to appear.
     * EASEGIS_ORDER_ACCURACY is parsed as the accuracy limit in MenuSaveClick.
     */
    String Distance_Capping, EASEGIS_PROM2PAYDATE_VISIBLITY, EASEGIS_ORDER_ACCURACY;
    /**
     * resStr is built by validateSave and read by saveToDB, so saveToDB must only run after
     * validateSave has filled it.
     */
    String sOtherMeterType, resStr = "",
            user_log_prefs = "User_Log", Payroll_no = "", Name = "";
    boolean doubleBackToExitPressedOnce = false;
    private LinearLayout llPremiseType;
    /**
     * adapterPending1 holds the service reasons, adapterPending2 holds id "0" plus the instruction
     * reasons "8" and "9", and adapterPending3 holds the P20 reasons. All three are built in
     * initView from the RCV_MASTER_REASON_PENDING master list.
     */
    List<MasterModel> reasonPending1 = new ArrayList<MasterModel>();
    List<MasterModel> reasonPending2 = new ArrayList<MasterModel>();
    ArrayAdapter<MasterModel> adapterPending1;
    ArrayAdapter<MasterModel> adapterPending2;
    ArrayAdapter<MasterModel> adapterPending3;
    boolean cameFromError = false;
    String[] dt = null;
    /**
     * Set by the map menu item so the next successful settings check in onResult opens navigation.
     * onResult resets it after routing.
     */
    boolean isMenuMapClicked = false;

    /**
     * Master lists keyed by table name. onCreate loads them before initView, which builds the
     * spinner adapters from them. The spinner listeners index these same lists by position to read
     * item ids.
     */
    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();


    /**
     * The GPS request in onCreate passes 1001 ms and 10 m as literals, matching LOCATION_INTERVAL
     * and LOCATION_DISTANCE. createLocationRequest passes 10000 and 5000 ms, matching INTERVAL and
     * FASTEST_INTERVAL.
     */
    @SuppressWarnings("deprecation")
    private final static long INTERVAL = 1000 * 10;
    private final static long FASTEST_INTERVAL = 1000 * 5;
    private LocationManager mLocationManager = null;
    private final static int LOCATION_INTERVAL = 1001;
    private final static float LOCATION_DISTANCE = 10;

    private RecyclerView rvRcvPhotos;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    /**
     * Index 0 holds an empty byte array placeholder added in onCreate, and real photos start at
     * index 1. A size of 1 or less therefore means no photo taken, which is how MenuSaveClick
     * checks for a photo.
     */
    private List<byte[]> photoList = new ArrayList<>();

    /**
     * Mirrors of photoList entries 1..6 handed to saveToDB. They are filled by
     * onCaptureImageResult and rebuilt by syncPhotoFields after a removal.
     */
    private byte[] photo1 = null, photo2 = null, photo3 = null, photo4 = null, photo5 = null, photo6 = null;
    /**
     * Request code for CaptureSignatureLtptwo. The signature bytes come back in the "bytearray"
     * extra.
     */
    private static final int SIGNATURE_ACTIVITY = 1;
    /**
     * Signature bytes from the capture screen. saveToDB stores null when this is null or empty.
     */
    private byte[] signs;

    private boolean allowedToSave = true;
    /**
     * Copies of the layout tags on the tapping-number and acknowledged-by fields, read once after
     * initView. Listeners clear a field's tag and later restore it from these copies.
     */
    private String TAG_NEARST_TAPPING_NO = "",
            TAG_ACKNOWLEDGED_BY = "";
    /**
     * Set by the barcode result: true when the scanned number matches the expected meter number,
     * false on a mismatch.
     */
    private boolean isMeterValidated = false;

    /**
     * Set to CurrentReading before every optical-reading launch. The REQUEST_CODE_MR result
     * branches act only when it still equals CurrentReading.
     */
    private ReadingDataType readingDataType;
    /**
     * REQUEST_CODE_MR returns a reading for one meter field. REQUEST_CODE_MR_VAL returns a meter
     * number for the COID check.
     */
    public static final int REQUEST_CODE_MR = 1111;
    public static final int REQUEST_CODE_MR_VAL = 1112;
    public static final int REQUEST_BLUETOOTH = 1212;
    private static final int REQUEST_BT_DLMS_METER = 111;

    /**
     * Per-field counts of optical attempts that came back with result code 444, 555, 666 or 777.
     * At 2 or more, tapping the field offers a choice between optical and manual entry. At exactly
     * 1, the removal fields re-enable the reading-not-visible and other-meter checkboxes.
     */
    private int etReconnectionReadingClickedCounter = 0,
            etReconnectionReading2ClickedCounter = 0,
            etReadingAtRemovalClickedCounter = 0,
            etReadingAtRemoval2ClickedCounter = 0,
            etReadingAtDisconnectionClickedCounter = 0,
            etReadingAtDisconnection2ClickedCounter = 0,
            etMeterReadingClickedCounter = 0;

    /**
     * Order passed through the "orderData" intent extra. It supplies the order number, activity
     * type, coordinates (with "empty" meaning none), allowed distance, previous readings and
     * payment history.
     */
    private LTP2Recovery incRecovery;
    private String readMode = "M";
    /**
     * Order row from the local database, loaded by loadData. Most click listeners and result
     * handlers dereference it, so they depend on loadData having succeeded.
     */
    private OrderDataDetailsltp2 model;
    private int pendingOrderToSubmit = 0;
    /**
     * applyRecoverSendLogic "1" turns on the pending-order gate at job start. distanceLogic "0"
     * skips the distance checks on submit.
     */
    private String applyRecoverSendLogic = "0", distanceLogic = "0";
    /**
     * Exclusive upper bound on pending orders before starting a job is refused. It defaults to 2
     * when the preference is missing or not numeric.
     */
    private int RecoverSendLogicCount = 0;
    /**
     * "O" after an optical reading succeeds and "M" after any failure or manual path.
     * oldMtrRdgMode covers the removal, disconnection and reconnection fields, and newMtrRdgMode
     * covers the R11/R14 meter reading. Both go to saveToDB, and oldMtrRdgMode "O" also bypasses
     * the distance checks in MenuSaveClick.
     */
    private String oldMtrRdgMode = "M", newMtrRdgMode = "M";
    /**
     * Meter number of the field last tapped. The optical result falls back to it when no "meterNo"
     * extra comes back, to decide which of the two meter fields to clear.
     */
    private String CURRENT_METER = "";

    /**
     * Stays "0" until the print screen returns OK with a "PrintFlag" extra. validateSave appends
     * it to resStr.
     */
    String PrintFlag = "0";
    /**
     * bOtherMeterReadingDone is 1 while the other-meter checkbox is checked. iNumberofAttempts is
     * recomputed in MenuSaveClick from the attempt counter that matches the order type.
     */
    int iNumberofAttempts = 0, bOtherMeterReadingDone = 0;
    /**
     * Filled by the OtherMeterReadingDialog2 callbacks. MenuSaveClick tests them for emptiness to
     * decide which guidance dialog to show.
     */
    String sapCOId = "", nearbymeterreading = "";

    boolean readingFlag = false;
    /**
     * Set when the meter-count service returns anything other than "false". It lets the "meter not
     * removed" choice show the other-meter checkbox row.
     */
    private boolean bOthermeters = false;

    /**
     * Helpers returned by the helper-details service. Before the submit-time face dialog, each
     * face image is cleared. validateSave then sends the payroll numbers of helpers whose face
     * image is non-empty.
     */
    private List<AuthPersons> personsList = new ArrayList<>();


    /**
     * Start and end times reported by FaceAuthDialog callbacks. validateSave appends them to
     * resStr, and they stay empty when no face dialog ran.
     */
    private String StartJobTime = "";
    private String EndJobTime = "";

    private List<PrintModule> printToThermalPrinter = new ArrayList<>();

    /**
     * Swaps the pending-reason adapter as a reading field is typed into. An empty reading shows
     * adapterPending1 (service reasons) and a non-empty one shows adapterPending2 (id "0" plus "8"
     * and "9"). The instance built with isEtAck true does nothing on change.
     */
    class MeterReadingTextWatcher implements TextWatcher {
        boolean isEtAck = false;

        public MeterReadingTextWatcher(boolean isEtAck) {
            this.isEtAck = isEtAck;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The acknowledged-by watcher skips the swap, so typing a name never changes the
            // reason list.
            if (!isEtAck) {
                if (TextUtils.isEmpty(s)) {
                    spPending.setAdapter(adapterPending1);
                } else {
                    spPending.setAdapter(adapterPending2);
                }
            }
        }

        public void setEtAck(boolean etAck) {
            isEtAck = etAck;
        }
    }

    private MeterReadingTextWatcher textWatcherReading, textWatcherAck;

    /**
     * Capitalises the first non-whitespace character after each whitespace run and lower-cases the
     * rest, keeping whitespace as it is. For example "  jOHN doE" becomes "  John Doe". A null
     * input returns null.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder(givenString);
        final int N = stringBuilder.length();
        boolean toUpper = true;

        for (int i = 0; i < N; ++i) {

            char c = stringBuilder.charAt(i);

            if (toUpper) {
                if (!Character.isWhitespace(c)) {
                    stringBuilder.setCharAt(i, Character.toTitleCase(c));
                    toUpper = false;
                }
            } else if (Character.isWhitespace(c)) {
                toUpper = true;
            } else {
                stringBuilder.setCharAt(i, Character.toLowerCase(c));
            }
        }

        return stringBuilder.toString();
    }

    // Strips leading zeros, keeping a single "0" when the value is all zeros.
    public static String trimLeadingZeros(String number) {
        // Throws NullPointerException on null, so callers must pass a non-null string. For example
        // "000450" becomes "450" and "0000" becomes "0".
        return number.replaceFirst("^0+(?!$)", "");
    }


    /**
     * Order of setup matters here. Master data and the order extra load before initView, tags are
     * read after initView binds the views, and the type switches run before loadData. Text
     * watchers attach after loadData so its prefill of the disconnection reading does not swap the
     * pending adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Google Play services are required for the location client
        if (!isGooglePlayServicesAvailable()) finish();

        setContentView(R.layout.activity_recovery_details_ltptwo);
        context = this;

        try {
            // Registers for SatelliteLocation callbacks. If registration throws, the u-prefixed
            // location fields stay 0 and validateSave falls back to the GPS or fused fix.
            SatelliteLocation mlocationsender = SatelliteLocation.getInstance(getApplicationContext());
            mlocationsender.registerReceiveLocation(this);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

        db = new DbHelperLtp(context);
        // Must run before initView, because initView builds every spinner adapter from
        // MapMasterModel.
        MapMasterModel = db.getMasterData();
        incRecovery = (LTP2Recovery) getIntent().getSerializableExtra("orderData");

        SharedPreferences pref = getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);

        try {
            applyRecoverSendLogic = pref.getString("EASEGIS_RECOVERY_SEND", "0");
            distanceLogic = pref.getString("EASEGIS_DISTANCE_STATUS","0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Default of 2 applies both when the preference is absent and when it cannot be parsed
            // as an integer.
            RecoverSendLogicCount = Integer.parseInt(pref.getString("RECOVERY_JOBSTART_COUNT", "2"));
        } catch (Exception e) {
            RecoverSendLogicCount = 2;
        }

        try {
            EASEGIS_ORDER_ACCURACY = pref.getString("EASEGIS_ORDER_ACCURACY", "500");
        } catch (Exception e) {
            EASEGIS_ORDER_ACCURACY = "500";
        }

        // type is set before initView because initView chooses the P20 adapter for the pending
        // spinner from it.
        type = incRecovery.getActivity_type();
        initView();
        // Reading getTag().toString() requires both fields to carry a tag in the layout, otherwise
        // this throws.
        TAG_NEARST_TAPPING_NO = etNearstTappingNo.getTag().toString();
        TAG_ACKNOWLEDGED_BY = etAcknowledgedBy.getTag().toString();

        getIntent().getStringExtra("type");

        setSupportActionBar(toolbar);

        // The toolbar title is the order number.
        getSupportActionBar().setTitle(incRecovery.getOrder_no());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tvOrderType = findViewById(R.id.tv_order_type);
        View tv_order_type_triangle = findViewById(R.id.tv_order_type_triangle);
        tvReadingDisconnection = findViewById(R.id.tvReadingDisconnection);
        tvReadingDisconnection2 = findViewById(R.id.tvReadingDisconnection2);

        try {
            // The corner array is x/y pairs for top-left, top-right, bottom-right and bottom-left.
            // A radius of 12 on the first and last pairs rounds only the left side of the type
            // badge.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            float[] cornerRadii = new float[]{12, 12, 0, 0, 0, 0, 12, 12};
            drawable.setCornerRadii(cornerRadii);
            drawable.setColor(incRecovery.getTitleBgColor());

            ViewCompat.setBackground(tvOrderType, drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                tv_order_type_triangle.getBackground().setTint(incRecovery.getTitleBgColor());

            String title = incRecovery.getTitle();
            tvOrderType.setText(title != null ? title.replace("\n", "") : null);

            ViewCompat.setElevation(tvOrderType, 12);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while styling the badge hides it instead of showing it half-styled.
            tvOrderType.setVisibility(View.GONE);
        }

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        EASEGIS_PROM2PAYDATE_VISIBLITY = getSharedPreferences("wap_config_pref",
                MODE_PRIVATE).getString("EASEGIS_PROM2PAYDATE_VISIBLITY", "0");

        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = encryption.decryptOrNull(LoginDetails.getString("Name", ""));
        // Title-cased so the name prints neatly as "Issuer Name" on the D07 slip.
        Name = toTitleCase(Name);

        // The location request is created before the client is built. onConnected calls
        // startLocationUpdates, which needs both mLocationRequest and mLocationManager set.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationManager = (LocationManager) getApplicationContext().getSystemService(
                Context.LOCATION_SERVICE);

        // Without either fine or coarse location permission, GPS updates are not requested here.
        // The click handlers, layout configuration, data loading and photo list below are still
        // set up.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Please enable location permission.", Toast.LENGTH_SHORT).show();
        } else {
            // GPS updates every 1001 ms or 10 m go to onLocationChanged.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1001, 10, this);
        }
        // Placeholder fix at 0,0. The positive-coordinate checks elsewhere treat it as no location
        // yet.
        mLastLocation = new Location(LocationManager.GPS_PROVIDER);

        rlCustomerDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After toggling, the header shows "Customer Details" when expanded and the
                // customer's name when collapsed. The arrow turns over the same duration as the
                // expand animation.
                elConsumerDetails.toggle();
                rotationAngle = rotationAngle == 0 ? 180 : 0;
                ivDropDown.animate()
                        .rotation(rotationAngle)
                        .setDuration(elConsumerDetails.getDuration())
                        .start();
                tvCustomerDetails.setText(elConsumerDetails.isExpanded()
                        ? "Customer Details" : incRecovery.getName());
            }
        });

        spCurrentJob = context.getSharedPreferences("work_order", MODE_PRIVATE);
        // A matching "started_order_no" means the job for this order was already started earlier.
        // In that case the start panel is skipped and the form and signature button show at once.
        if (!spCurrentJob.getString("started_order_no", "")
                .equals(incRecovery.getOrder_no())) {
            rlStartJob.setVisibility(View.VISIBLE);
        } else {
            rlStartJob.setVisibility(View.GONE);
            llStartJobContent.setVisibility(View.VISIBLE);
            lvInfo.setVisibility(View.VISIBLE);
            fabSign.show();
        }

        MeterCount taskMeterCount = new RecoveryDetailsActivityLtptwo.MeterCount();
        // Asks the server how many meters share this COID. The answer only decides bOthermeters
        // and does not block the screen beyond the progress dialog.
        taskMeterCount.execute(incRecovery.getSap_coid().toString());

        btnStartJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the gate on, a job can start only while the pending list is shorter than
                // RecoverSendLogicCount. For example, with a limit of 2 and 1 pending order it
                // passes. If the pending count is then at most 1, internet is also required; with
                // 2 pending orders the job is refused outright.
                if (applyRecoverSendLogic.equalsIgnoreCase("1")) {
                    if (db.getPendingOrdersList().size() < RecoverSendLogicCount) {
                        if (db.getPendingOrdersCount() > 1) {
                            startJob(spCurrentJob, false);
                        } else {
                            if (new ConnectionDetector(context).isConnectingToInternet()) {
                                startJob(spCurrentJob, false);
                            } else {
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this, R.style.AlertDialogCustomWhite);
                                builder.setMessage("Please enable internet to complete your last order.")
                                        .setCancelable(true)
                                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    } else {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this, R.style.AlertDialogCustomWhite);
                        builder.setMessage("Please submit pending orders to server.")
                                .setCancelable(true)
                                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    startJob(spCurrentJob, false);
                }
            }
        });

        // LAYOUT CONFIGURATION
        switch (type) {
            // The first switch sets per-type visibility and editability. C02 keeps the
            // reconnection reading and supply-reconnected checkbox and hides the other sections.
            // An unrecognised type shows a toast and finishes the screen.
            case "C02":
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
            // D07 hides the disconnection reading and soft-disconnection date; the removal reading
            // stays for the meter-removed choice below.
            case "D07":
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
            // R03 shows the disconnection reading and date read-only, with transparent
            // backgrounds, since loadData prefills them from the order row.
            case "R03":
                llZdrm2.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                llLastPeriodicReading.setVisibility(View.GONE);
                llOverdueAmt.setVisibility(View.GONE);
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
            // R11 and R14 use the llZdrm1 block, which holds the premise, supply, customer and
            // recovery status spinners.
            case "R11":
                llZdrm1.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                break;
            case "R14":
                llZdrm1.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                break;
            // D05 keeps the disconnection reading editable and hides the new meter number and
            // removal reading.
            case "D05":
                llZdrm2.setVisibility(View.VISIBLE);
                llNewMeterNo.setVisibility(View.GONE);
                etReadingAtDisconnection.setEnabled(true);
                llReadingAtRemoval.setVisibility(View.GONE);
                llAcknowledgedCopyDetailsParent.setVisibility(View.GONE);
                llSoftDisconnectionDate.setVisibility(View.GONE);
                break;
            // P20 hides parent sections 1 to 5 and shows section 6 and the pending-reason spinner.
            case "P20":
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
            default:
                Toast.makeText(this, "Unrecognized order type.", Toast.LENGTH_SHORT).show();
                finish();
        }
        // The second switch adds behaviour that depends on type. R03 and D07 get the meter-removed
        // radio group, the different-meter checkbox and the other-meter reading dialog. R11 and
        // R14 get supply and premise status listeners.
        switch (type) {
            case "D05":
                llPending.setVisibility(View.VISIBLE);
                break;
            case "P20":
                llParent6.setVisibility(View.VISIBLE);
                llPending.setVisibility(View.VISIBLE);
                break;
            case "R03":
            case "D07":
                // For R03 and D07 these rows stay hidden until a meter-removed radio button is
                // checked; its listener shows them.
                llReadingAtRemoval.setVisibility(View.GONE);
                llAcknowledgedBy.setVisibility(View.GONE);
                llContactNo.setVisibility(View.GONE);
                llPending.setVisibility(View.GONE);

                rgMeterRemoved.setVisibility(View.VISIBLE);
                llCheckBox.setVisibility(View.VISIBLE);
                cbDiffMeterNo.setVisibility(View.VISIBLE);
                cbDiffMeterNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // The new meter number row appears only while "different meter" is
                        // checked. validateSave then sends that number as meterNo.
                        if (checked) llNewMeterNo.setVisibility(View.VISIBLE);
                        else llNewMeterNo.setVisibility(View.GONE);
                    }
                });

                cbOtherMeterReading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b){
                            // Checking opens OtherMeterReadingDialog2 for the order's COID. Its
                            // callbacks fill sapCOId, readingFlag and nearbymeterreading, which
                            // MenuSaveClick consults later. Unchecking only resets the done flag
                            // and leaves those values as they were.
                            bOtherMeterReadingDone = 1;
                            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            new OtherMeterReadingDialog2(context, model.getSAP_COID(), db, new OtherMeterReadingDialog2.MeterCOId() {
                                @Override
                                public void getCOId(String COId) {
                                    sapCOId = COId;
                                }

                                @Override
                                public void isReadingTaken(boolean flag) {
                                    readingFlag = flag;
                                }

                                @Override
                                public void getChwh(String ckwh) {
                                    nearbymeterreading = ckwh;
                                }
                            }).show(ft, "Tag");
                        } else {
                            bOtherMeterReadingDone = 0;
                        }

                    }
                });

                break;
            case "R11":
            case "R14":
                cbNotice.setVisibility(View.VISIBLE);
                spSupplyStatus.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The spinner position indexes the same RCV_MASTER_SUPPLY_STATUS
                                // list the adapter was built from, so position i maps to that
                                // row's id. Ids "3" and "4" show the meter number and reading
                                // block, cleared; any other id hides it.
                                String supplyStatusId = MapMasterModel.get("RCV_MASTER_SUPPLY_STATUS").get(i).getId();
                                if (supplyStatusId.equals("3") || supplyStatusId.equals("4")) {
                                    etMeterNo.setText("");
                                    etMeterReading.setText("");
                                    llMeterParent.setVisibility(View.VISIBLE);
                                } else {
                                    llMeterParent.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }

                        }
                );
                spPremiseStatus.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Premise status ids "3" and "4" show the demolished-by row and
                                // clear the tapping-number tag. Any other id hides the row, resets
                                // its selection to the first item and restores the saved tag.
                                String premiseStatusId = MapMasterModel.get("RCV_MASTER_PREMISE_STATUS").get(i).getId();
                                if (premiseStatusId.equals("3") || premiseStatusId.equals("4")) {
                                    llDemolishedBy.setVisibility(View.VISIBLE);
                                    etNearstTappingNo.setTag(null);
                                } else {
                                    llDemolishedBy.setVisibility(View.GONE);
                                    spDemolishedBy.setSelection(0);
                                    etNearstTappingNo.setTag(TAG_NEARST_TAPPING_NO);
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }

                        }
                );
                break;
        }

        cbSupplyRecon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try {
                    // The reconnection reading carries a tag only while supply reconnection is
                    // checked. Unchecking also clears any error shown on the field.
                    etReconnectionReading.setTag(isChecked ? "Reconnection Reading" : null);
                    etReconnectionReading.setError(null);

                } catch (Exception ex){

                }
            }
        });

        // Both radio buttons share this listener, which acts only for the one becoming checked. On
        // each choice it clears the removal readings, makes the primary removal field tap-only and
        // resets its attempt counter to 0, so the next tap launches optical reading directly.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        llReadingAtRemoval.setVisibility(View.VISIBLE);
                        llAcknowledgedBy.setVisibility(View.VISIBLE);
                        llContactNo.setVisibility(View.VISIBLE);
                        llPending.setVisibility(View.VISIBLE);
                        etReadingAtRemoval.setText("");
                        etReadingAtRemoval2.setText("");

                        etReadingAtRemoval.setFocusableInTouchMode(false);

                        etReadingAtRemovalClickedCounter = 0;

                        etReadingAtRemoval.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CURRENT_METER = model.getMETER_NO();
                                onRemovalMeterClick();
                            }
                        });

                        // Meter removed: hides the other-meter row, labels the fields "Reading at
                        // the time of Removal" with each meter number and tags the pending
                        // spinner. The final setAdapter call leaves adapterPending2 in place
                        // whatever the removal field holds.
                        if (buttonView.getId() == R.id.rb_meter_removed) {
                            llCheckBoxOtherNo.setVisibility(View.GONE);
                            tvReadingAtRemoval.setText("Reading at the time of Removal (" + model.getMETER_NO() + ")");
                            tvReadingAtRemoval2.setText("Reading at the time of Removal (" + trimLeadingZeros(model.getMETER_NO2()) + ")");

                            spPending.setTag("Reason for pending");
                            if (TextUtils.isEmpty(etReadingAtRemoval.getText())) spPending.setAdapter(adapterPending1);
                            else spPending.setAdapter(adapterPending2);
                            spPending.setAdapter(adapterPending2);
                        } else if (buttonView.getId() == R.id.rb_meter_not_removed) {
                            // Meter not removed: shows the reading-not-visible checkbox and, if
                            // the COID has other meters, the other-meter row. It also relabels the
                            // fields as "Current Reading", clears the pending tag and shows the
                            // service reasons.
                            cbReadingNotVisible.setVisibility(View.VISIBLE);

                            if (bOthermeters)
                                llCheckBoxOtherNo.setVisibility(View.VISIBLE);

                            tvReadingAtRemoval.setText("Current Reading (" + model.getMETER_NO() + ")");
                            tvReadingAtRemoval2.setText("Current Reading (" + trimLeadingZeros(model.getMETER_NO2()) + ")");

                            spPending.setTag(null);
                            spPending.setAdapter(adapterPending1);
                        }

                        // Second-meter rows appear only when the matching primary row is visible
                        // and the order has a second meter number.
                        if (llReconnectionReading.getVisibility() == View.VISIBLE
                                && !TextUtils.isEmpty(model.getMETER_NO2()))
                            llReconnectionReading2.setVisibility(View.VISIBLE);

                        if (llReadingAtDisconnection.getVisibility() == View.VISIBLE
                                && !TextUtils.isEmpty(model.getMETER_NO2()))
                            llReadingAtDisconnection2.setVisibility(View.VISIBLE);

                        if (llReadingAtRemoval.getVisibility() == View.VISIBLE
                                && !TextUtils.isEmpty(model.getMETER_NO2()))
                            llReadingAtRemoval2.setVisibility(View.VISIBLE);
                    }
                };
        rbMeterRemoved.setOnCheckedChangeListener(onCheckedChangeListener);
        rbMeterNotRemoved.setOnCheckedChangeListener(onCheckedChangeListener);

        fabSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, CaptureSignatureLtptwo.class);
                // The signature returns under SIGNATURE_ACTIVITY and is handled in
                // onActivityResult.
                startActivityForResult(intent, SIGNATURE_ACTIVITY);
            }
        });

        btnValidateMeter.setOnClickListener(clickedView -> {
            Activity activity = (Activity) context;

            IntentIntegrator integrator = new IntentIntegrator(activity);
            integrator.setCaptureActivity(ScannerIntegrate.class);
            integrator.setPrompt("Scan a barcode or QRcode");
            integrator.setOrientationLocked(false);
            // Portrait is requested before scanning. The scan result comes back under request code
            // 23489, where it is compared with the expected meter number.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            integrator.setRequestCode(23489);
            integrator.initiateScan();
        });

        try {
            // Any exception from loadData is swallowed, leaving model null and the fields at their
            // layout defaults.
            loadData();
        } catch (Exception e) {
        }

        textWatcherReading = new RecoveryDetailsActivityLtptwo.MeterReadingTextWatcher(false);
        textWatcherAck = new RecoveryDetailsActivityLtptwo.MeterReadingTextWatcher(true);

        // Visibility is tested on each input's own flag, not its parent row, and only once, after
        // the type switches have run.
        if (etReadingAtDisconnection.getVisibility() == View.VISIBLE)
            etReadingAtDisconnection.addTextChangedListener(textWatcherReading);

        if (etReadingAtRemoval.getVisibility() == View.VISIBLE)
            etReadingAtRemoval.addTextChangedListener(textWatcherReading);

        if (etAcknowledgedBy.getVisibility() == View.VISIBLE)
            etAcknowledgedBy.addTextChangedListener(textWatcherAck);

        // SETTING PROPERTIES FOR SPINNER ITEM VISIBILITY MANAGEMENT
        if (spPending.getVisibility() == View.VISIBLE)
            spPending.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        // Instruction reasons "8" and "9" clear the acknowledged-by tag, error and
                        // text. The ack watcher is detached while the text is cleared and then
                        // reattached. Other reasons restore the tag and show the promise-to-pay
                        // row only when the config flag and the item's date flag are both "1".
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            MasterModel masterModel = (MasterModel) adapterView.getSelectedItem();
                            if (masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                                if (etReadingAtRemoval.getVisibility() == View.VISIBLE) {
                                    etReadingAtRemoval.setError(null);
                                }

                                etAcknowledgedBy.setTag(null);
                                etAcknowledgedBy.setError(null);
                                etAcknowledgedBy.removeTextChangedListener(textWatcherAck);
                                etAcknowledgedBy.setText(null);
                                etAcknowledgedBy.addTextChangedListener(textWatcherAck);
                            } else {
                                etAcknowledgedBy.setTag(TAG_ACKNOWLEDGED_BY);

                                if(EASEGIS_PROM2PAYDATE_VISIBLITY.equals("1")
                                        && masterModel.getFlag_date_visible()!=null
                                        && masterModel.getFlag_date_visible().equals("1")) {
                                    llPromise2pay.setVisibility(View.VISIBLE);
                                } else llPromise2pay.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    }
            );

        try {
            rvRcvPhotos.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvRcvPhotos.setLayoutManager(layoutManager);

            // Placeholder at index 0. The adapter presumably renders it as the add-photo slot, and
            // all photo counts elsewhere subtract it.
            photoList.add(0, new byte[0]);

            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList,
                    context,
                    new IncRecPhotoAdapter.PhotoOperations() {
                        @Override
                        public void removePhoto(int position) {
                            // Removing shifts later photos down. syncPhotoFields then rebuilds
                            // photo1..photo6 so they match photoList order.
                            photoList.remove(position);
                            syncPhotoFields();
                        }

                        @Override
                        public void addPhoto() {
                            if (ActivityCompat.checkSelfPermission(RecoveryDetailsActivityLtptwo.this,
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    || ActivityCompat.checkSelfPermission(RecoveryDetailsActivityLtptwo.this,
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                openCamera();
                            } else {
                                // Request code 34623 is shared by the camera permission result and
                                // the camera activity result, and each callback routes on it
                                // separately.
                                ActivityCompat.requestPermissions(RecoveryDetailsActivityLtptwo.this,
                                        new String[]{Manifest.permission.CAMERA}, 34623);
                                Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            rvRcvPhotos.setAdapter(incRecPhotoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        layout_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v,
                                       int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {
                // Both the badge and its triangle shift right by the vertical scroll offset in
                // pixels, so they slide off as the form scrolls.
                tvOrderType.setTranslationX(scrollY);
                tv_order_type_triangle.setTranslationX(scrollY);
            }
        });
    }


    /**
     * Returns the meter number for the current type. For D07 and R03 with "different meter"
     * checked, it returns the new meter number only if that field is visible and non-empty;
     * otherwise it shows a scan prompt and returns null. Unchecked, and for C02 and D05, it
     * returns the order's meter number. Other types return null.
     */
    public String getMeterNo() {
        switch (type) {
            case "D07":
            case "R03":
                if (cbDiffMeterNo.isChecked()) {
                    if (etNewMeterNo != null && etNewMeterNo.getVisibility() == View.VISIBLE && !etNewMeterNo.getText().toString().isEmpty()) {
                        return etNewMeterNo.getText().toString();
                    } else {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this);
                        builder.setMessage("Scan meter number before taking reading");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                        break;
                    }
                } else {
                    return model.getMETER_NO();
                }
            case "C02":
            case "D05":
                return model.getMETER_NO();
        }
        return null;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops GPS updates and, if the fused client is connected, removes its updates and disconnects
     * it. Otherwise both listeners would keep calling into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }


    }
    private void openCamera() {
        Intent intent = new Intent(this, CameraControllerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Multi-photo camera capped at 6 images, with done disabled until photos exist and the
        // bucket cleared on entry. Paths return in "resultData" under request code 34623.
        intent.putExtra("inputData", new CameraBundleBuilder()
                .setFullscreenMode(false)
                .setDoneButtonString("Add")
                .setSinglePhotoMode(false)
                .setMax_photo(6)
                .setManualFocus(true)
                .setBucketName(RecoveryDetailsActivityLtptwo.this.getClass().getName())
                .setPreviewEnableCount(true)
                .setPreviewIconVisiblity(true)
                .setPreviewPageRedirection(true)
                .setEnableDone(false)
                .setClearBucket(true)
                .createCameraBundle());
        startActivityForResult(intent, 34623);
    }


    /**
     * Loads the order row, fills the summary fields and enables second-meter rows. It then starts
     * the helper lookup when face authentication is "1" or "2". It must run after the type
     * switches, because the second-meter rows depend on which primary rows those switches left
     * visible.
     */
    private void loadData() throws Exception {
        model = db.getSpecificOrder(incRecovery.getOrder_no(), "0");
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
        setText(tvMeterNo2, model.getMETER_NO2());

        if (type.equals("R03") || type.equals("D07")) {
            // R03 and D07 prefill the disconnection date and reading from the order row when the
            // row has them.
            if (model.getDISC_DATE() != null) {
                etSoftDisconnectionDate.setText(model.getDISC_DATE());
            }
            if (model.getDISC_READING() != null) {
                etReadingAtDisconnection.setText(model.getDISC_READING());
            }
        }

        if (!TextUtils.isEmpty(model.getMETER_NO2()))
            llTvMeterNo2.setVisibility(View.VISIBLE);
        if (llReconnectionReading.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(model.getMETER_NO2()))
            llReconnectionReading2.setVisibility(View.VISIBLE);


        // With a second meter, both disconnection labels name their meter, so the two inputs can
        // be told apart.
        if (llReadingAtDisconnection.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(model.getMETER_NO2())) {
            llReadingAtDisconnection2.setVisibility(View.VISIBLE);
            tvReadingDisconnection.setText("Reading at the time of disconnection (" + model.getMETER_NO() + ")");
            tvReadingDisconnection2.setText("Reading at the time of disconnection (" + model.getMETER_NO2() + ")");
        }


        if (llReadingAtRemoval.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(model.getMETER_NO2()))
            llReadingAtRemoval2.setVisibility(View.VISIBLE);





        try {
            if (!TextUtils.isEmpty(model.getORDER_REMARKS())) {
                // Remarks are rendered as HTML in compact mode. A parse failure is logged and the
                // remarks row stays hidden.
                tvOrderRemarks.setText(HtmlCompat.fromHtml(model.getORDER_REMARKS(), HtmlCompat.FROM_HTML_MODE_COMPACT), TextView.BufferType.SPANNABLE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        if (model.getAllow_Face_Auth() != null) {
            if (model.getAllow_Face_Auth().equalsIgnoreCase("1") || model.getAllow_Face_Auth().equalsIgnoreCase("2"))
            {
                // Fetches helpers for the logged-in payroll number. A "true" result opens the
                // face-auth dialog in mode 0 to record the start time.
                new INC_RCV_USER_HELPER_DETAILS().execute(Payroll_no);
            }

        }

    }

    private void setText(TextView tv, String text) {
        // Null values show a dashed placeholder instead of the text "null".
        tv.setText(text == null ? " - - - - - " : text);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);
        // The print item is hidden by default and shown only for D07 and R11 orders.
        menu.findItem(R.id.printINC_WAP).setVisible(false);
        if(incRecovery.getActivity_type().equals("D07"))
        {
            menu.findItem(R.id.printINC_WAP).setVisible(true);

        }

        if (incRecovery.getActivity_type().equals("R11")){
            menu.findItem(R.id.printINC_WAP).setVisible(true);

        }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Submission only proceeds when the order carries a face-auth value. With value "2"
            // and helpers loaded, the face dialog runs in mode 1 and MenuSaveClick runs from its
            // endJobTime callback. Otherwise MenuSaveClick runs at once.
            case R.id.action_incr_submit:
                if (model.getAllow_Face_Auth() != null) {

                    if (model.getAllow_Face_Auth().equalsIgnoreCase("2") && personsList.size() > 0) {
                        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

                        for (AuthPersons data : personsList)
                            data.setFaceImage("");

                        FaceAuthDialog faceAuthDialog = new FaceAuthDialog(context, 1, personsList, new FaceAuthDialog.JobTimes() {
                            @Override
                            public void startJobTime(String DateTime) {
                                StartJobTime = DateTime;
                            }

                            @Override
                            public void endJobTime(String DateTime) {
                                EndJobTime = DateTime;
                                MenuSaveClick();
                            }
                        });
                        faceAuthDialog.show(ft, "Tag");
                    } else {
                        MenuSaveClick();
                    }

                }

                break;

            case R.id.action_map:
                try {
                    // The flag tells onResult to open navigation once the settings check passes.
                    // The settings request must be built before it is checked.
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();

                } catch (Exception e) {
                    Toast.makeText(context, "Unable to route", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_val_meter:
                try {
                    takeOpticalReading();
                } catch (Exception e) {

                }
                break;

            case R.id.printINC_WAP:

                Boolean flag = false;

                if (rbMeterRemoved.isChecked()) {
                    if (etReadingAtRemoval.getText().toString().isEmpty())
                        flag = true;
                } else if (rbMeterNotRemoved.isChecked()) {
                    if (etReadingAtRemoval.getText().toString().isEmpty())
                        flag = true;
                } else if (cbReadingNotVisible.isChecked()) {
                    flag = true;
                } else if (cbOtherMeterReading.isChecked()) {
                    flag = true;
                }

                // D07 prints only once a reading is available; R11 prints regardless
                if ((((rbMeterRemoved.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty())
                        || (rbMeterNotRemoved.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty())
                ) || cbReadingNotVisible.isChecked() || cbOtherMeterReading.isChecked())
                        && incRecovery.getActivity_type().contains("D07")
                ) {

                        // D07 prints only when a meter-removed choice has a removal reading, or
                        // when reading-not-visible or other-meter is checked. The result under
                        // 1212 may set PrintFlag.
                        try {

                            Intent PrintIntent1 = new Intent(RecoveryDetailsActivityLtptwo.this, BluetoothActivity.class);

                            printToThermalPrinter = onPrintBillBluetoothDynamicD07(incRecovery);
                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("LABEL_LIST", (Serializable) printToThermalPrinter);
                            PrintIntent1.putExtras(bundle4);
                            PrintIntent1.putExtra("payroll", Payroll_no);
                            PrintIntent1.putExtra("class", "Recovery Details");
                            startActivityForResult(PrintIntent1, 1212);
                        }catch (Exception e){
                            e.printStackTrace();

                        }
                } else if (incRecovery.getActivity_type().contains("R11")){


                        // R11 prints without any reading check. Its slip is built by
                        // onPrintBillBluetoothDynamicR11.
                        try {

                            Intent PrintIntent1 = new Intent(RecoveryDetailsActivityLtptwo.this, BluetoothActivity.class);

                            printToThermalPrinter = onPrintBillBluetoothDynamicR11(incRecovery);
                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("LABEL_LIST", (Serializable) printToThermalPrinter);
                            PrintIntent1.putExtras(bundle4);
                            PrintIntent1.putExtra("payroll", Payroll_no);
                            PrintIntent1.putExtra("class", "INC WAP Details");
                            startActivityForResult(PrintIntent1, 1212);
                        }catch (Exception e){

                        }

                } else {

                    Toast.makeText(context, "Enter Meter Reading before printing.", Toast.LENGTH_LONG).show();
                }

                break;
        }
        return true;
    }

    /**
     * Builds the D07 removal notice and its acknowledgement slip as an ordered PrintModule list.
     * Content lines are interleaved with setLineFeed and setCarriageReturn entries in print order.
     * The depot address and dues come from the database, and the reading and acknowledger come
     * from the form.
     */
    private List<PrintModule> onPrintBillBluetoothDynamicD07( LTP2Recovery incRecoveryData) {

        List<PrintModule>PrintToBluetoothPrinter = new ArrayList<>();

        String   ReconnectionAddress = null, OverdueAmount = null, SecurityDeposit = "";


        ReconnectionAddress = db.GET_DEPOT_ADDRESS(incRecoveryData.getOrder_no());

        // The dues record is split on commas: the first value is the overdue amount and the
        // second, if present, the security deposit. For example "1500,200" gives overdue "1500"
        // and deposit "200", while "1500" alone gives overdue "1500" and an empty deposit.
        String[]  arraydepotdetails=db.GET_DUNNBAL_SECURITYDEPOSIT(incRecoveryData.getOrder_no()).toString().split(",");

        String[] arrayReconnectionAddress = ReconnectionAddress.split(",");


        OverdueAmount=(arraydepotdetails.length==1 && (arraydepotdetails[0].toString()!=null || !arraydepotdetails[0].isEmpty()))?arraydepotdetails[0].toString():"";
        if(arraydepotdetails.length==2) {
            OverdueAmount= (arraydepotdetails[0].toString()==null && (arraydepotdetails[0].isEmpty())) ? OverdueAmount: arraydepotdetails[0].toString();

            SecurityDeposit=(arraydepotdetails[1].toString()==null && (arraydepotdetails[1].isEmpty())) ? "" :arraydepotdetails[1].toString();

        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
        String disdate = sdf.format(cal.getTime());

        String edceAddress = "";

        // Joins the comma-separated depot address with a newline plus ten spaces, so continuation
        // lines line up under the text after "Address : ".
        for (int i = 0; i < arrayReconnectionAddress.length; i++) {
            if (edceAddress.isEmpty()) {
                edceAddress = String.format(arrayReconnectionAddress[i]);
            } else {
                edceAddress += "\n" + "          " + String.format(arrayReconnectionAddress[i]);
            }

        }

        String acknowledgedBy = (etAcknowledgedBy.getText().toString() == "" && etAcknowledgedBy.getText().toString() != "")
                ? "" : etAcknowledgedBy.getText().toString();

        String readingAtRemovel = "";

        // The primary removal reading is preferred. When it is empty, the second meter's removal
        // reading prints instead.
        if (!etReadingAtRemoval.getText().equals("")) {
            readingAtRemovel = etReadingAtRemoval.getText().toString();
        }

        if (readingAtRemovel.isEmpty()) {
            readingAtRemovel = etReadingAtRemoval2.getText().toString();
        }


        try {


//    Header
            String heading = String.format("         INTIMATION OF DEVICE REMOVAL         ",700)+"\n";

            // String.format here has no format specifiers, so the extra argument is ignored and
            // the heading prints as written.
            PrintToBluetoothPrinter.add(new PrintModule(heading, null, null, "true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String today_date="Date : "  + incRecoveryData.getOrderStartDate() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(today_date, null, null, "true"));


            String orderno="Order No : "  + incRecoveryData.getOrder_no() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(orderno, null, null, "true"));

            String accountno="Account No : "  + model.getCONTRACT_ACCOUNT() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(accountno, null, null, "true"));


            String CustName="Name : "  + incRecoveryData.getName() +" \n";
            PrintToBluetoothPrinter.add(new PrintModule(CustName, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String salutation= "Dear Sir/Madam, \n";
            PrintToBluetoothPrinter.add(new PrintModule(salutation, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            // The overdue amount in the notice text comes from the order's amount field. The total
            // printed below comes from the database dues record.
            String content2="Since you failed & neglected to pay the\noverdue amount of Rs."+incRecoveryData.getAmount()+" within\nnotice period as provided to you vide notice\nu/s 56(1) of EA'03.\nWe are therefore now compelled to disconnect\nthe electric supply and remove the meter.\n";
            PrintToBluetoothPrinter.add(new PrintModule(content2, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String meterno="Meter No : "  + model.getMETER_NO() +""  +"     Reading : "  + readingAtRemovel +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(meterno, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String Arrears="Total overdue Amount : "  + OverdueAmount +"(As on Date)\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(Arrears, null, null, "true"));


            String addSecurityDeposit="Additional Security Deposit : "  + SecurityDeposit +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(addSecurityDeposit, null, null, "true"));


            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String content7="For reconnection of supply you are liable to\npay entire overdue amount as on date of\npayment. Further, reinstallation and other\ncharges as per schedule of charges will be\nauto-debited to your account post reconnection.\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(content7, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String content8 = "For assistance you may contact : \n" ;
            PrintToBluetoothPrinter.add(new PrintModule(content8, null, null, "true"));


            String depotAddress="Address : "  + edceAddress +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(depotAddress, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String CompName="Issuer Name : "  + Name +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(CompName, null, null, "true"));

            String compSignature="Signature : \n";
            PrintToBluetoothPrinter.add(new PrintModule(compSignature, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(2) \n" , null, null,"true"));

            String content = "Registered Office : Example Corporate House.\nSample Park, Near Example Circle,\nExample Road, Sampletown,\nExample State 000000\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(content, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));


            String content1 = "CIN: U00000XX0000XXX000000,\nPAN No.: XXXXX0000X, GSTO: 00XXXXX0000X0ZX\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(content1, null, null, "true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String dottedLine="................................................\n";
            PrintToBluetoothPrinter.add(new PrintModule(dottedLine, null, null, "true"));

            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            //second slip

            String head = String.format("      Acknowledgement of Device Removal",700)+"\n";

            // Second slip: the acknowledgement, which prints the acknowledged-by field and the
            // print time.
            PrintToBluetoothPrinter.add(new PrintModule(head, null, null, "true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));

            String todaysDate="Order Date : "  + incRecoveryData.getOrderStartDate() +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(todaysDate, null, null, "true"));

            String orderNo="Order No : "  + incRecoveryData.getOrder_no() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(orderNo, null, null, "true"));

            String custName="Consumer Name : "  + incRecoveryData.getName() +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(custName, null, null, "true"));

            String AccNo="Account No : "  + model.getCONTRACT_ACCOUNT() +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(AccNo, null, null, "true"));

            String acknowledgeBy="Acknowledged by : "  + acknowledgedBy +"\n" ;
            PrintToBluetoothPrinter.add(new PrintModule(acknowledgeBy, null, null, "true"));

            String acknowledge = "Signature : \n";
            PrintToBluetoothPrinter.add(new PrintModule(acknowledge, null, null, "true"));

            String acknowledge2 = "Relationship with Customer : \n";
            PrintToBluetoothPrinter.add(new PrintModule(acknowledge2, null, null, "true"));

            String dateSli="Date : "  + disdate +"\n";
            PrintToBluetoothPrinter.add(new PrintModule(dateSli, null, null, "true"));

            String divider= "________________________________________________";
            PrintToBluetoothPrinter.add(new PrintModule(divider, null, null, "true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setLineFeed(1) \n" , null, null,"true"));
            PrintToBluetoothPrinter.add(new PrintModule( "setCarriageReturn(1) \n" , null, null,"true"));

        } catch (Exception ex) {

        }
        return PrintToBluetoothPrinter;
    }

// Builds the list of print lines for the recovery notice and acknowledgement.


    private List<PrintModule> onPrintBillBluetoothDynamicR11(LTP2Recovery incRecoveryData) {
        // Builds the R11 dues notice and acknowledgement as an ordered PrintModule list. The
        // reference line has the form NOTICE_1/work centre/year/order number. The year is the
        // week-year on API 24 and later and 0 below it.
        PrintModule module;
        Calendar calander = Calendar.getInstance();
        List<PrintModule> models = new ArrayList<PrintModule>();
        int year = 0;
        // The order address is split on commas and printed one part per line under the customer's
        // name.
        String[] splitAddress = incRecoveryData.getAddress().split(",");
        String str_create_time = db.getWork_Centre(incRecoveryData.getOrder_no());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
        String strDate = simpleDateFormat.format(calander.getTime());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            year = calander.getWeekYear();
        }
        String sAck = etAckAcknowledgedBy.getText().toString();
        if (sAck != "" || etAckAcknowledgedBy.getText().toString() == ""){
            sAck = etAckAcknowledgedBy.getText().toString();
        }

        else{
            sAck = "";
        }

        try {

            String dateChar = "Date : " + strDate + "\n";
            module = new PrintModule(dateChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String refChar = "REF: NOTICE_1/" + str_create_time + "/" + year + "/" + incRecoveryData.getOrder_no()+"\n";
            module = new PrintModule(refChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String toChar = "To : " + "\n";
            module = new PrintModule(toChar, null, null, "true");
            models.add(module);

            String charName = incRecoveryData.getName() + "\n";

            module = new PrintModule(charName, null, null, "true");
            models.add(module);

            // The buffer starts as the name line. On the first part it still contains the name, so
            // it is replaced by a newline and that part, and later parts are appended. For example
            // "A,B,C" becomes "\nA\nB\nC", printed after the separate name line.
            if (splitAddress.length > 0) {
                for (int i = 0; i < splitAddress.length; i++) {
                    String str = splitAddress[i].toString();
                    if (charName.contains(incRecoveryData.getName())) {
                        charName = "\n"+str;
                    } else {
                        charName = charName + "\n"+ str;

                    }
                }

            }
            module = new PrintModule(charName, null, null, "true");
            models.add(module);

            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String subChar = "Sub: Notice for recovery of electricity dues \nagainst CA o. "+ model.getCONTRACT_ACCOUNT() +".\n";
            module = new PrintModule(subChar, null, null, "true");
            models.add(module);

            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("Dear Sir/Madam, \n", null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            // The overdue amount comes from the order row through String.format. The
            // acknowledgement slip below repeats order date, number, name and account.
            String dayChar = "There is an outstanding bill of Rs."+String.format(model.getOVERDUE_AMOUNT(),700)+" \nOverdue Against aforesaid CA No. which you are\nliable to pay. We therefore request you to pay\nthe same immediately.\nPlease note in the event of further negligence\nto pay, we shall be constrained to initiate \nappropriate legal proceedings against you,\nsolely at your cost and consequence.\n";
            module = new PrintModule(dayChar, null, null, "true");
            models.add(module);


            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("For Example Power Company Limited\n", null, null, "true");
            models.add(module);
            module = new PrintModule("..............\n", null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String queryChar = "Incase of any query please contact us on 12345.\n";
            module = new PrintModule(queryChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String genChar = "This is a system generated notice,\nhence no signature is required.\n";
            module = new PrintModule(genChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("setCarriageReturn(1) \n", null, null, "true");
            models.add(module);


            String acChar = String.format("            Acknowledgement             ",700)+"\n";


            module = new PrintModule(acChar, null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);

            String orderDateChar = "Order Date : " + (incRecoveryData.getOrderStartDate()) + "\n";

            module = new PrintModule(orderDateChar, null, null, "true");
            models.add(module);

            String orChar = "Order No : " +incRecoveryData.getOrder_no()+"\n";
            module = new PrintModule(orChar, null, null, "true");
            models.add(module);

            String cusChar =  "Consumer Name : " +incRecoveryData.getName()+"\n" ;
            module = new PrintModule(cusChar, null, null, "true");
            models.add(module);

            String accChar =  "Account No : " +model.getCONTRACT_ACCOUNT()+"\n" ;
            module = new PrintModule(accChar, null, null, "true");
            models.add(module);

            String ackChar =  "Acknowledged by : " + sAck +"\n";
            module = new PrintModule(ackChar, null, null, "true");
            models.add(module);

            String sigChar = "Signature : " +"\n";
            module = new PrintModule(sigChar, null, null, "true");
            models.add(module);

            String currDateChar =  "Date : " +strDate+"\n" ;
            module = new PrintModule(currDateChar, null, null, "true");
            models.add(module);


            module = new PrintModule("________________________________________________", null, null, "true");
            models.add(module);
            module = new PrintModule("setLineFeed(1) \n", null, null, "true");
            models.add(module);
            module = new PrintModule("setCarriageReturn(1) \n", null, null, "true");
            models.add(module);
        }
        catch (Exception e) {
        }
        return models;
    }


    /**
     * Checks the visible form, builds the caret-separated resStr, then saves according to type.
     * R03 and D07 need a meter-removed choice first, otherwise only a snackbar appears and nothing
     * is saved. All three field checks must pass before resStr is built.
     */
    private void validateSave() {

        MasterModel masterModel = (MasterModel) spPending.getSelectedItem();
        boolean flag1 = true, flag2 = true, flag3 = true;

        if (llZdrm1.getVisibility() == View.VISIBLE) {
            // The meter reading is tap-only by default. Making it focusable in touch mode for the
            // duration of the check lets the validation helper include it, and the original state
            // is restored afterwards.
            boolean isFocusable = etMeterReading.isFocusableInTouchMode();

            if (etMeterReading != null && etMeterReading.getVisibility() == View.VISIBLE) {
                etMeterReading.setFocusableInTouchMode(true);
            }

            flag1 = CheckFieldsForValidatation.checkFocusablesEditText(llZdrm1);
            flag2 = CheckFieldsForValidatation.checkTouchablesSpinner(llZdrm1);
            flag3 = CheckFieldsForValidatation.checkFocusablesEditText(llAcknowledgedCopyDetails);
            if (etMeterReading != null && etMeterReading.getVisibility() == View.VISIBLE) {
                etMeterReading.setFocusableInTouchMode(isFocusable);
            }
        } else if (llZdrm2.getVisibility() == View.VISIBLE) {

            // The llZdrm2 block is checked only for reason "0" (or no reason) and the instructions
            // "8" and "9". Other pending reasons skip those field checks. P20 first drops the ack
            // and pending tags.
            if (masterModel.getId().equals("0") || masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                try {
                    if (type.equals("P20")) {
                        etAcknowledgedBy.setTag(null);
                        spPending.setTag(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flag1 = CheckFieldsForValidatation.checkFocusablesEditText(llZdrm2);
                flag2 = CheckFieldsForValidatation.checkTouchablesSpinner(llZdrm2);
            }

            // For instructions "8" and "9", the acknowledged-by text is cleared with its watcher
            // detached, so the clearing does not trigger the watcher.
            if (masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                etAcknowledgedBy.removeTextChangedListener(textWatcherAck);
                etAcknowledgedBy.setText(null);
                etAcknowledgedBy.addTextChangedListener(textWatcherAck);
            }
        }

        if ((type.equals("R03") ||type.equals("D07") ) && rgMeterRemoved.getCheckedRadioButtonId() == -1) {
            try {
                Snackbar.make(rgMeterRemoved, "Please check meter removed or not.", Snackbar.LENGTH_INDEFINITE).
                        setAction("Okay", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setActionTextColor(ContextCompat.getColor(context, android.R.color.white)).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please check meter removed or not.", Toast.LENGTH_SHORT).show();

            }
        } else {

            // A non-zero reason with the promise-to-pay row visible and no date chosen runs the
            // check on that row. The date field is briefly made focusable so the helper sees it.
            if (!masterModel.getId().equals("0") && llPromise2pay.getVisibility() == View.VISIBLE &&
                    TextUtils.isEmpty(etPromise2payDate.getText())) {
                etPromise2payDate.setFocusableInTouchMode(true);
                flag1 = CheckFieldsForValidatation.checkFocusablesEditText(llPromise2pay);
                etPromise2payDate.setFocusableInTouchMode(false);
            }

            if (flag1 && flag2 && flag3) {
                String STJT = StartJobTime;
                String ETJT = EndJobTime;

                String slave_names = "";

                // Collects comma-separated payroll numbers of helpers whose face image is
                // non-empty. For example helpers P1 with an image and P2 without give "P1".
                for (AuthPersons authPersons : personsList) {

                    if (authPersons.getFaceImage() == null || authPersons.getFaceImage().isEmpty()) {
                    } else {
                        if (slave_names.isEmpty()) {
                            slave_names = authPersons.getPayroll_no();
                        } else {
                            slave_names = slave_names + "," + authPersons.getPayroll_no();
                        }
                    }
                }

                String Flat, Flong, Facc;

                // SatelliteLocation values are used only when latitude, longitude and accuracy are
                // all non-zero. Otherwise the GPS or fused fix is used. Accuracy is rounded to
                // whole metres.
                if (uLongitude != 0 && uLatitude != 0 && uAccuracy != 0) {
                    Flat = String.valueOf(uLatitude);
                    Flong = String.valueOf(uLongitude);
                    Facc = String.valueOf(Math.round(uAccuracy));
                } else {
                    Flat = String.valueOf(currentLatitude);
                    Flong = String.valueOf(currentLongitude);
                    Facc = String.valueOf(Math.round(accuracy));
                }
                String meterReading = "";
                String disconnectionReading = "";
                String premiseType = "";
                String premiseStatus = "";
                String customerStatus = "";
                String nearestTappingNo = "";
                String contactNo = "";
                String acknowledgedBy = "";
                String activityCode = "";
                String recoveryStatus = "";
                String removalReading = "";
                String demolishedBy = "";
                String meterNo = "";
                String supplyStatus = "";
                String noticeFiledFlag = "";
                String meterRemovedFlag = "";
                String reconnectionReading = "";
                String promise2payDate = "";
                String reConSumair = "";
                String emailId = "";
                switch (type) {
                    case "P20":
                        contactNo = etContactNo.getText().toString().trim();
                        acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                        activityCode = ((MasterModel) spPending.getSelectedItem()).getActivity_code();

                        break;
                    case "C02": {

                        contactNo = etContactNo.getText().toString().trim();
                        reConSumair = cbSupplyRecon.isChecked() ? "1" : "0";
                        reconnectionReading = etReconnectionReading.getText().toString();
                        // With a second meter, the two readings are joined with a comma. For
                        // example "1234" and "567" give "1234,567".
                        reconnectionReading += llReconnectionReading2.getVisibility() == View.VISIBLE ? "," + etReconnectionReading2.getText().toString() : "";
                        break;
                    }
                    case "R03":
                    case "D07":
                        // "1" for removed, "0" for not removed. The earlier check guarantees one
                        // of them is checked for these types.
                        meterRemovedFlag = rbMeterRemoved.isChecked() ? "1" : rbMeterNotRemoved.isChecked() ? "0" : "";
                        contactNo = etContactNo.getText().toString().trim();
                        acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                        removalReading = etReadingAtRemoval.getText().toString().trim();
                        removalReading += llReadingAtRemoval2.getVisibility() == View.VISIBLE ? "," + etReadingAtRemoval2.getText().toString().trim() : "";
                        meterNo = cbDiffMeterNo.isChecked() ? etNewMeterNo.getText().toString() : "";

                        if (masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                            removalReading = etReadingAtRemoval.getText().toString().trim();
                            removalReading += llReadingAtRemoval2.getVisibility() == View.VISIBLE ? "," + etReadingAtRemoval2.getText().toString().trim() : "";
                        }
                        activityCode = ((MasterModel) spPending.getSelectedItem()).getActivity_code();
                        break;
                    case "D05":
                        // Reason "0" sends contact, acknowledger, reading and email. Instructions
                        // "8" and "9" send the reading and activity code. Any other reason sends
                        // only the activity code.
                        if (masterModel.getId().equals("0")) {
                            contactNo = etContactNo.getText().toString().trim();
                            acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                            disconnectionReading = etReadingAtDisconnection.getText().toString().trim();
                            disconnectionReading += llReadingAtDisconnection2.getVisibility() == View.VISIBLE ? "," + etReadingAtDisconnection2.getText().toString().trim() : "";
                            emailId = etEmailId.getText().toString().trim();
                        } else if (masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                            disconnectionReading = etReadingAtDisconnection.getText().toString().trim();
                            disconnectionReading += llReadingAtDisconnection2.getVisibility() == View.VISIBLE ? "," + etReadingAtDisconnection2.getText().toString().trim() : "";
                            activityCode = ((MasterModel) spPending.getSelectedItem()).getActivity_code();
                        } else {
                            activityCode = ((MasterModel) spPending.getSelectedItem()).getActivity_code();
                        }
                        break;
                    case "R11":
                    case "R14":
                        // R11 and R14 send the toString of each spinner's selected MasterModel,
                        // with the ack contact and name fields and the meter block.
                        premiseType = spPremiseType.getSelectedItem().toString().trim();
                        premiseStatus = spPremiseStatus.getSelectedItem().toString().trim();
                        demolishedBy = spDemolishedBy.getSelectedItem().toString().trim();
                        supplyStatus = spSupplyStatus.getSelectedItem().toString().trim();

                        customerStatus = spCustomerStatus.getSelectedItem().toString().trim();
                        recoveryStatus = spRecoveryStatus.getSelectedItem().toString().trim();
                        contactNo = etAckContactNo.getText().toString().trim();
                        acknowledgedBy = etAckAcknowledgedBy.getText().toString().trim();
                        meterNo = etMeterNo.getText().toString().trim();
                        meterReading = etMeterReading.getText().toString().trim();
                        nearestTappingNo = etNearstTappingNo.getText().toString().trim();
                        noticeFiledFlag = cbNotice.isChecked() ? "1" : "0";
                        break;
                }

                try {
                    promise2payDate = llPromise2pay != null && llPromise2pay.getVisibility() == View.VISIBLE ? etPromise2payDate.getText().toString() : "";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // resStr is positional, so inserting a field shifts every later one. The order is
                // contact, acknowledger, meter no, activity code, removal reading, premise type,
                // premise status, demolished by, supply status, meter reading, tapping no,
                // customer status, recovery status, disconnection reading, email, reconnection
                // flag, reconnection reading, notice flag, latitude, longitude, accuracy and
                // meter-removed flag. Then come the distance-capping flag, PrintFlag, promise
                // date, start time, end time and helper payroll numbers, with the validated meter
                // number appended last only after a successful COID check.
                resStr = contactNo + "^" + acknowledgedBy + "^" + meterNo + "^" + activityCode + "^" + removalReading
                        + "^" + premiseType + "^" + premiseStatus + "^" + demolishedBy + "^" + supplyStatus + "^" + meterReading + "^" + nearestTappingNo + "^" + customerStatus + "^"
                        + recoveryStatus + "^" + disconnectionReading + "^"
                        + emailId + "^" + reConSumair + "^" + reconnectionReading + "^" + noticeFiledFlag + "^" + Flat + "^" + Flong + "^" + Facc
                        + "^" + meterRemovedFlag + "^";
                if (Distance_Capping.equals("1")) {
                    resStr = resStr + "1" + "^";
                } else {
                    resStr = resStr + "0" + "^";
                }
                resStr = resStr + PrintFlag + "^";
                resStr = resStr + promise2payDate + "^";
                resStr = resStr + STJT + "^";
                resStr = resStr + ETJT + "^";
                resStr = resStr + slave_names;
                if (isMeterWitinSameCOID) {
                    resStr = resStr + "^" + validatedMeterNo;
                }

                Log.d(TAG, "validateSave: "+resStr);

                switch (type) {
                    case "P20":

                        // P20 saves only if the pending-reason spinner passes its own check.
                        if (CheckFieldsForValidatation.checkTouchablesSpinner(llPending)) {
                            saveToDB();
                        }
                        break;
                    case "C02":
                        saveToDB();
                        break;
                    case "D07":
                        // D07 saves when both removal readings are empty. Otherwise the primary
                        // reading, or the second when the primary is empty or 0, must be at least
                        // the last periodic reading. For example, with a last reading of 1200, a
                        // removal reading of 1180 shows the dialog and 1250 saves.
                        if (etReadingAtRemoval.getText().toString().isEmpty() && etReadingAtRemoval2.getText().toString().isEmpty())
                            saveToDB();
                        else {
                            int removalRead = 0;


                            if (!etReadingAtRemoval.getText().toString().equals("")) {
                                removalRead = Integer.parseInt(etReadingAtRemoval.getText().toString());
                            } else {
                                removalRead = 0;
                            }

                            if (removalRead == 0 && !etReadingAtRemoval2.getText().toString().isEmpty()) {
                                removalRead = Integer.parseInt(etReadingAtRemoval2.getText().toString());
                            }


                            if (removalRead >= Integer.parseInt(model.getLAST_PERIODIC_READING().toString()))

                                saveToDB();
                            else {


                                new AlertDialog.Builder(this)
                                        .setMessage("Current Reading Should be Greater than or Equal to Previous Reading")
                                        .setTitle("Order Update")
                                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .setCancelable(true)
                                        .show();


                            }
                        }
                        break;
                    case "R03":
                        saveToDB();
                        break;

                    case "D05":
                        try {

                            // For reason "0", "8" or "9", an empty disconnection reading asks
                            // whether to estimate, and "Yes" saves with no reading. A non-empty
                            // reading must be at least the last periodic reading. Other reasons
                            // save directly.
                            if (masterModel.getId().equals("0") || masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                                if (disconnectionReading.isEmpty()) {
                                    new AlertDialog.Builder(context).setTitle("Estimate reading").setMessage("Do you want to estimate reading?")
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    saveToDB();
                                                }
                                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                                    return;
                                } else {

                                    int lastReading = 0;
                                    int readingAtDisconnection = 0;
                                    String lastPeriodicReading = model.getLAST_PERIODIC_READING();

                                    try {
                                        // A reading that is not numeric stays 0 and is then
                                        // compared as 0.
                                        readingAtDisconnection = Integer.parseInt(etReadingAtDisconnection.getText().toString().trim());
                                    } catch (Exception e) {
                                    }

                                    // Without a last periodic reading nothing is saved
                                    if (lastPeriodicReading != null && !lastPeriodicReading.isEmpty()) {
                                        try {
                                            lastReading = Integer.parseInt(lastPeriodicReading);
                                        } catch (Exception e) {
                                        }
                                        // For example, last reading 800 with 790 entered sets the
                                        // error on the visible reading fields and returns without
                                        // saving. 800 or more saves.
                                        if (readingAtDisconnection >= lastReading) {
                                            saveToDB();
                                        } else {

                                            if (etReadingAtDisconnection.getVisibility() == View.VISIBLE)
                                                etReadingAtDisconnection.setError("Reading at the time of disconnection should be greater than last periodic reading.");

                                            if (etReadingAtRemoval.getVisibility() == View.VISIBLE)
                                                etReadingAtRemoval.setError("Reading at the time of disconnection should be greater than last periodic reading.");
                                            return;
                                        }
                                    }
                                    return;
                                }
                            } else {
                                saveToDB();
                                return;
                            }

                        } catch (Exception e) {
                        }
                        RecoveryDetailsActivityLtptwo.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        break;

                    case "R11":
                    case "R14":
                        saveToDB();
                        break;
                }

            }
        }
    }


    /**
     * Looks up a code for ids "1" to "7". Any other id returns an empty string.
     */
    private String getActivityCode(String id) {
        String acode = "";
        switch (id) {
            case "1":
                acode = "4010";
                break;
            case "2":
                acode = "1115";
                break;
            case "3":
                acode = "6030";
                break;
            case "4":
                acode = "5005";
                break;
            case "5":
                acode = "5015";
                break;
            case "6":
                acode = "5080";
                break;

            case "7":
                acode = "5081";
                break;
        }
        return acode;

    }

    /**
     * Looks up a group code for ids "1" to "7", with ids "4" to "7" sharing one value. Any other
     * id returns an empty string.
     */
    private String getGroupCode(String id) {

        String groupcode = "";

        switch (id) {
            case "1":
                groupcode = "AC004";
                break;
            case "2":
                groupcode = "AC001";
                break;
            case "3":
                groupcode = "AC006";
                break;
            case "4":
            case "5":
            case "6":
            case "7":
                groupcode = "AC005";
                break;

        }

        return groupcode;
    }

  /**
   * Stores the order data, signature and photos in the local database, marks the order as
   * updated, clears the saved work-order state and reports failures on the UI thread.
   */
  private void saveToDB() {

    // The "0" argument and both reading modes go in with the row, so the stored mode reflects the
    // last optical or manual outcome for each field.
    boolean inserted = false;

    // Empty byte arrays are stored as null
    inserted = db.Add_Updated_Orders(model.getORDER_NO(), model.getORDER_TYPE(),
        model.getPLANNER_GROUP(), resStr,
        (signs == null || signs.length <= 0) ? null : signs,
        (photo1 == null || photo1.length <= 0) ? null : photo1,
        (photo2 == null || photo2.length <= 0) ? null : photo2,
        (photo3 == null || photo3.length <= 0) ? null : photo3,
        (photo4 == null || photo4.length <= 0) ? null : photo4,
        (photo5 == null || photo5.length <= 0) ? null : photo5,
        (photo6 == null || photo6.length <= 0) ? null : photo6, "0",model.getACTIVITY_TYPE(),oldMtrRdgMode,newMtrRdgMode);

    // The order is flagged only after the insert succeeds. The screen closes only when both steps
    // succeed, so a failure leaves the user on the form with a toast.
    if (inserted) {
      boolean updated = db.update_flag_order(model.getORDER_NO());
      if (updated) {
        getWorkingOrder = getSharedPreferences("work_order", MODE_PRIVATE);
        if (getWorkingOrder.contains("started_order_no")) {
          SharedPreferences.Editor editor = getSharedPreferences("work_order", MODE_PRIVATE).edit();
          // clear() empties the whole "work_order" preferences file, not only the started order
          // key. commit() writes it synchronously before the screen finishes.
          editor.clear();
          editor.commit();
        }
        runOnUiThread(new Runnable() {
          @Override public void run() {
            if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
            }
          }
        });

        finish();
      } else {
        runOnUiThread(new Runnable() {
          @Override public void run() {
            Toast.makeText(RecoveryDetailsActivityLtptwo.this, "Failed to update data",
                Toast.LENGTH_SHORT).show();
          }
        });
      }
    } else {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          Toast.makeText(RecoveryDetailsActivityLtptwo.this, "Failed to insert data",
              Toast.LENGTH_SHORT).show();
        }
      });
    }
  }



    /**
     * Binds every view, builds spinner adapters from the master lists, wires the tap-to-read
     * listeners for each reading field and sets up the promise-date picker. It also splits the
     * pending reasons into the three adapters. It reads MapMasterModel, incRecovery and type, so
     * all three must be set first.
     */
    private void initView() {
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbarltp2);
        rlPersonalDetails = (RelativeLayout) findViewById(R.id.rlPersonalDetails);

        layout_scrollView = (NestedScrollView) findViewById(R.id.layout_scrollView);


        tvdCustDetails = (TextView) findViewById(R.id.tvdCustDetails);
        tvdName = (TextView) findViewById(R.id.tvdName);
        tvdContact = (TextView) findViewById(R.id.tvdContact);
        tvdPermanentAddr = (TextView) findViewById(R.id.tvdPermanentAddr);
        tvdCorrespondenceAddr = (TextView) findViewById(R.id.tvdCorrespondenceAddr);
        tvdMruNo = (TextView) findViewById(R.id.tvdMruNo);

        lllecdetails = (LinearLayout) findViewById(R.id.lllecdetails);

        tvdlecno = (TextView) findViewById(R.id.tvdlecno);
        tvdlecname = (TextView) findViewById(R.id.tvdlecname);

        llnoofmeters = (LinearLayout) findViewById(R.id.llnoofmeters);

        tvdnoofmeters = (TextView) findViewById(R.id.tvdnoofmeters);
        tvdnoofpremises = (TextView) findViewById(R.id.tvdnoofpremises);

        llappliedLoad = (LinearLayout) findViewById(R.id.llappliedLoad);
        tvdappliedloadinkw = (TextView) findViewById(R.id.tvdappliedloadinkw);
        tvdRateCategory = (TextView) findViewById(R.id.tvdRateCategory);
        llPremiseType = (LinearLayout) findViewById(R.id.ll_premise_type);
        btnValidateMeter = (Button) findViewById(R.id.btn_validate_meter);

        btnLastthreeReading = (Button) findViewById(R.id.btnLastthreeReading);
        btnPaymentHistory = (Button) findViewById(R.id.btnPaymentHistory);
        llTvMeterNo2 = (LinearLayout) findViewById(R.id.ll_tv_meter_no2);
        spPremiseType = findViewById(R.id.sp_premise_type);
        // Each status spinner shows its master list through the list items' toString. The R11/R14
        // listeners index the same lists by position.
        ArrayAdapter<MasterModel> premiseTypeAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_PREMISE_TYPE"));
        spPremiseType.setAdapter(premiseTypeAdapter);

        llPremiseStatus = (LinearLayout) findViewById(R.id.ll_premise_status);
        spPremiseStatus = findViewById(R.id.sp_premise_status);
        ArrayAdapter<MasterModel> premiseStatusAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_PREMISE_STATUS"));
        spPremiseStatus.setAdapter(premiseStatusAdapter);


        llDemolishedBy = (LinearLayout) findViewById(R.id.ll_demolished_by);
        spDemolishedBy = findViewById(R.id.sp_demolished_by);
        ArrayAdapter<MasterModel> demolishedByAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_DEMOLISHED_BY"));
        spDemolishedBy.setAdapter(demolishedByAdapter);

        llSupplyStatus = (LinearLayout) findViewById(R.id.ll_supply_status);
        spSupplyStatus = findViewById(R.id.sp_supply_status);
        ArrayAdapter<MasterModel> supplyStatusAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_SUPPLY_STATUS"));
        spSupplyStatus.setAdapter(supplyStatusAdapter);


        etMeterNo = (EditText) findViewById(R.id.et_meter_no);
        etMeterReading = (EditText) findViewById(R.id.et_meter_reading);
        // Each reading field stores the meter it belongs to in CURRENT_METER before launching its
        // reader. The optical result uses that as a fallback to pick the field to update or clear.
        etMeterReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO();
                onMeterReadingClick();
            }
        });
        etNearstTappingNo = (EditText) findViewById(R.id.et_nearst_tapping_no);

        llCustomerStatus = (LinearLayout) findViewById(R.id.ll_customer_status);
        spCustomerStatus = findViewById(R.id.sp_customer_status);
        ArrayAdapter<MasterModel> customerStatusAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_CUSTOMER_STATUS"));
        spCustomerStatus.setAdapter(customerStatusAdapter);

        llRecoveryStatus = (LinearLayout) findViewById(R.id.ll_recovery_status);
        spRecoveryStatus = findViewById(R.id.sp_recovery_status);
        ArrayAdapter<MasterModel> recoveryStatusAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_RECOVERY_STATUS"));
        spRecoveryStatus.setAdapter(recoveryStatusAdapter);

        llPersonalDetails = findViewById(R.id.ll_personal_details);
        tvCustomerDetails = (TextView) findViewById(R.id.tv_customer_details);
        elConsumerDetails = (ExpandableLayout) findViewById(R.id.el_consumer_details);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOrderStartDate = (TextView) findViewById(R.id.tv_date);
        tvContractAcc = (TextView) findViewById(R.id.tv_contract_acc);
        tvMruNo = (TextView) findViewById(R.id.tv_mru_no);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvMeterNo = (TextView) findViewById(R.id.tv_meter_no);
        tvMeterNo2 = (TextView) findViewById(R.id.tv_meter_no2);
        llZdrmPrevDetails = (LinearLayout) findViewById(R.id.ll_zdrm_prev_details);
        llZdrm1 = (LinearLayout) findViewById(R.id.ll_zdrm1);
        llZdrm2 = (LinearLayout) findViewById(R.id.ll_zdrm2);
        ivDropDown = (ImageView) findViewById(R.id.iv_drop_down);
        rlCustomerDetails = findViewById(R.id.rl_customer_details);

        tvOrderNo = findViewById(R.id.tv_order_no);

        tvLastPaymentDate = (TextView) findViewById(R.id.tv_last_payment_date);
        tvLastPaymentAmount = (TextView) findViewById(R.id.tv_last_payment_amount);


        etReadingAtDisconnection = (EditText) findViewById(R.id.et_reading_at_disconnection);
        etReadingAtDisconnection2 = (EditText) findViewById(R.id.et_reading_at_disconnection2);

        etReadingAtDisconnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO();
                onDisconnectionMeterClick();
            }
        });

        etReadingAtDisconnection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO2();
                onDisconnectionMeterClick2();
            }
        });


        etReadingAtRemoval = (EditText) findViewById(R.id.et_reading_at_removal);
        etReadingAtRemoval2 = (EditText) findViewById(R.id.et_reading_at_removal2);

        etReadingAtRemoval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO();
                onRemovalMeterClick();
            }
        });

        etReadingAtRemoval2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO2();
                onRemovalMeterClick2();
            }
        });

        etAcknowledgedBy = (EditText) findViewById(R.id.et_acknowledged_by);
        etContactNo = (EditText) findViewById(R.id.et_contact_no);
        llReadingAtDisconnection = (LinearLayout) findViewById(R.id.ll_reading_at_disconnection);
        llReadingAtDisconnection2 = (LinearLayout) findViewById(R.id.ll_reading_at_disconnection2);

        llReadingAtRemoval = (LinearLayout) findViewById(R.id.ll_reading_at_removal);
        llReadingAtRemoval2 = (LinearLayout) findViewById(R.id.ll_reading_at_removal2);
        tvCoid = (TextView) findViewById(R.id.tv_coid);

        llLastPeriodicReading = (LinearLayout) findViewById(R.id.ll_last_periodic_reading);
        tvLastPeriodicReading = (TextView) findViewById(R.id.tv_last_periodic_reading);

        llOverdueAmt = (LinearLayout) findViewById(R.id.ll_overdue_amt);
        tvOverdueAmt = (TextView) findViewById(R.id.tv_overdue_amt);

        llEmailId = (LinearLayout) findViewById(R.id.ll_email_id);
        etEmailId = (EditText) findViewById(R.id.et_email_id);

        tvAckOrderNo = (TextView) findViewById(R.id.tv_ack_order_no);
        tvAckOldMeterNo = (TextView) findViewById(R.id.tv_ack_old_meter_no);
        etAckAcknowledgedBy = (EditText) findViewById(R.id.et_ack_acknowledged_by);
        etAckContactNo = (EditText) findViewById(R.id.et_ack_contact_no);
        llLastPaymentDate = (LinearLayout) findViewById(R.id.ll_last_payment_date);
        llLastPaymentAmount = (LinearLayout) findViewById(R.id.ll_last_payment_amount);
        llAcknowledgedBy = (LinearLayout) findViewById(R.id.ll_acknowledged_by);
        llContactNo = (LinearLayout) findViewById(R.id.ll_contact_no);
        llNewMeterNo = (LinearLayout) findViewById(R.id.ll_new_meter_no);
        sp_meter_type = (Spinner) findViewById(R.id.sp_meter_type);
        etNewMeterNo = (EditText) findViewById(R.id.et_new_meter_no);
        tvAckOldMeterRemovalDate = (TextView) findViewById(R.id.tv_ack_old_meter_removal_date);
        llRateCategory= findViewById(R.id.ll_rate_category);
        tvRateCategory= findViewById(R.id.tv_rate_category);
        llParent1 = (LinearLayout) findViewById(R.id.ll_parent_1);
        llParent2 = (LinearLayout) findViewById(R.id.ll_parent_2);
        llParent3 = (LinearLayout) findViewById(R.id.ll_parent_3);
        llParent4 = (LinearLayout) findViewById(R.id.ll_parent_4);
        llParent5 = (LinearLayout) findViewById(R.id.ll_parent_5);
        llParent6 = (LinearLayout) findViewById(R.id.ll_parent_6);

        llAcknowledgedCopyDetails = (LinearLayout) findViewById(R.id.ll_acknowledged_copy_details);

        llAcknowledgedCopyDetailsParent = (LinearLayout) findViewById(R.id.ll_acknowledged_copy_details_parent);
        acImageview = (ImageView) findViewById(R.id.ac_imageview);
        lldSignature = (LinearLayout) findViewById(R.id.lldSignature);

        llPending = (LinearLayout) findViewById(R.id.ll_pending);
        rlOrderRemarks = (LinearLayout) findViewById(R.id.ll_order_remarks);
        tvOrderRemarks = (TextView) findViewById(R.id.tv_order_remarks);
        spPending = (Spinner) findViewById(R.id.sp_pending);
        llPromise2pay = (LinearLayout) findViewById(R.id.ll_promise2pay);
        etPromise2payDate = (EditText) findViewById(R.id.et_promise2pay_date);
        etPromise2payDate.setOnClickListener(view -> {
            // The picker's month is zero-based, so one is added. The result is written as
            // day/month/year built with Utils.buildString.
            DatePickerDialog dpd = new DatePickerDialog(context, (view1, year, month, date) -> {
                String dateStr = Utils.buildString(String.valueOf(date), 2, true) + "/" + Utils.buildString(String.valueOf(month + 1), 2, true) + "/" + year;
                etPromise2payDate.setText(dateStr);
            }, 0, 0, 0);
            // The selected pending reason limits how many days ahead the promise date may be
            int maxDays = 7;
            // A non-empty "max no of days" on the selected reason replaces the default of 7. A
            // value that does not parse keeps 7 and logs the error.
            try {
                MasterModel model = (MasterModel) spPending.getSelectedItem();
                if (model != null && !TextUtils.isEmpty(model.getMax_no_of_days())) {
                    maxDays = Integer.parseInt(model.getMax_no_of_days());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            long startDate = new Date().getTime();
            // The day length is cast to long before multiplying, so large limits do not overflow
            // int. For example 30 days gives 2,592,000,000 ms, which is beyond the int maximum; 7
            // days gives 604,800,000 ms. The picker is limited to today through that many days
            // ahead.
            long endDate = startDate + maxDays * (long) (24 * 60 * 60 * 1000);
            dpd.getDatePicker().setMinDate(startDate);
            dpd.getDatePicker().setMaxDate(endDate);
            dpd.show();
        });
        ArrayList<MasterModel> adapterServices = new ArrayList<>();
        ArrayList<MasterModel> adapterInstructions = new ArrayList<>();
        ArrayList<MasterModel> adapterP20 = new ArrayList<>();
        List<String> lstSkipServices = new ArrayList<>();
        // When PREV_NOTIFICATION is set, it becomes a comma-separated list of activity codes that
        // filters the service reasons below.
        String skipServices = incRecovery.getPREV_NOTIFICATION();
        try {
            if (!TextUtils.isEmpty(skipServices)) {
                lstSkipServices = Arrays.asList(skipServices.split(","));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            List<MasterModel> serviceMaster = MapMasterModel.get("RCV_MASTER_REASON_PENDING");
            // Id "0" goes into all three adapters. Ids "8" and "9" go only into the instructions.
            // Items typed P20 go into the P20 list. The rest go into the services, either all of
            // them when the code list is empty or only those whose activity code is in it.
            for (MasterModel master : serviceMaster) {
                if (master.getId().equals("0")) {
                    adapterServices.add(master);
                    adapterInstructions.add(master);
                    adapterP20.add(master);
                } else {
                    if (!master.getId().equals("8") && !master.getId().equals("9")) {
                        if (master.getActivity_type() != null && !master.getActivity_type().isEmpty()
                                && master.getActivity_type().equals("P20")) {
                            adapterP20.add(master);
                        } else {
                            if (lstSkipServices.size() == 0) {
                                adapterServices.add(master);
                            } else if (lstSkipServices.contains(master.getActivity_code())) {
                                adapterServices.add(master);
                            }
                        }

                    } else {
                        adapterInstructions.add(master);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        adapterPending1 = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, adapterServices);
        adapterPending2 = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, adapterInstructions);
        adapterPending3 = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_spinner_dropdown_item, adapterP20);
        try {
            // P20 starts with its own reason list. Every other type starts with the service
            // reasons, and the reading text watcher may swap them later.
            if (type.equals("P20")) {
                spPending.setAdapter(adapterPending3);
            } else {
                spPending.setAdapter(adapterPending1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        tvdPreviousMeterDetails = (TextView) findViewById(R.id.tvdPreviousMeterDetails);
        acImageview = (ImageView) findViewById(R.id.ac_imageview);
        llMeterNo = (LinearLayout) findViewById(R.id.ll_meter_no);
        cbDiffMeterNo = (CheckBox) findViewById(R.id.cb_diff_meter_no);
        cbReadingNotVisible = (CheckBox) findViewById(R.id.cb_rd_not_visible);
        cbOtherMeterReading = (CheckBox) findViewById(R.id.cb_other_mt_reading);
        llMeterParent = (LinearLayout) findViewById(R.id.ll_meter_parent);
        llCheckBox = (LinearLayout) findViewById(R.id.checkBoxLL);
        llCheckBoxOtherNo = (LinearLayout) findViewById(R.id.checkBoxLLOtherNo);
        llSoftDisconnectionDate = (LinearLayout) findViewById(R.id.ll_soft_disconnection_date);
        etSoftDisconnectionDate = findViewById(R.id.et_soft_disconnection_date);
        cbSupplyRecon = (CheckBox) findViewById(R.id.cb_supply_recon);
        llReconnectionReading = (LinearLayout) findViewById(R.id.ll_reconnection_reading);
        llReconnectionReading2 = (LinearLayout) findViewById(R.id.ll_reconnection_reading2);

        etReconnectionReading = (EditText) findViewById(R.id.et_reconnection_reading);
        etReconnectionReading2 = (EditText) findViewById(R.id.et_reconnection_reading2);

        etReconnectionReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO();
                onReconnectingMeterClick();
            }
        });

        etReconnectionReading2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO2();
                onReconnectingMeterClick2();
            }
        });

        cbNotice = (CheckBox) findViewById(R.id.cb_notice);

        tvServiceNo = (TextView) findViewById(R.id.tv_service_no);

        fabSign = findViewById(R.id.fab_sign);
        // The signature button stays hidden until the job is started, either here on reload or in
        // startJob.
        fabSign.hide();
        rbMeterRemoved = (RadioButton) findViewById(R.id.rb_meter_removed);
        rbMeterNotRemoved = (RadioButton) findViewById(R.id.rb_meter_not_removed);
        rgMeterRemoved = (RadioGroup) findViewById(R.id.rg_meter_removed);
        tvReadingAtRemoval = (TextView) findViewById(R.id.tv_reading_at_removal);
        tvReadingAtRemoval2 = (TextView) findViewById(R.id.tv_reading_at_removal2);
        llPhotos = (LinearLayout) findViewById(R.id.ll_photos);
        rvRcvPhotos = (RecyclerView) findViewById(R.id.rv_rcv_photos);
        btnStartJob = findViewById(R.id.btn_start_job);
        rlStartJob = findViewById(R.id.rl_start_job);
        llStartJobContent = findViewById(R.id.ll_start_job_content);
        lvInfo = (LinearLayout) findViewById(R.id.lvInfo);
        lvdistanceInfo = (LinearLayout) findViewById(R.id.lvdistanceInfo);
        tvDistance = (TextView) findViewById(R.id.tvDistance);

        // Meter Details

        btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Throws when the button carries no tag, so no dialog is shown then
                    btnLastthreeReading.getTag().toString();
                    // Shows the order's previous readings in a dialog.
                    new MeterDetailsDialog(RecoveryDetailsActivityLtptwo.this,incRecovery.getPREVIOUS_READING()).show();
                }catch (Exception e)
                {

                }

            }
        });
        btnPaymentHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shows the order's payment history. Dialog errors are only logged.
                    new PaymentHistoryDialog(RecoveryDetailsActivityLtptwo.this,incRecovery.getPAYMENT_HISTORY()).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });

    }



    /**
     * Starts the job. If the order has coordinates and a positive device fix exists, a distance
     * over 100 m asks for confirmation first. For example at 250 m the dialog says "250m away",
     * and "Start Job" proceeds. Starting records the order number in "work_order", so a reopened
     * screen skips this step, and stores the start time in the database. With isJobStarted true it
     * only reveals the form.
     */
    private void startJob(SharedPreferences spCurrentJob, boolean isJobStarted) {
        String latitude = incRecovery.getLatitude();
        String longitude = incRecovery.getLongitude();
        if (!isJobStarted) {
            if (mLastLocation != null) {
                // The order coordinates use the string "empty" for none. Any missing coordinate or
                // non-positive device coordinate skips the distance warning and starts at once.
                if (!latitude.equalsIgnoreCase("empty") &&
                        !longitude.equalsIgnoreCase("empty") &&
                        mLastLocation.getLatitude() > 0.0 && mLastLocation.getLongitude() > 0) {
                    Location ordLoc = new Location("ordLocation");
                    ordLoc.setLatitude(Double.parseDouble(latitude));
                    ordLoc.setLongitude(Double.parseDouble(longitude));
                    double distanceFromCurrentLocation = mLastLocation.distanceTo(ordLoc);
                    if (distanceFromCurrentLocation > 100) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("It seems you are " + Math.round(distanceFromCurrentLocation) + "m away from order location. " +
                                "Please try to update from exact order location. In case you update the order with your current location," +
                                " we will send details for further verification.")
                                .setCancelable(true)
                                .setTitle("Warning Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setPositiveButton("Start Job",
                                        (dialog, id) -> {
                                            fabSign.show();
                                            lvInfo.setVisibility(View.VISIBLE);
                                            llStartJobContent.setVisibility(View.VISIBLE);
                                            rlStartJob.setVisibility(View.GONE);
                                            spCurrentJob.edit().putString("started_order_no", incRecovery.getOrder_no()).commit();
                                            db.updateJobStartedTime(incRecovery.getOrder_no());
                                        })
                                .setNegativeButton("CLOSE",
                                        (dialog, id) -> {

                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        fabSign.show();
                        lvInfo.setVisibility(View.VISIBLE);
                        llStartJobContent.setVisibility(View.VISIBLE);
                        rlStartJob.setVisibility(View.GONE);
                        spCurrentJob.edit().putString("started_order_no", incRecovery.getOrder_no()).commit();
                        db.updateJobStartedTime(incRecovery.getOrder_no());
                    }
                } else {
                    fabSign.show();
                    lvInfo.setVisibility(View.VISIBLE);
                    llStartJobContent.setVisibility(View.VISIBLE);
                    rlStartJob.setVisibility(View.GONE);
                    spCurrentJob.edit().putString("started_order_no", incRecovery.getOrder_no()).commit();
                    db.updateJobStartedTime(incRecovery.getOrder_no());
                }
            } else {
                fabSign.show();
                lvInfo.setVisibility(View.VISIBLE);
                llStartJobContent.setVisibility(View.VISIBLE);
                rlStartJob.setVisibility(View.GONE);
                spCurrentJob.edit().putString("started_order_no", incRecovery.getOrder_no()).commit();
                db.updateJobStartedTime(incRecovery.getOrder_no());
            }
        } else {
            fabSign.show();
            lvInfo.setVisibility(View.VISIBLE);
            llStartJobContent.setVisibility(View.VISIBLE);
            rlStartJob.setVisibility(View.GONE);
        }
    }


    /**
     * Updates the distance banner on every fix. It is red with the distance over 100 m, green at
     * 100 m or less, and blank and transparent when either location is missing.
     */
    public void checkDistanceInfo(Location location) {
        String latitude = incRecovery.getLatitude();
        String longitude = incRecovery.getLongitude();
        if (!latitude.equalsIgnoreCase("empty") &&
                !longitude.equalsIgnoreCase("empty") &&
                location.getLatitude() > 0.0 && location.getLongitude() > 0) {
            Location ordLoc = new Location("ordLocation");
            ordLoc.setLatitude(Double.parseDouble(latitude));
            ordLoc.setLongitude(Double.parseDouble(longitude));
            double distanceFromCurrentLocation = location.distanceTo(ordLoc);
            if (distanceFromCurrentLocation > 100) {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                tvDistance.setText("You are " + Math.round(distanceFromCurrentLocation) + "m away from order location");
            } else {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                tvDistance.setText("You are " + Math.round(distanceFromCurrentLocation) + "m away from order location");
            }
        } else {
            lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvDistance.setText("");
        }
    }


    /**
     * Routes child-activity results by request code. The optical reading results (REQUEST_CODE_MR)
     * pick the target field by comparing the returned meter number with the order's second meter.
     * The other cases handle signature, settings, printer, barcode, meter validation and photos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SIGNATURE_ACTIVITY: // signature capture
                // Only a "done" status stores the bytes. The preview is a 500x500 scaled copy, and
                // the stored bytes stay at their original size.
                if (resultCode == Activity.RESULT_OK) {
                    lldSignature.setVisibility(View.VISIBLE);
                    Bundle extras = data.getExtras();
                    String status = extras.getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        signs = extras.getByteArray("bytearray");
                        String strMyImagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        Bitmap bmp = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        Bitmap compressedBitmap = Bitmap.createScaledBitmap(bmp, 500, 500, false);
                        acImageview.setImageBitmap(compressedBitmap);
                        Toast.makeText(RecoveryDetailsActivityLtptwo.this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        hideSoftKeyboard();
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CHECK_SETTINGS: // GPS turned on
                // OK reconnects the fused client so updates restart. Cancelling closes the whole
                // screen.
                if (resultCode == RESULT_OK) {
                    mGoogleApiClient.connect();
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case 1212: // printer
                if (resultCode == RecoveryDetailsActivityLtptwo.RESULT_OK) {
                    // The print screen's "PrintFlag" extra is copied into PrintFlag only on
                    // RESULT_OK.
                    PrintFlag = data.getStringExtra("PrintFlag");
                }
                break;
            case 23489: // barcode scan of the meter number
                try {
                    IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                    if (result != null) {
                        if (result.getContents() == null) {
                            Toast.makeText(context, "Scanning canceled", Toast.LENGTH_LONG).show();
                        } else {
                            // Maps the type onto the comparison case: D07 and R03 may compare
                            // against the new meter number, while D05 and C02 always use the
                            // order's meter. Other types leave meterNo empty.
                            int selectedId = -1;
                            switch (type) {
                                case "D07":
                                    selectedId = 0;
                                    break;
                                case "R03":
                                    selectedId = 1;
                                    break;
                                case "D05":
                                    selectedId = 2;
                                    break;
                                case "C02":
                                    selectedId = 3;
                                    break;
                            }

                            String meterNo = "";
                            switch (selectedId) {
                                case 0:
                                case 1:
                                    // With the different-meter box checked, the expected number is
                                    // the one in the new meter number field.
                                    if (cbDiffMeterNo.isChecked()) {
                                        meterNo = etNewMeterNo.getText().toString();
                                    } else {
                                        meterNo = model.getMETER_NO();
                                    }
                                    break;
                                case 2:
                                case 3:
                                    meterNo = model.getMETER_NO();
                                    break;
                            }

                            // Numbers are compared after trimming both sides. A mismatch shows
                            // both numbers and marks the meter as not validated.
                            if (meterNo.trim().equals(result.getContents().trim())) {
                                isMeterValidated = true;
                            } else {
                                new AlertDialog.Builder(context).setMessage("Scanned meter no. " + result.getContents().trim() +
                                        " does not matches with selected meter no. " + meterNo).setTitle("Meter no. mismatched.")
                                        .setNeutralButton("close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                                isMeterValidated = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Unable to scan data", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_MR: // optical meter reading
                // The returned "meterNo" extra wins when the result carries extras. Otherwise
                // CURRENT_METER from the tapped field decides which input is affected.
                String updatedMeterNumber = CURRENT_METER;
                if (data != null) {
                    if (data.getExtras() != null) {
                        updatedMeterNumber = data.getExtras().getString("meterNo");
                    } else {
                        updatedMeterNumber = CURRENT_METER;
                    }
                }
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // On success, a reading for the order's second meter goes into the second
                        // input and any other meter number into the primary input. The matching
                        // mode becomes "O".
                        if (readingDataType == ReadingDataType.CurrentReading) {
                            String meterNumber = extras.getString("meterNo");
                            String ckwhValue = extras.getString("Ckwh");
                            Log.e(TAG, "meter no: " + meterNumber);
                            Log.e(TAG, "Ckwh: " + ckwhValue);
                            switch (type) {
                                case "D07":
                                case "R03":
                                    if (meterNumber.equals(model.getMETER_NO2())) {
                                        etReadingAtRemoval2.setText(ckwhValue);
                                    } else {
                                        etReadingAtRemoval.setText(ckwhValue);
                                    }
                                    oldMtrRdgMode = "O";
                                    break;
                                case "D05":
                                    if (meterNumber.equals(model.getMETER_NO2())) {
                                        etReadingAtDisconnection2.setText(ckwhValue);
                                    } else {
                                        etReadingAtDisconnection.setText(ckwhValue);
                                    }
                                    oldMtrRdgMode = "O";
                                    break;
                                case "C02":
                                    if (meterNumber.equals(model.getMETER_NO2())) {
                                        etReconnectionReading2.setText(ckwhValue);
                                    } else {
                                        etReconnectionReading.setText(ckwhValue);
                                    }
                                    oldMtrRdgMode = "O";
                                    break;
                                case "R11":
                                case "R14":
                                    etMeterReading.setText(ckwhValue);
                                    newMtrRdgMode = "O";
                                    break;
                            }
                        }
                    }

                } else if (resultCode == 333) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please check the meter number you are reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    switch (type) {
                        case "D07":
                        case "R03":
                            if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                etReadingAtRemoval2.setText("");
                            } else {
                                etReadingAtRemoval.setText("");
                            }
                            oldMtrRdgMode = "M";
                            break;
                        case "D05":
                            if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                etReadingAtDisconnection2.setText("");
                            } else {
                                etReadingAtDisconnection.setText("");
                            }
                            oldMtrRdgMode = "M";
                            break;
                        case "C02":
                            if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                etReconnectionReading2.setText("");
                            } else {
                                etReconnectionReading.setText("");
                            }
                            oldMtrRdgMode = "M";
                            break;
                        case "R11":
                        case "R14":
                            etMeterReading.setText("");
                            newMtrRdgMode = "M";
                            break;
                    }
                } else if (resultCode == 444) {
                    if (data.getExtras() != null) {
                        if (readingDataType == ReadingDataType.CurrentReading) {
                            switch (type) {
                                case "D07":
                                case "R03":
                                    if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                        etReadingAtRemoval2ClickedCounter++;
                                        etReadingAtRemoval2.setText("");
                                    } else {
                                        etReadingAtRemovalClickedCounter++;
                                        etReadingAtRemoval.setText("");
                                    }
                                    oldMtrRdgMode = "M";
                                    break;
                                case "D05":
                                    if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                        etReadingAtDisconnection2ClickedCounter++;
                                        etReadingAtDisconnection2.setText("");
                                    } else {
                                        etReadingAtDisconnectionClickedCounter++;
                                        etReadingAtDisconnection.setText("");
                                    }
                                    oldMtrRdgMode = "M";
                                    break;
                                case "C02":
                                    if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                        etReconnectionReading2ClickedCounter++;
                                        etReconnectionReading2.setText("");
                                    } else {
                                        etReconnectionReadingClickedCounter++;
                                        etReconnectionReading.setText("");
                                    }
                                    oldMtrRdgMode = "M";
                                    break;
                                case "R11":
                                case "R14":
                                    etMeterReadingClickedCounter++;
                                    etMeterReading.setText("");
                                    newMtrRdgMode = "M";
                                    break;
                            }
                        }
                    }
                } else if (resultCode == 555) {
                    if (readingDataType == ReadingDataType.CurrentReading) {
                        switch (type) {
                            case "D07":
                            case "R03":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtRemoval2ClickedCounter++;
                                } else {
                                    etReadingAtRemovalClickedCounter++;
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "D05":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtDisconnection2ClickedCounter++;
                                } else {
                                    etReadingAtDisconnectionClickedCounter++;
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "C02":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReconnectionReading2ClickedCounter++;
                                } else {
                                    etReconnectionReadingClickedCounter++;
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "R11":
                            case "R14":
                                etMeterReadingClickedCounter++;
                                newMtrRdgMode = "M";
                                break;
                        }
                    }
                } else if (resultCode == 666) {
                    if (readingDataType == ReadingDataType.CurrentReading) {
                        switch (type) {
                            case "D07":
                            case "R03":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtRemoval2ClickedCounter++;
                                    etReadingAtRemoval2.setText("");
                                } else {
                                    etReadingAtRemovalClickedCounter++;
                                    etReadingAtRemoval.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "D05":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtDisconnection2ClickedCounter++;
                                    etReadingAtDisconnection2.setText("");
                                } else {
                                    etReadingAtDisconnectionClickedCounter++;
                                    etReadingAtDisconnection.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "C02":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReconnectionReading2ClickedCounter++;
                                    etReconnectionReading2.setText("");
                                } else {
                                    etReconnectionReadingClickedCounter++;
                                    etReconnectionReading.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "R11":
                            case "R14":
                                etMeterReadingClickedCounter++;
                                etMeterReading.setText("");
                                newMtrRdgMode = "M";
                                break;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Try Again")
                            .setMessage("Failed to read the meter.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else if (resultCode == 777) {
                    if (readingDataType == ReadingDataType.CurrentReading) {
                        switch (type) {
                            case "D07":
                            case "R03":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtRemoval2ClickedCounter++;
                                    etReadingAtRemoval2.setText("");
                                } else {
                                    etReadingAtRemovalClickedCounter++;
                                    etReadingAtRemoval.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "D05":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReadingAtDisconnection2ClickedCounter++;
                                    etReadingAtDisconnection2.setText("");
                                } else {
                                    etReadingAtDisconnectionClickedCounter++;
                                    etReadingAtDisconnection.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "C02":
                                if (updatedMeterNumber != null && updatedMeterNumber.equals(model.getMETER_NO2())) {
                                    etReconnectionReading2ClickedCounter++;
                                    etReconnectionReading2.setText("");
                                } else {
                                    etReconnectionReadingClickedCounter++;
                                    etReconnectionReading.setText("");
                                }
                                oldMtrRdgMode = "M";
                                break;
                            case "R11":
                            case "R14":
                                etMeterReadingClickedCounter++;
                                etMeterReading.setText("");
                                newMtrRdgMode = "M";
                                break;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Try Again")
                            .setMessage("Data invalid please retry meter reading.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            // A meter number read optically from the menu is confirmed by the user and then
            // checked on the server against the order's COID and order number. Success sets
            // isMeterWitinSameCOID.
            case REQUEST_CODE_MR_VAL: // different meter number validation
                String meterNum = "";
                if (data != null) {
                    if (data.getExtras() != null) {
                        meterNum = data.getExtras().getString("meterNo");
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String finalMeterNum = meterNum;
                    builder.setMessage("Are you sure you want to validate Meter " + meterNum + " ")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("Yes",
                                    (dialog, id) -> {
                                        new checkMeterWithinSameCOID()
                                                .execute(
                                                        finalMeterNum,
                                                        model.getCOID(),
                                                        model.getORDER_NO()
                                                );
                                    })
                            .setNegativeButton("No",
                                    (dialog, id) -> {

                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            case 34623: // selected images
                // Each returned path is read as a file URI. Paths that fail to load are skipped,
                // so fewer bitmaps than paths may reach onCaptureImageResult.
                if (resultCode == RESULT_OK) {
                    ArrayList<Bitmap> bitmapArrayList = new ArrayList<Bitmap>();
                    String[] arr = data.getStringArrayExtra("resultData");
                    for (int i = 0; i < arr.length; i++) {
                        try {
                            Uri imagePath = Uri.parse("file://" + arr[i]);
                            Bitmap bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imagePath);
                            bitmapArrayList.add(bmp);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    onCaptureImageResult(bitmapArrayList);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

/**
 * Recovery details screen for the LTP2 flow.
 */

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(this.getClass().getSimpleName(), "onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connecting on resume restarts fused updates through onConnected after returning from
        // child screens.
        mGoogleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Granting camera permission opens the camera directly. Refusal only shows a toast.
            case 34623: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // permission denied.

                    Toast.makeText(context, "Camera permission is required. \nPlease allow Camera permission.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Maps captured images to photo1..photo6 by their position in photoList, so a second batch
     * continues after the photos already taken. A seventh or later image lands in photo1, while
     * photoList keeps every image.
     */
    private void onCaptureImageResult(ArrayList<Bitmap> ImageList) {
        // With only the placeholder present the counter starts at 1, so the first photo goes to
        // photo1. For example, with two photos already in the list (size 3) the next photo fills
        // photo3.
        int counter = photoList.size();

        try {
            for (Bitmap selImage : ImageList) {
                byte[] streamByteArray = null;
                ByteArrayOutputStream selImageStream = new ByteArrayOutputStream();
                Bitmap selImageImap = null;
                if (selImage != null) {
                    // A null bitmap leaves the stream empty, so an empty array is stored. saveToDB
                    // turns empty arrays into null.
                    selImageImap = new ImageCompression().compressImage(selImage);
                    selImageImap.compress(Bitmap.CompressFormat.JPEG, 100, selImageStream);
                }
                streamByteArray = selImageStream.toByteArray();

                if (counter == 1) {
                    photo1 = streamByteArray;
                } else if (counter == 2) {
                    photo2 = streamByteArray;
                } else if (counter == 3) {
                    photo3 = streamByteArray;
                } else if (counter == 4) {
                    photo4 = streamByteArray;
                } else if (counter == 5) {
                    photo5 = streamByteArray;
                } else if (counter == 6) {
                    photo6 = streamByteArray;
                } else {
                    photo1 = streamByteArray;
                }
                photoList.add(streamByteArray);
                // The adapter is told only about the new last position, matching the append to
                // photoList.
                incRecPhotoAdapter.notifyItemInserted(photoList.size() - 1);
                counter++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills photo1..photo6 from photoList, skipping the placeholder at index 0.
     */
    private void syncPhotoFields() {
        // For example, removing index 2 from [placeholder, A, B, C] leaves [placeholder, A, C].
        // photo1 becomes A, photo2 becomes C and photo3..photo6 become null. Entries past index 6
        // are ignored.
        byte[][] photos = new byte[6][];
        for (int i = 1; i < photoList.size() && i <= 6; i++) {
            photos[i - 1] = photoList.get(i);
        }
        photo1 = photos[0];
        photo2 = photos[1];
        photo3 = photos[2];
        photo4 = photos[3];
        photo5 = photos[4];
        photo6 = photos[5];
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * To hide keyboard
     */
    public void hideSoftKeyboard() {
        // Hides the keyboard only when a view has focus, since the window token comes from the
        // focused view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * On any status other than SUCCESS it shows the library's error dialog and returns false.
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
     * Asks for high-accuracy fused fixes every 10 s, accepting them as often as every 5 s.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        // setAlwaysShow makes the settings prompt appear when location is off. The built request
        // is stored for checkLocationSettings, which must run after this.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * The check is asynchronous. Its outcome arrives in onResult on this activity.
     */
    protected void checkLocationSettings() {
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
        // Without either location permission, no fused updates are requested and the cached GPS
        // fix is not read.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");

        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // The GPS provider's cached fix replaces mLastLocation only when one exists, so a fix
        // already received through onLocationChanged is otherwise kept.
        // mLocationManager must be set before the client connects.
        Location lastKnown = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        // A cached GPS fix also refreshes the coordinates, the accuracy and the distance banner at
        // once, without waiting for the first update.
        if (lastKnown != null) {
            mLastLocation = lastKnown;
            currentLatitude = mLastLocation.getLatitude();
            currentLongitude = mLastLocation.getLongitude();
            accuracy = mLastLocation.getAccuracy();
            checkDistanceInfo(mLastLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Shared by the GPS provider and the fused client. Each fix updates the coordinates, the
        // accuracy and the banner, and becomes the fix used by startJob and MenuSaveClick.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation = location;
        checkDistanceInfo(location);
    }

    @Override
    public void onProviderDisabled(String s) {
        // When a provider is turned off, the settings check runs again so the user is prompted to
        // turn location back on.
        buildLocationSettingsRequest();
        checkLocationSettings();
    }


    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // Fused updates can start only once the client is connected.
        startLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // When Play services offers a fix, its resolution screen starts with request code 9000.
        // Otherwise the error code is logged.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            // On success the client reconnects. If the map item asked for it, navigation opens
            // from the device fix to the order coordinates: the Maps app when installed, otherwise
            // a browser URL with source and destination. Missing internet, order coordinates or
            // device fix each show a toast.
            case LocationSettingsStatusCodes.SUCCESS:
                mGoogleApiClient.connect();
                if (isMenuMapClicked) {
                    // This Code is For Route Identification
                    ConnectionDetector cd = new ConnectionDetector(this);
                    boolean isOnline = cd.isConnectingToInternet();
                    if (isOnline) {
                        //Start Google Map Navigation
                        //Destination Details
                        String DestLatitude = incRecovery.getLatitude();
                        String DestLongitude = incRecovery.getLongitude();
                        //Create Navigation Link

                        if (!DestLatitude.equalsIgnoreCase("empty") && !DestLongitude.equalsIgnoreCase("empty")) {
                            if (mLastLocation != null) {
                                String Source = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                                String Destination = DestLatitude + "," + DestLongitude;
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Destination);
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                } else {
                                    // Attempt to start an activity that can handle the Web Intent
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse("http://maps.google.com/maps?saddr="
                                                    + Source
                                                    + "&daddr="
                                                    + Destination)));
                                }

                            } else {
                                Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Order location unavailable", Toast.LENGTH_SHORT).show();
                        }
                        //End For Google Map Navigation
                        // End of Route Identification Logic
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    isMenuMapClicked = false;
                }

                break;
            // Shows the system dialog that lets the user change settings. Its outcome returns
            // under REQUEST_CHECK_SETTINGS.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
                try {
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        // The client is also connected in onResume, so both lifecycle steps attempt a connection.
        mGoogleApiClient.connect();

    }


    /**
     * Blocking SOAP call for the order's location, keyed by payroll, MRU, meter, account and COID,
     * so it must run off the main thread, as GetCALocationTask does. The auth header uses the
     * stored credential entry at position 23 from the base class. Any failure returns the default
     * error message instead of throwing.
     */
    public String getCALocation() {
        String res = "Some error occurred. Please try again.";
        SoapObject request = new SoapObject("http://tempuri.org/", "Recovery_getLocation");
        request.addProperty("payroll", Payroll_no);
        request.addProperty("MRU", model.getMRU());
        request.addProperty("meterNo", model.getMETER_NO());
        request.addProperty("caNumber", model.getCONTRACT_ACCOUNT());
        request.addProperty("co_id", model.getCOID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // CREATE HEADER
        Element[] header = new Element[1];
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername()
                .get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));
        envelope.headerOut = header;
        SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server address is stored encrypted and is decrypted before the service path is
        // appended.
        String server = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        String path = server + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {

            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this,
                    request, envelope, path, 50000).getResponse();
            res = response.toString();

        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Opens optical reading for the primary meter. After two or more counted attempts, the user
     * picks optical or manual instead. Manual makes the field typeable, removes this tap handler
     * so taps no longer launch the reader, and, when other meters exist, enables the other-meter
     * checkbox.
     */
    public void onRemovalMeterClick() {
        if (etReadingAtRemovalClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String currentMeterNo1 = model.getMETER_NO();
                            String meterType = "";
                            Log.e(TAG, "meter type: " + meterType);
                            readMode = "O";
                            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
                            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                            startActivityForResult(opticalIntent, REQUEST_CODE_MR);

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    readMode = "M";
                    etReadingAtRemoval.setFocusableInTouchMode(true);
                    etReadingAtRemoval.setOnClickListener(null);
                    etReadingAtRemoval.requestFocus();
                    if (bOthermeters) {
                        cbOtherMeterReading.setEnabled(true);
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // After exactly one counted attempt, the reading-not-visible and other-meter
            // checkboxes are re-enabled if reading-not-visible is disabled. The other-meter one is
            // enabled only when the COID has other meters.
            if (etReadingAtRemovalClickedCounter == 1) {


                if(!cbReadingNotVisible.isEnabled()) {

                    cbReadingNotVisible.setEnabled(true);
                    if (bOthermeters) {
                        cbOtherMeterReading.setEnabled(true);
                    }
                    }
                }
            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String currentMeterNo1 = model.getMETER_NO();
            // The first attempts pass the order's old meter type. The optical choice offered after
            // repeated failures passes an empty type.
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(opticalIntent, REQUEST_CODE_MR);
        }
    }

    /**
     * Same flow as the primary removal reading, for the second meter. Here the other-meter
     * checkbox is re-enabled after one attempt without the bOthermeters condition.
     */
    public void onRemovalMeterClick2() {
        if (etReadingAtRemoval2ClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String currentMeterNo1 = model.getMETER_NO2();
                            String meterType = "";
                            Log.e(TAG, "meter type: " + meterType);
                            readMode = "O";
                            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
                            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                            startActivityForResult(opticalIntent, REQUEST_CODE_MR);

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    readMode = "M";
                    etReadingAtRemoval2.setFocusableInTouchMode(true);
                    etReadingAtRemoval2.setOnClickListener(null);
                    etReadingAtRemoval2.requestFocus();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            if (etReadingAtRemoval2ClickedCounter == 1) {
                if(!cbReadingNotVisible.isEnabled()) {

                    cbReadingNotVisible.setEnabled(true);
                    cbOtherMeterReading.setEnabled(true);
                }
            }
            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String currentMeterNo1 = model.getMETER_NO2();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(opticalIntent, REQUEST_CODE_MR);
        }
    }

    /**
     * Launches optical reading with no expected meter number, to read any meter's number. The
     * result returns under REQUEST_CODE_MR_VAL for the COID check.
     */
    public void takeOpticalReading() {
        Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
        readingDataType = ReadingDataType.CurrentReading;
        String currentMeterNo1 = "";
        String meterType = "";
        opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
        opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
        opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
        startActivityForResult(opticalIntent, REQUEST_CODE_MR_VAL);
    }

    /**
     * Optical reconnection reading for the primary meter. After two or more counted attempts, the
     * user picks optical or manual, and manual removes the tap handler so the field becomes plain
     * input.
     */
    public void onReconnectingMeterClick() {
        if (etReconnectionReadingClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String currentMeterNo1 = model.getMETER_NO();
                            String meterType = "";
                            Log.e(TAG, "meter type: " + meterType);
                            readMode = "O";
                            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
                            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                            startActivityForResult(opticalIntent, REQUEST_CODE_MR);
                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    readMode = "M";
                    etReconnectionReading.setFocusableInTouchMode(true);
                    etReconnectionReading.setOnClickListener(null);
                    etReconnectionReading.requestFocus();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String currentMeterNo1 = model.getMETER_NO();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(opticalIntent, REQUEST_CODE_MR);
        }
    }


    /**
     * Same as the primary reconnection reading, for the order's second meter.
     */
    public void onReconnectingMeterClick2() {
        if (etReconnectionReading2ClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String meterNo = model.getMETER_NO2();
                            Log.e(TAG, "meter type: " + "");
                            readMode = "O";
                            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            intent.putExtra("KEY_METER_MAKE_TYPE", "");
                            startActivityForResult(intent, REQUEST_CODE_MR);
                        }
                    })
                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            readMode = "M";
                            etReconnectionReading2.setFocusableInTouchMode(true);
                            etReconnectionReading2.setOnClickListener(null);
                            etReconnectionReading2.requestFocus();

                        }
                    });
            builder.create().show();
        } else {
            Intent intent = new Intent(this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String meterNo = model.getMETER_NO2();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(intent, REQUEST_CODE_MR);
        }
    }

    /**
     * Optical disconnection reading for the primary meter, with the same two-attempt switch to an
     * optical or manual choice.
     */
    public void onDisconnectionMeterClick() {
        if (etReadingAtDisconnectionClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String meterNo = model.getMETER_NO();
                            Log.e(TAG, "meter type: " + "");
                            readMode = "O";
                            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            intent.putExtra("KEY_METER_MAKE_TYPE", "");
                            startActivityForResult(intent, REQUEST_CODE_MR);
                        }
                    })
                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            readMode = "M";
                            etReadingAtDisconnection.setFocusableInTouchMode(true);
                            etReadingAtDisconnection.setOnClickListener(null);
                            etReadingAtDisconnection.requestFocus();

                        }
                    });
            builder.create().show();
        } else {
            Intent intent = new Intent(this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String meterNo = model.getMETER_NO();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(intent, REQUEST_CODE_MR);
        }
    }

    /**
     * Same as the primary disconnection reading, for the order's second meter.
     */
    public void onDisconnectionMeterClick2() {
        if (etReadingAtDisconnection2ClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String meterNo = model.getMETER_NO2();
                            Log.e(TAG, "meter type: " + "");
                            readMode = "O";
                            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            intent.putExtra("KEY_METER_MAKE_TYPE", "");
                            startActivityForResult(intent, REQUEST_CODE_MR);
                        }
                    })
                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            readMode = "M";
                            etReadingAtDisconnection2.setFocusableInTouchMode(true);
                            etReadingAtDisconnection2.setOnClickListener(null);
                            etReadingAtDisconnection2.requestFocus();
                        }
                    });
            builder.create().show();
        } else {
            Intent intent = new Intent(this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String meterNo = model.getMETER_NO2();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(intent, REQUEST_CODE_MR);
        }
    }

    /**
     * R11/R14 reading of the meter typed into the meter number field, not the order's meter. An
     * empty meter number blocks the reader with a warning on both the direct and the
     * optical-choice paths.
     */
    public void onMeterReadingClick() {
        if (etMeterReadingClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String meterType = "";
                            Log.e(TAG, "meter type: " + "");
                            readMode = "O";
                            if (!etMeterNo.getText().toString().trim().isEmpty()) {
                                intent.putExtra("KEY_CURRENT_METER_NO", etMeterNo.getText().toString());
                                intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                                startActivityForResult(intent, REQUEST_CODE_MR);
                            } else {
                                Toast.makeText(RecoveryDetailsActivityLtptwo.this, "Enter Meter number, before taking reading.", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }

                        }
                    })
                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            readMode = "M";
                            etMeterReading.setFocusableInTouchMode(true);
                            etMeterReading.setOnClickListener(null);
                            etMeterReading.requestFocus();

                        }
                    });
            builder.create().show();
        } else {
            if (!etMeterNo.getText().toString().trim().isEmpty()) {
                Intent intent = new Intent(this, OpticalReadingActivity.class);
                readingDataType = ReadingDataType.CurrentReading;
                String meterNo = etMeterNo.getText().toString();
                String meterType = "";
                readMode = "O";
                intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                startActivityForResult(intent, REQUEST_CODE_MR);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Enter Meter number, before taking reading.")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_alert_bell)
                        .setTitle("Warning")
                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create().show();
            }
        }
    }

    @Override
    public void receiveLocation(Double Latitude, Double Longitude, boolean Gps) {
        // SatelliteLocation coordinates are kept apart from the GPS or fused fix. validateSave
        // prefers them only when accuracy is also non-zero.
        uLatitude = Latitude;
        uLongitude = Longitude;
    }


    @Override
    public void Accuracy(float accuracy, String Provider, boolean geofence) {
        uAccuracy = accuracy;
    }

    /**
     * Blocking SOAP call asking whether a meter belongs to the user's COID for this order. It
     * returns the server's string, or the default error message on any failure. It runs through
     * the checkMeterWithinSameCOID task, whose "true" test decides the outcome.
     */
    public String checkMeterWithinSameCOID(String meterno, String userCoid, String orderno) {
        String METHOD_NAME = "checkMeterWithinSameCOID";
        String meterStatus = "Some error occurred. Please try again.";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        request.addProperty("meter_no", meterno);
        request.addProperty("user_coid", userCoid);
        request.addProperty("Order_no", orderno);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

        SharedPreferences pref = this.getSharedPreferences("serverip_log", MODE_PRIVATE);
        String uServerIP = pref.getString("server_ip", "");
        uServerIP = encryption.decryptOrNull(uServerIP);
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, uServerIP + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 50000).getResponse();
            meterStatus = response.toString();
        } catch (Exception e) {
            meterStatus = "Some error occurred. Please try again.";
        }
        return meterStatus;
    }

    /**
     * Blocking SOAP call for the meter count of a COID. Any failure returns the error message.
     * MeterCount treats every non-null result other than "false" as "other meters exist".
     */
    public String CheckMorethenOnemeterExists(String SCOID) {
        String METHOD_NAME = "GetMeterCountfromCOID";
        String MeterCount = "Some error occurred. Please try again.";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        request.addProperty("sCOID", SCOID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];

        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

        SharedPreferences pref = context.getSharedPreferences("serverip_log", MODE_PRIVATE);
        String uServerIP = pref.getString("server_ip", "");
        uServerIP = encryption.decryptOrNull(uServerIP);
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context, request, envelope, uServerIP + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 50000).getResponse();
            MeterCount = response.toString();
        } catch (Exception e) {
            MeterCount = "Some error occurred. Please try again.";
        }
        return MeterCount;

    }

    public String checkAnytype(String data) {
        // Maps the literal "anyType{}" that the SOAP layer gives for an empty element to "NA", and
        // passes other text through. A null input throws.
        return !data.equals("anyType{}") ? data : "NA";
    }

    @Override
    public void signalStrength(int level, boolean ltepFound) {

    }

    @Override
    public void NetworkType(int type, boolean ltepFound) {

    }

    @Override
    public void calibratingLocation(boolean calibrating, boolean ltepFound) {

    }

    @Override
    public void reCalibratingLocation(boolean recalibrating, int count, boolean ltepFound) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Decides whether the device is close enough to submit, then calls validateSave with
     * Distance_Capping set. "1" means the order was accepted beyond the allowed distance with a
     * photo. Any of these skips the distance rules: meter removed, distanceLogic "0", order
     * distance "99999", an optical reading, or a validated COID meter. With "99999", at least one
     * photo is still required.
     */
    public void MenuSaveClick()
    {

   if(rbMeterRemoved.isChecked() || distanceLogic.equals("0") || incRecovery.getORDER_DISTANCE().equals("99999") || oldMtrRdgMode.equalsIgnoreCase("O") || isMeterWitinSameCOID){
       if(incRecovery.getORDER_DISTANCE().equals("99999")){

           if(photoList.size()<=1){
               new AlertDialog.Builder(this).setMessage("Please capture an image to submit the order .").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener()
               {
                   public void onClick(DialogInterface dialog, int which)
                   {
                       dialog.dismiss();
                   }
               }).setCancelable(true).show();
       }
           else {

               try {

                   Distance_Capping = "0";
                   validateSave();
               } catch (Exception e) {
               }
           }
       }
       else
           {

       try {
           Distance_Capping = "0";
           validateSave();
       }
       catch (Exception e){}
       }

    }
else {
       String strLati = incRecovery.getLatitude();
       String strLongi = incRecovery.getLongitude();

       // Check that a device location is available.
       if (mLastLocation != null) {

           // A missing order coordinate or a non-positive device coordinate stops submission with
           // a GPS message.
           if (strLati.equalsIgnoreCase("empty") || strLongi.equalsIgnoreCase("empty") || mLastLocation.getLatitude() <= 0 || mLastLocation.getLongitude() <= 0) {
                 new AlertDialog.Builder(this).setMessage("Unable to get GPS location of device.Kindly switch Off and switch On your GPS and try again.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(true).show();
        } else {
               Location locationCust = new Location("ordLocation");
               locationCust.setLatitude(Double.parseDouble(strLati));
               locationCust.setLongitude(Double.parseDouble(strLongi));
               // gets distance between device lat long and customer lat long.
               double dDistance = mLastLocation.distanceTo(locationCust);

               // The allowed distance comes from the order and defaults to 200 m when it cannot be
               // parsed.
               double dMeterCount = 200;
               try{
                    dMeterCount = Double.parseDouble(incRecovery.getORDER_DISTANCE());
               }
               catch (Exception e){dMeterCount = 200; }
               // Within the allowed distance the order saves with capping "0". Beyond it, the
               // accuracy limit decides the next step.
               if (dDistance <= dMeterCount) {
                   Distance_Capping = "0";
                   validateSave();
               } else {

                   int ACCURACY_DISTANCE = 500;
                   try{
                       // The accuracy limit defaults to 500 m when the configured value cannot be
                       // parsed.
                       ACCURACY_DISTANCE = Integer.parseInt(EASEGIS_ORDER_ACCURACY);
                   }
                   catch (Exception e){ACCURACY_DISTANCE = 500; }

                   if(accuracy <= ACCURACY_DISTANCE) {

                       // The distance may be reduced by the fix's accuracy. For example, 230 m
                       // away with 40 m accuracy and 200 m allowed gives 190 m, which saves with
                       // capping "0". Still beyond it, D07 and R03 get the reading rules below and
                       // other types get the distance alert.
                       if ((dDistance - accuracy) <= dMeterCount) {
                           Distance_Capping = "0";
                           validateSave();
                       } else if (type.equals("D07") || type.equals("R03")) {

                           Boolean bnPMrr = cbOtherMeterReading.isEnabled();
                           // With the other-meter row on screen the checks run in order and the
                           // first match wins. Manual mode with the other-meter checkbox disabled
                           // asks for optical reading. No other-meter reading and no removal
                           // reading asks to read another meter. The later cases cover
                           // reading-not-visible and entered readings. An empty nearby reading
                           // needs a photo and saves with capping "1", otherwise the order saves
                           // with capping "0".
                           if (llCheckBoxOtherNo.isShown()) {

                               if (oldMtrRdgMode.equals("M") && !bnPMrr) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Please attempt Optical reading of the meter")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert = builder.create();
                                   alert.show();
                               } else if (bOtherMeterReadingDone == 0 && etReadingAtRemoval.getText().toString().isEmpty() && bnPMrr) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Since your distance is beyond permissible limit, please attempt Optical reading of any meter from the meter cabin by clicking on Checkbox of Read another meter in same service.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty() && sapCOId.isEmpty()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Since your distance is beyond permissible limit, please attempt Optical reading of any meter from the meter cabin by clicking on Checkbox of Read another meter in same service.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (!cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty() && !sapCOId.isEmpty() && nearbymeterreading.isEmpty()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("If Manual reading is selected and reading not visible select the option of Reading Not visible.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (!cbReadingNotVisible.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty() && !cbOtherMeterReading.isChecked()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Since your distance is beyond permissible limit, please attempt Optical reading of any meter from the meter cabin by clicking on Checkbox of Read another meter in same service.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (nearbymeterreading.isEmpty()) {
                                   if (photoList.size() <= 1) {
                                       new AlertDialog.Builder(this).setMessage("Since your distance is beyond permissible limit, Please capture an image to submit the order.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).setCancelable(true).show();
                                   } else {
                                       Distance_Capping = "1";
                                       validateSave();
                                   }
                               } else {
                                   Distance_Capping = "0";
                                   validateSave();
                               }

                           } else {
                               if (type.equals("D07") || type.equals("R03")) {
                                   // The attempt count comes from the counter for this type's
                                   // reading field. Fewer than 2 attempts with no reading and
                                   // reading-not-visible unchecked asks for an optical attempt.
                                   iNumberofAttempts = etReadingAtRemovalClickedCounter;
                               } else if (type.equals("D05")) {
                                   iNumberofAttempts = etReadingAtDisconnectionClickedCounter;
                               } else if (type.equals("C02")) {
                                   iNumberofAttempts = etReconnectionReadingClickedCounter;
                               }
                               if (type.equals("R14") || type.equals("R11")) {
                                   iNumberofAttempts = etMeterReadingClickedCounter;
                               }


                               if (!cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty() && iNumberofAttempts < 2) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Please attempt Optical reading.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (!cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("If Manual reading is selected and reading not visible select the option of Reading Not visible.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();

                               } else if (cbReadingNotVisible.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty()) {
                                   // Each remaining combination of the reading-not-visible
                                   // checkbox and the removal field needs at least one photo. It
                                   // then saves with capping "1".
                                   if (photoList.size() <= 1) {
                                       new AlertDialog.Builder(this).setMessage("Since your distance is beyond permissible limit, Please capture an image to submit the order.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).setCancelable(true).show();
                                   } else {
                                       Distance_Capping = "1";
                                       validateSave();
                                   }

                               } else if (!cbReadingNotVisible.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty()) {
                                   if (photoList.size() <= 1) {
                                       new AlertDialog.Builder(this).setMessage("Since your distance is beyond permissible limit, Please capture an image to submit the order.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).setCancelable(true).show();
                                   } else {
                                       Distance_Capping = "1";
                                       validateSave();
                                   }

                               } else if (cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty()) {
                                   if (photoList.size() <= 1) {
                                       new AlertDialog.Builder(this).setMessage("Since your distance is beyond permissible limit, Please capture an image to submit the order.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).setCancelable(true).show();
                                   } else {
                                       Distance_Capping = "1";
                                       validateSave();
                                   }

                               }
                           }
                       } else {

                           // The message shows the rounded distance and accuracy and the allowed
                           // distance.
                           new AlertDialog.Builder(this).setMessage("Your current distance from Order No: " + incRecovery.getOrder_no() + " is " + Math.round(dDistance) + " meter(s) with GPS accuracy of " + Math.round(accuracy) + ". \nPlease make sure you are within " + dMeterCount + " meters from customer location.").setTitle("Distance Alert").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           }).setCancelable(true).show();
                       }
                   }
                   else
                   {
                       // Accuracy worse than the limit blocks submission whatever the distance.
                       new AlertDialog.Builder(this).setMessage("Your device GPS accuracy "+Math.round(accuracy)+" has breached expected accuracy of "+ACCURACY_DISTANCE +".\nKindly switch Off and switch On your GPS and try again. ").setTitle("Accuracy error found").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       }).setCancelable(true).show();
                   }


               }
           }
       } else {

           new AlertDialog.Builder(this).setMessage("Unable to get device GPS location.Kindly switch Off and switch On your GPS and try again.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   dialog.dismiss();
               }
           }).setCancelable(true).show();
       }
   }



    }
    /**
     * Fetches the logged-in user's helpers in the background and replaces personsList. On "true",
     * FaceAuthDialog opens in mode 0 and records StartJobTime and EndJobTime. A missing list or
     * any exception yields "false", and then no dialog opens.
     */
    public class INC_RCV_USER_HELPER_DETAILS extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(RecoveryDetailsActivityLtptwo.this, "", "getting Helper details...", true);
        }

        @Override
        protected String doInBackground(String... User_Id) {
            try {
                return getHelperList(User_Id[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return "false";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            if (result.equalsIgnoreCase("true")) {


                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

                FaceAuthDialog faceAuthDialog = new FaceAuthDialog(context, 0, personsList,
                        new FaceAuthDialog.JobTimes() {


                            @Override
                            public void startJobTime(String DateTime) {
                                StartJobTime = DateTime;

                            }

                            @Override
                            public void endJobTime(String DateTime) {
                                EndJobTime = DateTime;

                            }
                        });

                faceAuthDialog.show(fragmentTransaction, "Tag");
            }
        }

        /**
         * The response body is read as property 0, then its property 1. A literal "anyType{}"
         * there means no helpers. Otherwise each row under its property 0 becomes an AuthPersons
         * built from the payroll number, name, an empty face image and the two face flags, with
         * "NA" for empty values.
         */
        private String getHelperList(String User_Id){


            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_USER_HELPER_DETAILS);

            request.addProperty("payroll_no", User_Id);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences settings = getSharedPreferences("serverip_log", MODE_PRIVATE);

            String sServer = encryption.decryptOrNull(settings.getString("server_ip",""));

            SoapObject result = (SoapObject) NetworkHelper.call(RecoveryDetailsActivityLtptwo.this, request, soapEnvelope, sServer + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000).bodyIn;

            SoapObject sResult = (SoapObject) result.getProperty(0);
            SoapObject soapObject1 = (SoapObject) sResult.getProperty(1);


            if (soapObject1.toString().equals("anyType{}")){
                return "false";
            }else {


                personsList = new ArrayList<>();
                SoapObject soapObjectDetails = (SoapObject) soapObject1.getProperty(0);


                for (int i = 0; i < soapObjectDetails.getPropertyCount(); i++) {
                    SoapObject object = (SoapObject) soapObjectDetails.getProperty(i);
                    AuthPersons authPersons = new AuthPersons(checkAnytype(object.getPropertyAsString("HELPER_PAYROLLNO")),
                            checkAnytype(object.getPropertyAsString("HELPER_NAME")),
                            "",
                            checkAnytype(object.getPropertyAsString("FACE_AUTHENTICATION_FLAG")),
                            checkAnytype(object.getPropertyAsString("FACE_AVAILABLE_FLAG")));


                    personsList.add(authPersons);
                }

                return "true";
            }

        }


    }
    /**
     * Background meter-count lookup for the COID given as the first parameter. Any non-null result
     * other than "false" sets bOthermeters, which controls the other-meter checkbox row.
     * Exceptions return "Error".
     */
    public class MeterCount extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;
        String checkMeter = "";
        @Override
        protected String doInBackground(String... SCOID) {

            try{
                checkMeter = SCOID[0];
                return CheckMorethenOnemeterExists(SCOID[0]);
            }
            catch (Exception e)
            {
                return "Error";
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(context, "", "validating meter count...",
                    true);
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != result) {
                if (dialog.isShowing())
                    dialog.dismiss();

                if (!result.equalsIgnoreCase("false")) {
                    bOthermeters = true;
                }
            }
        }

    }

    /**
     * Fetches the meter's location and opens navigation to it from the current position.
     */
    public class GetCALocationTask extends AsyncTask<String, Void, String> {
        /**
         * Runs getCALocation off the main thread. A result starting with "1" is used as the
         * navigation destination. Any other result is shown as a toast.
         */
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                return getCALocation();
            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(RecoveryDetailsActivityLtptwo.this,"","getting meter location...",true);
        }

        @Override
        protected void onPostExecute(String value) {

            if(value!=null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    if (value.startsWith("1")) {
                        // Navigation needs a device fix for the browser route's start point.
                        // Without one it shows a GPS toast and opens nothing.
                        if(mLastLocation!=null) {
                            String coord = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + value);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                // Google Maps app not available: fall back to a browser route
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + coord + "&daddr=" + value));
                                startActivity(intent);
                            }
                        }else{
                            Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        Toast.makeText(context,value, Toast.LENGTH_SHORT)
                                .show();
                    }

                } catch (Exception e) {
                    Toast.makeText(RecoveryDetailsActivityLtptwo.this,"Error while getting meter location",Toast.LENGTH_SHORT).show();
                }

            }

        }

    }


    /**
     * Validates that a meter belongs to the user's COID; params are meter, user COID and order number.
     */
    public class checkMeterWithinSameCOID extends AsyncTask<String, Void, String> {
        /**
         * Keeps the meter number it checked, so a "true" answer can record exactly that number as
         * validatedMeterNo. Any other answer shows a toast and leaves the previous validation
         * state unchanged.
         */
        ProgressDialog dialog;
        String checkMeter ="";

        @Override
        protected String doInBackground(String... params) {
            try {
                checkMeter = params[0];
                return RecoveryDetailsActivityLtptwo.this.checkMeterWithinSameCOID(params[0], params[1], params[2]);
            } catch (Exception e) {
                return "Error";
            }
        }
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(RecoveryDetailsActivityLtptwo.this,"","validating meter location...",true);
        }
        @Override
        protected void onPostExecute(String value) {
            if(value!= null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(value.equalsIgnoreCase("true")){
                    isMeterWitinSameCOID = true;
                    validatedMeterNo = checkMeter;
                }else{
                    Toast.makeText(RecoveryDetailsActivityLtptwo.this,"Meter no doesn't exist within same COID",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
