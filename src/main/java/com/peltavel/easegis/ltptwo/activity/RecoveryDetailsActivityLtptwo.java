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

/**
 * Both LocationListener interfaces declare onLocationChanged(Location), so one method receives
 * fixes from LocationManager and from the Play services client alike.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>, ReceiveLocation {

    /**
     * The key's value is "LABEL_LIST", not the constant's name, so whoever sends and whoever reads
     * the extra must both use this constant rather than a literal.
     */
    public static final String EXTRA_FILTERED_LIST = "LABEL_LIST";
    SharedPreferences getWorkingOrder, LoginDetails;

    ProgressDialog dialog;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    Location mLastLocation;
    Encryption encryption;
    private static final String TAG = "RecoveryDetailsActivityLtptwo";
    private static String _NAMESPACE = "http://tempuri.org/";
    private static String METHOD_UPDATE_DATA = "INC_RCV_Save_Details";
    private Context context;
    private SharedPreferences spCurrentJob;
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
    private boolean isMeterWitinSameCOID = false;
    private String validatedMeterNo = "";
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_RECOVERY_GETLOCATION = "Recovery_getLocation";
    private final String METHOD_METER_WITHIN_COID = "checkMeterWithinSameCOID";
    private final String SOAP_ACTION_GET_CA_LOCATION = "http://tempuri.org/Recovery_getLocation";
    private static String METHOD_INC_RCV_USER_HELPER_DETAILS = "INC_RCV_USER_HELPER_DETAILS";
    private EditText etReconnectionReading, etReconnectionReading2;
    private EditText etReadingAtRemoval, etReadingAtRemoval2;
    private TextView etSoftDisconnectionDate;
    private EditText etPromise2payDate;
    private EditText etNewMeterNo,
            etMeterNo, etReadingAtDisconnection, etReadingAtDisconnection2, etMeterReading, etAcknowledgedBy, etAckAcknowledgedBy, etEmailId, etContactNo, etAckContactNo;

    private EditText etNearstTappingNo;

    int rotationAngle = 0;

    private CheckBox cbOtherMeterReading;
    private CheckBox cbDiffMeterNo;
    private CheckBox cbReadingNotVisible, cbSupplyRecon, cbNotice;
    private ImageView ivDropDown;
    private ImageView acImageview;
    private Toolbar toolbar;
    private AppBarLayout appbar;
    private double accuracy;
    private RadioGroup rgMeterRemoved;
    private RadioButton rbMeterRemoved, rbMeterNotRemoved;
    private LinearLayout llAcknowledgedCopyDetailsParent;
    private double currentLatitude = 0;
    private double currentLongitude = 0;
    private double uLatitude = 0;
    private double uLongitude = 0;
    private double uAccuracy = 0;

    private DbHelperLtp db;
    protected static final int REQUEST_CHECK_SETTINGS = 3;
    String Distance_Capping, EASEGIS_PROM2PAYDATE_VISIBLITY, EASEGIS_ORDER_ACCURACY;
    String sOtherMeterType, resStr = "",
            user_log_prefs = "User_Log", Payroll_no = "", Name = "";
    boolean doubleBackToExitPressedOnce = false;
    private LinearLayout llPremiseType;
    List<MasterModel> reasonPending1 = new ArrayList<MasterModel>();
    List<MasterModel> reasonPending2 = new ArrayList<MasterModel>();
    ArrayAdapter<MasterModel> adapterPending1;
    ArrayAdapter<MasterModel> adapterPending2;
    ArrayAdapter<MasterModel> adapterPending3;
    boolean cameFromError = false;
    String[] dt = null;
    boolean isMenuMapClicked = false;

    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();


    @SuppressWarnings("deprecation")
    private final static long INTERVAL = 1000 * 10;
    private final static long FASTEST_INTERVAL = 1000 * 5;
    private LocationManager mLocationManager = null;
    private final static int LOCATION_INTERVAL = 1001;
    private final static float LOCATION_DISTANCE = 10;

    private RecyclerView rvRcvPhotos;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private List<byte[]> photoList = new ArrayList<>();

    private byte[] photo1 = null, photo2 = null, photo3 = null, photo4 = null, photo5 = null, photo6 = null;
    private static final int SIGNATURE_ACTIVITY = 1;
    private byte[] signs;

    private boolean allowedToSave = true;
    private String TAG_NEARST_TAPPING_NO = "",
            TAG_ACKNOWLEDGED_BY = "";
    private boolean isMeterValidated = false;

    private ReadingDataType readingDataType;
    /**
     * The request codes in this class (1, 3, 111, 1111, 1112, 1212) are all distinct so results
     * can be told apart. A new code must not reuse any of them.
     */
    public static final int REQUEST_CODE_MR = 1111;
    public static final int REQUEST_CODE_MR_VAL = 1112;
    public static final int REQUEST_BLUETOOTH = 1212;
    private static final int REQUEST_BT_DLMS_METER = 111;

    private int etReconnectionReadingClickedCounter = 0,
            etReconnectionReading2ClickedCounter = 0,
            etReadingAtRemovalClickedCounter = 0,
            etReadingAtRemoval2ClickedCounter = 0,
            etReadingAtDisconnectionClickedCounter = 0,
            etReadingAtDisconnection2ClickedCounter = 0,
            etMeterReadingClickedCounter = 0;

    private LTP2Recovery incRecovery;
    private String readMode = "M";
    private OrderDataDetailsltp2 model;
    private int pendingOrderToSubmit = 0;
    private String applyRecoverSendLogic = "0", distanceLogic = "0";
    private int RecoverSendLogicCount = 0;
    private String oldMtrRdgMode = "M", newMtrRdgMode = "M";
    private String CURRENT_METER = "";

    String PrintFlag = "0";
    int iNumberofAttempts = 0, bOtherMeterReadingDone = 0;
    String sapCOId = "", nearbymeterreading = "";

    boolean readingFlag = false;
    private boolean bOthermeters = false;

    private List<AuthPersons> personsList = new ArrayList<>();


    private String StartJobTime = "";
    private String EndJobTime = "";

    private List<PrintModule> printToThermalPrinter = new ArrayList<>();

    /**
     * Keeps the pending-reason spinner's list in step with whether a meter reading has been typed.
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
            // When isEtAck is true the watcher changes nothing, so the same class can sit on the
            // acknowledgement field without touching the pending-reason spinner.
            if (!isEtAck) {
                // An empty reading offers the adapterPending1 list and any text, even a single
                // space, switches to adapterPending2. This runs on every edit, so the adapter is
                // set again on each keystroke.
                if (TextUtils.isEmpty(s)) {
                    spPending.setAdapter(adapterPending1);
                } else {
                    spPending.setAdapter(adapterPending2);
                }
            }
        }

        /**
         * Changes the behaviour of a watcher that is already attached. It takes effect from the
         * next text change; the spinner is not refreshed now.
         */
        public void setEtAck(boolean etAck) {
            isEtAck = etAck;
        }
    }

    private MeterReadingTextWatcher textWatcherReading, textWatcherAck;

    /**
     * Capitalises the first non-whitespace character of each word and lowercases the rest. A null
     * argument returns null and an empty string comes back empty. For example "hELLO   wORLD"
     * becomes "Hello   World", with the whitespace kept as it was.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder(givenString);
        final int N = stringBuilder.length();
        boolean toUpper = true;

        // Only whitespace starts a new word, so punctuation does not: "aNNE-mARIE" becomes
        // "Anne-marie". A leading digit takes the capital slot and is left unchanged, so "1ST"
        // becomes "1st".
        for (int i = 0; i < N; ++i) {

            char c = stringBuilder.charAt(i);

            if (toUpper) {
                if (!Character.isWhitespace(c)) {
                    // Character.toTitleCase is used rather than toUpperCase, so letters that have
                    // a separate titlecase form get that form instead of the uppercase one.
                    stringBuilder.setCharAt(i, Character.toTitleCase(c));
                    toUpper = false;
                }
            } else if (Character.isWhitespace(c)) {
                // A run of whitespace keeps the flag set, so the capital lands on the first
                // non-whitespace character after the run.
                toUpper = true;
            } else {
                stringBuilder.setCharAt(i, Character.toLowerCase(c));
            }
        }

        return stringBuilder.toString();
    }

    // Strips leading zeros, keeping a single "0" when the value is all zeros.
    public static String trimLeadingZeros(String number) {
        // The lookahead stops the match before the last character, so "000" gives "0", "00120"
        // gives "120" and "" stays "". A null argument throws NullPointerException.
        return number.replaceFirst("^0+(?!$)", "");
    }

}
