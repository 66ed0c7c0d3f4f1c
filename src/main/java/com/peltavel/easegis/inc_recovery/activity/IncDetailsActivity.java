package com.peltavel.easegis.inc_recovery.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.Model.MasterModel;
import com.peltavel.easegis.inc_recovery.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery.adapter.IncPhotoAdapter;
import com.peltavel.easegis.inc_recovery.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;

import in.balakrishnan.easycam.CameraBundleBuilder;
import in.balakrishnan.easycam.CameraControllerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Description     : This activity contains the recovery form for ZDRP,ZDRM,ZDIV,ZDIN,ZSIP orders.
 */


public class IncDetailsActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>{

    /**
     * Timing constants are in milliseconds: FASTEST_INTERVAL is 5 s and INTERVAL is 10 s.
     */
    private static final String TAG = IncDetailsActivity.class.getSimpleName();
    private static final long FASTEST_INTERVAL = 5000L;
    private static final long INTERVAL = 10000L;
    private static final float LOCATION_DISTANCE = 10.0F;
    /**
     * LOCATION_INTERVAL (100 ms) and LOCATION_DISTANCE (10 m) are the minimum time and movement
     * between GPS updates requested in onCreate.
     */
    private static final int LOCATION_INTERVAL = 100;
    private static String METHOD_UPDATE_DATA = "INC_RCV_Save_Details";
    private static String _NAMESPACE = "http://tempuri.org/";

    ScrollView layout_scrollView;
    LinearLayout hologram_seal;
    View layout_zdiv, layout_zdrp;
    Button btnLastSixReading,btnLastthreeReading;
    LinearLayout llReading2,llReading34,llReading56,button_layout,llTariffDetails;
    Button btnNext,btnPrev,btnAddQtt,btnSkipNext,btnSkipPrev;
    AppCompatButton btnReadingNext, btnReadingPrevious;
    ImageView ivDropDown, ac_imageview;
    RelativeLayout rlCustomerDetails,rlAddNewSection,rlCustomerContact,rlOrderRemarks;
    LinearLayout lldetails;
    private int ZDIV_ZSIP_current_btn = 1;
    TextView tvReadingCount, tvdsupplypurpose,tvBasicStartDate,tvdRateCategory,tvdappliedloadinkw,tvTariffDetails,tvContractorDetails,tvdServiceNo,tvdName,tvdPermanentAddr,tvdCorrespondenceAddr,tvdMruNo,tvLoadInHp;
    TextView tvdnoofpremises,tvdCustomerDetails;
    CheckBox cbMeterReplacement;
    TextView tvdca_no,tvdnoofmeters,tvAppliedTariff,tvMeterNoMultiple;
    TextView tvdapplicationno,tvdnearestconsumerno,tvdnearestmeterno,tvdno_mtr_fr_power,tvdoldMeterDetails;
    TextView tvdmonth1,tvdmonth2,tvdmonth3,tvdmonth4,tvdmonth5,tvdmonth6;
    private TextView tvDistance;
    private Context context;

    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_RECOVERY_GETLOCATION = "Recovery_getLocation";
    /**
     * The SOAP action is the namespace with the method name appended, so it stays in step with
     * METHOD_RECOVERY_GETLOCATION.
     */
    private final String SOAP_ACTION_GET_CA_LOCATION = "http://tempuri.org/"+METHOD_RECOVERY_GETLOCATION;
    LinearLayout llSealDetails, llStructType, llPuposeOfSupply, llNearestMeterNo, llReadingAtRemoval, llInstallationType,llAddMeterDetails,llAdditionalRemarks,llAbnormalitiesOthers,llEasycheck;
    LinearLayout llMeterSize,  llMeterMake,llOldMeterReading,llPreviousMeterDetails,llCancellationReason;
    LinearLayout llSpRemarks,llnearestConsumer, lldSignature, llMeterReplacementRequired,llReasonToChangeMr, llContractorDetails,llExistingMeterNo,llPhotos,llAppliedTariff,llPurposeCon;
    LinearLayout llapp_noMeter;
    LinearLayout lvInfo, lvdistanceInfo;
    ExpandableLayout elConsumerDetails;
    /**
     * Request codes are all different so activity results from each source can be told apart.
     */
    public static final int REQUEST_CODE_TERMINAL_COVER = 34242;
    public static final int REQUEST_CODE_MCB = 43453;
    public static final int REQUEST_CODE_PHOTOS = 34623;
    private static final int SIGNATURE_ACTIVITY = 1;
    byte[] signs = null,photo1=null;

    LinearLayout llnoofmeters;
    TableLayout loadTableLayout;
    LinearLayout llappliedLoad;
    ArrayList<Integer> LayoutInt = new ArrayList<>();
    TextView tvdMeterMake, tvdMeterSize;
    BarcodeEditText etTerminalCover, etMCB;
    RadioGroup rgMeterRemoved;
    RadioButton rbMeterRemoved,rbMeterNotRemoved;
    /**
     * Upper limit on photos per camera session, passed to the camera as its maximum.
     */
    public static final int LIMIT_PHOTOS = 1;
   int rotationAngle = 0;
   private RecyclerView rvIncPhotos;
   private IncPhotoAdapter incPhotoAdapter;
   private List<byte[]> photoList = new ArrayList<>();
   private Animation rotateAnimation;
    EditText eddCustomerContact,eddQuantity,etNearestMeterNo,etOldMeterReading,etReadingAtRemoval,etAdditionalRemarks,eddNewMeter,etAckBy,eddSealNo,
            eddMonth1,eddMonth2,eddMonth3,eddMonth4,eddMonth5,eddMonth6;
    EditText etAbnormalitiesOthers, etEasycheck, eddOrderRemarks;
    View getFocusView;


    Spinner spnLoadDetails, spnStructType, spPurposeOfInstallation, spRemarks,spnPurposeOfSupply;
    private FloatingActionButton fabSign;
    Button btnAddNewMeter;
    Spinner spPending, spnInstallationType, spnReplaceMeter, spnPurposeCon;
    EditText eddNewMeterMake, eddNewMeterSize;
    HashMap<String, String> hashClasses = new HashMap<>();
    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();
    MultiSelectionSpinner spnAbnormalities;
    TextView tvOrderRemarks;
    EditText eddNewReadingKwh;
    ImageView ivOrderRemarks;
    SixMeterReadingTextWatcher readingTextWatcher1,readingTextWatcher2,readingTextWatcher3,readingTextWatcher4,readingTextWatcher5,readingTextWatcher6;
    String column_data="" ;
    TextView tvCaNumber;
    String option;
    OrderDataDetails orderdata;
    boolean doubleBackToExitPressedOnce = false;
    GoogleApiClient mGoogleApiClient;
     LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    Location mLastLocation;
    private LocationManager mLocationManager = null;
    private double accuracy;

    String resStr = "", Payroll_no = "";
    Encryption encryption;
    SharedPreferences LoginDetails, getWorkingOrder;
    String user_log_prefs = "User_Log";
    DbhelperINCR dbhelperINCR;

    List<SubOrderData> subOrderDataList = new ArrayList<>();
    int count =0 ;
    HashMap<String, String> stringData = new HashMap<>();
    ArrayList<HashMap<String, String>> listData = new ArrayList<>();
    boolean isMenuMapClicked = false;
    List<MasterModel> remarksList = new ArrayList<>();
    List<MasterModel> abnormalitiesList = new ArrayList<>();
    List<MasterModel> listReasonPending, listReasonPendingCustomer;
    ArrayAdapter<MasterModel> adapterPending, adapterPendingCustomer;
    /**
     * Both values are negative, so they can never equal a real list position.
     */
    int POSITION_NO_ABNORMALITIES = -1;
    int POSITION_OTHERS = -2;
    boolean shouldValidateSuborder = false;
    boolean isSuborderError = false;
    boolean shouldSuborderSkip = false;
    int visCounter = 0;
    private String METHOD_INC_GET_ORDER_REMARKS = "INC_RCV_Get_Order_Remarks";

    // Six readings for each of the two meters, in insertion order
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings = new LinkedHashMap<String, String>() {
        {
            // Keys follow "reading" + meter number (1 or 2) + reading number (1 to 6), so
            // "reading23" is the third reading of the second meter.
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
        }
    };
    private int suborder_position = 0;

    IncRecovery incRecoveryData;
    private CompoundButton.OnCheckedChangeListener meterReplacementCheckedChangeListener;
    private double currentLatitude;
    private double currentLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isGooglePlayServicesAvailable()) {
            finish();
        }

        setContentView(R.layout.activity_inc_details);


        context = IncDetailsActivity.this;
        option = getIntent().getStringExtra("type");
        incRecoveryData = (IncRecovery) getIntent().getExtras().get("orderData");
        // count and suborder_position both start from the position passed in the intent,
        // defaulting to 0; count picks the sub order shown.
        count = suborder_position = getIntent().getIntExtra("suborder_position", 0);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(incRecoveryData.getOrder_no());
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbhelperINCR = new DbhelperINCR(getApplicationContext());
        // The second argument is "1" only when the SAP error flag is exactly "1"; a null or any
        // other flag selects "0".
        orderdata = dbhelperINCR.getSpecificOrder(incRecoveryData.getOrder_no(),incRecoveryData.getSapErrorFlag()==null||!incRecoveryData.getSapErrorFlag().equals("1")? "0":"1");

        MapMasterModel = dbhelperINCR.getMasterData();
        createLocationRequest();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationManager = (LocationManager) this.getApplicationContext().getSystemService(LOCATION_SERVICE);
        // If neither fine nor coarse location is granted, onCreate returns here, so the form is
        // never initialised, no data is filled and the photo list is not set up.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Please enable location permission.", Toast.LENGTH_SHORT).show();
            return;
        }
        // GPS updates arrive at most every 100 ms and only after 10 m of movement.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, this);
        // A freshly constructed Location holds 0,0, which the submit check treats as having no
        // position yet.
        mLastLocation = new Location(LocationManager.GPS_PROVIDER);

        try {
            init(option);

            // contains() is used so subtype codes such as "ZDRM-R02" also match their base order
            // type.
            if (option.contains("ZDIV") || option.contains("ZSIP") || option.contains("ZDRP") || option.contains("ZDRM") || option.contains("ZDIN")) {
                if(orderdata != null)
                {
                    // These order types are handled as a list of sub orders
                    if(option.contains("ZDRM-R02") || option.contains("ZDIN-T02"))
                    {
                        subOrderDataList = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO());

                        // With an empty sub order list nothing is filled and the navigation
                        // buttons keep their layout defaults.
                        if(subOrderDataList.size()>0)
                        {
                            // count must be a valid index into subOrderDataList.
                            setListData(subOrderDataList.get(count));
                            // Previous buttons are hidden on the first sub order and Next buttons
                            // on the last; with a single sub order both pairs are hidden.
                            if(count != 0)
                            {
                                btnPrev.setVisibility(View.VISIBLE);
                                btnSkipPrev.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btnPrev.setVisibility(View.GONE);
                                btnSkipPrev.setVisibility(View.GONE);
                            }
                            if(count != subOrderDataList.size()-1)
                            {
                                btnNext.setVisibility(View.VISIBLE);
                                btnSkipNext.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btnNext.setVisibility(View.GONE);
                                btnSkipNext.setVisibility(View.GONE);
                            }
                        }
                    }
                    else
                    {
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

        // This is an exact, case-insensitive match, unlike the contains() checks above, and it
        // runs even if setup threw an exception.
        if(option.equalsIgnoreCase("ZDRM-R02") || option.equalsIgnoreCase("ZDIN-T02")){
            button_layout.setVisibility(View.VISIBLE);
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
            // An empty byte array is put at index 0 before the adapter is created, so the adapter
            // never starts with an empty list.
            photoList.add(0, new byte[0]);
            incPhotoAdapter = new IncPhotoAdapter(photoList, context, new IncPhotoAdapter.PhotoOperations() {
                @Override
                public void removePhoto(int position) {
                    // The adapter was given this same list, so position is the adapter position.
                    photoList.remove(position);
                }

                @Override
                public void addPhoto() {
                    // Without camera permission the camera is not opened now; the permission is
                    // requested under REQUEST_CODE_PHOTOS instead.
                    if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    }else{
                        ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA},REQUEST_CODE_PHOTOS);
                        Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            rvIncPhotos.setAdapter(incPhotoAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        lvInfo = (LinearLayout) findViewById(R.id.lvInfo);

        lvdistanceInfo = (LinearLayout) findViewById(R.id.lvdistanceInfo);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The Google API client is disconnected every time the activity stops.
        mGoogleApiClient.disconnect();
    }
    private void openCamera(){
        Intent cam = new Intent(this,CameraControllerActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing camera activity already on the stack rather
        // than stacking a new one.
        cam.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cam.putExtra("inputData",new CameraBundleBuilder()
                .setFullscreenMode(false)
                .setDoneButtonString("Add")
                .setSinglePhotoMode(false)
                .setMax_photo(LIMIT_PHOTOS)
                .setManualFocus(true)
                .setBucketName(this.getClass().getName())
                .setPreviewEnableCount(true)
                .setPreviewIconVisiblity(true)
                .setPreviewPageRedirection(true)
                .setEnableDone(false)
                .setClearBucket(true)
                .createCameraBundle());
        startActivityForResult(cam, REQUEST_CODE_PHOTOS);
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

                // Stored order coordinates use the literal "empty" when they are absent.
                String ordLat = orderdata.getLATITUDE();
                String ordLon = orderdata.getLONGITUDE();
                if (mLastLocation != null) {
                    // Distance is only checked when both order coordinates exist and the current
                    // fix has positive latitude and longitude; otherwise the order is saved
                    // without a warning.
                    if (!ordLat.equalsIgnoreCase("empty") && !ordLon.equalsIgnoreCase("empty") && mLastLocation.getLatitude()>0.0 && mLastLocation.getLongitude()>0.0) {
                        Location location = new Location("ordLocation");
                        // Once "empty" is ruled out, the stored values must be numeric strings for
                        // parseDouble.
                        location.setLatitude(Double.parseDouble(ordLat));
                        location.setLongitude(Double.parseDouble(ordLon));

                        // distanceTo returns metres, for example 150.4 m, which the message below
                        // rounds and shows as "150m".
                        double distanceInMeter = mLastLocation.distanceTo(location);

                        // Warn before saving when the user is more than 100 m away from the order location
                        if(distanceInMeter>100){
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("It seems you are "+ Math.round(distanceInMeter) +"m away from order location. Please try to update from exact order location. In case you update the order with your current location, we will send details for further verification.").setCancelable(true)
                                    .setTitle("Warning Message")
                                    .setIcon(R.drawable.ic_alert_bell)
                                    .setPositiveButton("UPDATE",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    // UPDATE saves even though the user is far from the
                                                    // order location.
                                                    validateSave();
                                                }
                                            })
                                    .setNegativeButton("CLOSE",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // CLOSE only dismisses the dialog, so nothing is
                                                    // saved.
                                                    return;
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else{
                            validateSave();
                        }
                    }
                    else {
                        validateSave();
                    }
                }
                else{
                    validateSave();
                }
                break;

            case R.id.action_map:

                try {
                    // The flag is set before the location settings check starts, so it is already
                    // true when the check completes.
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case android.R.id.home:
                onBackPressed();
                break;

        }
        // Every item, including unknown ids, is reported as handled.
        return true;
    }

    public void validateSave() {

        Boolean flgTbFocus = CheckFieldsForValidatation.checkFocusablesEditText(getFocusView);
        Boolean flgChkSpin = CheckFieldsForValidatation.checkTouchablesSpinner(getFocusView);

        // Saving is attempted only when a stored order record was found in onCreate.
        if (orderdata != null) {
            try {
                    saveData();
            } catch (Exception e) {
                // Any exception raised while saving is reported to the user as a single generic
                // toast.
                Toast.makeText(context, "Unable to store order details.", Toast.LENGTH_LONG).show();
            }
        }

    }
}
