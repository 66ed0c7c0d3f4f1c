/*
 * Runs the recovery form for one order. The order is loaded from the local DbhelperINCR store.
 * init binds either layout_zdiv (ZDIV, ZSIP) or layout_zdrp (ZDRP, ZDRM, ZDIN) and shows or hides
 * sections by the sub type passed as the "type" extra. Single orders are filled by setData.
 * ZDRM-R02 and ZDIN-T02 orders carry a list of sub orders; next, previous and skip buttons walk
 * it, storing each one's field snapshot as the shared index count moves. Positions from a
 * LocationManager GPS listener and a GoogleApiClient fused request feed the distance banner, the
 * submit warning and the saved coordinates. saveData validates, joins the values into a
 * '^'-separated row, stores it with signature and photo bytes and finishes with RESULT_OK;
 * signature, photo, barcode and settings results return through onActivityResult.
 */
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
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.AdapterView;
import androidx.core.view.ViewCompat;
import com.peltavel.easegis.inc_recovery.dialog.MeterDetailsDialog;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import java.util.Collections;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TableRow;
import androidx.annotation.NonNull;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.common.ImageCompression.ImageCompression;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Description     : This activity contains the recovery form for ZDRP,ZDRM,ZDIV,ZDIN,ZSIP orders.
 */


public class IncDetailsActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>{

    private static final String TAG = IncDetailsActivity.class.getSimpleName();
    private static final long FASTEST_INTERVAL = 5000L;
    private static final long INTERVAL = 10000L;
    /**
     * Minimum distance in metres between the GPS updates requested in onCreate. LOCATION_INTERVAL
     * below is the minimum time in milliseconds for that same request, so an update comes when
     * either limit is passed.
     */
    private static final float LOCATION_DISTANCE = 10.0F;
    private static final int LOCATION_INTERVAL = 100;
    private static String METHOD_UPDATE_DATA = "INC_RCV_Save_Details";
    /**
     * SOAP namespace for the order remarks request that GetOrderRemarks builds together with
     * METHOD_INC_GET_ORDER_REMARKS.
     */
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
    /**
     * Which meter the six month fields currently show: 1 for the first meter (keys reading11 to
     * reading16), 2 for the second (reading21 to reading26). The reading buttons set it, and
     * SixMeterReadingTextWatcher reads it to pick the keys that typed values go into. It must
     * therefore change before the watchers are attached again, or the loaded values would be
     * written under the other meter's keys.
     */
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
    private final String SOAP_ACTION_GET_CA_LOCATION = "http://tempuri.org/"+METHOD_RECOVERY_GETLOCATION;
    LinearLayout llSealDetails, llStructType, llPuposeOfSupply, llNearestMeterNo, llReadingAtRemoval, llInstallationType,llAddMeterDetails,llAdditionalRemarks,llAbnormalitiesOthers,llEasycheck;
    LinearLayout llMeterSize,  llMeterMake,llOldMeterReading,llPreviousMeterDetails,llCancellationReason;
    LinearLayout llSpRemarks,llnearestConsumer, lldSignature, llMeterReplacementRequired,llReasonToChangeMr, llContractorDetails,llExistingMeterNo,llPhotos,llAppliedTariff,llPurposeCon;
    LinearLayout llapp_noMeter;
    LinearLayout lvInfo, lvdistanceInfo;
    ExpandableLayout elConsumerDetails;
    /**
     * Request codes handed to the two barcode fields through setREQUEST_CODE, so onActivityResult
     * can route each scan result back to the field that started it.
     */
    public static final int REQUEST_CODE_TERMINAL_COVER = 34242;
    public static final int REQUEST_CODE_MCB = 43453;
    /**
     * Used both as the camera activity request code and as the camera permission request code, so
     * onActivityResult and onRequestPermissionsResult each branch on it.
     */
    public static final int REQUEST_CODE_PHOTOS = 34623;
    /**
     * Request code for the signature screen, handled under the same constant in onActivityResult.
     */
    private static final int SIGNATURE_ACTIVITY = 1;
    /**
     * Signature and the single captured photo as raw bytes; null or an empty array means none.
     * They are stored with the order in saveData and copied into each sub order's snapshot. The
     * navigation methods set them back to null each time the form moves to another sub order.
     */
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
     * Highest number of photos the camera screen may take in one session. The form itself keeps
     * only one photo, at index 1 of photoList.
     */
    public static final int LIMIT_PHOTOS = 1;
   /**
    * Angle of the customer details arrow, switched between 0 and 180 on each tap of the header.
    */
   int rotationAngle = 0;
   private RecyclerView rvIncPhotos;
   private IncPhotoAdapter incPhotoAdapter;
   /**
    * Photos shown in the horizontal recycler. Index 0 holds an empty array added in onCreate. This
    * class keeps a captured or restored photo at index 1 and replaces it there rather than adding
    * more.
    */
   private List<byte[]> photoList = new ArrayList<>();
   private Animation rotateAnimation;
    EditText eddCustomerContact,eddQuantity,etNearestMeterNo,etOldMeterReading,etReadingAtRemoval,etAdditionalRemarks,eddNewMeter,etAckBy,eddSealNo,
            eddMonth1,eddMonth2,eddMonth3,eddMonth4,eddMonth5,eddMonth6;
    EditText etAbnormalitiesOthers, etEasycheck, eddOrderRemarks;
    /**
     * Root of whichever form layout init made visible. The validation and snapshot helpers in
     * CheckFieldsForValidatation scan this view tree, so init must set it before any save or
     * navigation step.
     */
    View getFocusView;


    Spinner spnLoadDetails, spnStructType, spPurposeOfInstallation, spRemarks,spnPurposeOfSupply;
    private FloatingActionButton fabSign;
    Button btnAddNewMeter;
    Spinner spPending, spnInstallationType, spnReplaceMeter, spnPurposeCon;
    EditText eddNewMeterMake, eddNewMeterSize;
    /**
     * Load type text mapped to its quantity text. It is filled by the add-quantity button and by
     * restoring column 10. saveData turns it into the classz column, and addTable draws it as
     * sorted rows.
     */
    HashMap<String, String> hashClasses = new HashMap<>();
    /**
     * Master lists keyed by table name, such as "INC_MASTER_LOAD_DETAILS", loaded once in
     * onCreate. Several of these lists are handed straight to spinner adapters, and
     * getPositionByValue sorts them in place, so their order can change after the first lookup.
     */
    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();
    MultiSelectionSpinner spnAbnormalities;
    TextView tvOrderRemarks;
    EditText eddNewReadingKwh;
    ImageView ivOrderRemarks;
    /**
     * One watcher per month field, created lazily in toggleTextChangeListener so the same instance
     * can be removed and added again.
     */
    SixMeterReadingTextWatcher readingTextWatcher1,readingTextWatcher2,readingTextWatcher3,readingTextWatcher4,readingTextWatcher5,readingTextWatcher6;
    /**
     * The '^'-joined row that saveData builds and stores. It is emptied at the start of each save.
     */
    String column_data="" ;
    TextView tvCaNumber;
    /**
     * Order sub type from the "type" extra, such as "ZDIV-I02" or "ZDRM-R02". Most branches test
     * it with contains, so "ZDIV-I02" matches both a "ZDIV" test and a "ZDIV-I02" test.
     */
    String option;
    OrderDataDetails orderdata;
    /**
     * True for two seconds after the first back press; a second press inside that window leaves
     * the form.
     */
    boolean doubleBackToExitPressedOnce = false;
    GoogleApiClient mGoogleApiClient;
     LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Latest known position. onCreate starts it as an empty GPS location with zero coordinates,
     * which the distance checks skip because they require positive latitude and longitude.
     * startLocationUpdates can later set it to null when the device has no last known GPS
     * position.
     */
    Location mLastLocation;
    private LocationManager mLocationManager = null;
    /**
     * Accuracy of the latest position in metres, rounded to a whole number when saved.
     */
    private double accuracy;

    /**
     * Decrypted payroll number from the User_Log preferences, sent with the meter location SOAP
     * request.
     */
    String resStr = "", Payroll_no = "";
    Encryption encryption;
    SharedPreferences LoginDetails, getWorkingOrder;
    String user_log_prefs = "User_Log";
    DbhelperINCR dbhelperINCR;

    /**
     * Sub orders of a ZDRM-R02 or ZDIN-T02 order as returned by the database. Navigation and
     * saveSubOrderDataToDb edit these objects in place as values are saved.
     */
    List<SubOrderData> subOrderDataList = new ArrayList<>();
    /**
     * Index of the sub order on screen, shared by subOrderDataList and listData. It starts at the
     * "suborder_position" extra and moves by one on each next or previous step.
     */
    int count =0 ;
    /**
     * Latest field snapshot of the current sub order, keyed by view name as returned by
     * CheckFieldsForValidatation.saveSubOrdersHash.
     */
    HashMap<String, String> stringData = new HashMap<>();
    /**
     * One snapshot per sub order index, filled as the user moves through them. Unvisited indexes
     * below a visited one hold empty maps, so list positions stay aligned with count.
     */
    ArrayList<HashMap<String, String>> listData = new ArrayList<>();
    /**
     * Set by the map menu item so the next successful settings check in onResult opens navigation;
     * onResult clears it after one attempt.
     */
    boolean isMenuMapClicked = false;
    List<MasterModel> remarksList = new ArrayList<>();
    List<MasterModel> abnormalitiesList = new ArrayList<>();
    /**
     * The two pending reason lists. The order-type list has the master list's first entry plus the
     * reasons for this order type; the customer list has that first entry plus ids 29 and 30.
     * PendingReasonTextWatcher swaps the spinner between the two adapters.
     */
    List<MasterModel> listReasonPending, listReasonPendingCustomer;
    ArrayAdapter<MasterModel> adapterPending, adapterPendingCustomer;
    /**
     * Positions in abnormalitiesList of the entries with ids "10" and "11", found in init; they
     * keep these starting values when no such entry exists.
     */
    int POSITION_NO_ABNORMALITIES = -1;
    int POSITION_OTHERS = -2;
    /**
     * Set to true by the next and previous buttons just before they call saveData. That call then
     * only validates the current sub order instead of storing the whole order. saveData sets it
     * back to false.
     */
    boolean shouldValidateSuborder = false;
    /**
     * Outcome of that sub-order validation; next and previous move only while it is false.
     */
    boolean isSuborderError = false;
    boolean shouldSuborderSkip = false;
    int visCounter = 0;
    /**
     * SOAP method name used by GetOrderRemarks.
     */
    private String METHOD_INC_GET_ORDER_REMARKS = "INC_RCV_Get_Order_Remarks";

    // Six readings for each of the two meters, in insertion order
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings = new LinkedHashMap<String, String>() {
        {
            // saveData walks these keys in insertion order and sorts values by the reading1 and
            // reading2 prefixes to build the meter 1 and meter 2 strings, so both the prefixes and
            // this order are part of the saved format.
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
    /**
     * Starting sub order index read from the intent, together with count.
     */
    private int suborder_position = 0;

    /**
     * The order passed in as the "orderData" extra. Its SapErrorFlag picks which stored copy of
     * the order onCreate loads. When that flag is "1", setData also restores the previously saved
     * form values.
     */
    IncRecovery incRecoveryData;
    private CompoundButton.OnCheckedChangeListener meterReplacementCheckedChangeListener;
    /**
     * Coordinates of the latest position, written by onLocationChanged and startLocationUpdates
     * and saved as text in saveData. Both stay 0.0 until a position arrives.
     */
    private double currentLatitude;
    private double currentLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish only schedules the close, so the rest of onCreate still runs after the Play
        // services error dialog is shown.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }

        setContentView(R.layout.activity_inc_details);


        context = IncDetailsActivity.this;
        option = getIntent().getStringExtra("type");
        // The "orderData" extra must be present: getExtras is read without a check, and the value
        // is cast to IncRecovery.
        incRecoveryData = (IncRecovery) getIntent().getExtras().get("orderData");
        // count and suborder_position both start from the same extra, which defaults to 0.
        count = suborder_position = getIntent().getIntExtra("suborder_position", 0);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(incRecoveryData.getOrder_no());
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The payroll number is stored encrypted in preferences and decrypted once here for the
        // later SOAP call.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbhelperINCR = new DbhelperINCR(getApplicationContext());
        // Loads the order by number, passing "1" when the passed order's SapErrorFlag is "1" and
        // "0" otherwise, including when the flag is null. init and setData both read this object,
        // so it must be loaded before them.
        orderdata = dbhelperINCR.getSpecificOrder(incRecoveryData.getOrder_no(),incRecoveryData.getSapErrorFlag()==null||!incRecoveryData.getSapErrorFlag().equals("1")? "0":"1");

        MapMasterModel = dbhelperINCR.getMasterData();
        // Must run before buildLocationSettingsRequest and startLocationUpdates, which both use
        // mLocationRequest.
        createLocationRequest();

        // The fused location client. onStart connects it, onStop disconnects it, and onConnected
        // starts fused updates once it is connected.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationManager = (LocationManager) this.getApplicationContext().getSystemService(LOCATION_SERVICE);
        // If neither fine nor coarse location is granted, GPS updates are not requested; the
        // form, its data and the photo list are still set up.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Please enable location permission.", Toast.LENGTH_SHORT).show();
        } else {
            // Registers this activity for GPS updates at most every 100 ms or every 10 m moved.
            // onDestroy removes the registration.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE, this);
        }
        // Placeholder with zero coordinates, so the submit check and the banner have an object to
        // read before any real position arrives.
        mLastLocation = new Location(LocationManager.GPS_PROVIDER);

        try {
            // init binds every view and listener that setData and setListData write to, so it must
            // run first. It also reads orderdata, so a missing order throws inside init and the
            // outer catch skips the data filling below.
            init(option);

            // Sub types outside these five get their views bound but no data filled.
            if (option.contains("ZDIV") || option.contains("ZSIP") || option.contains("ZDRP") || option.contains("ZDRM") || option.contains("ZDIN")) {
                if(orderdata != null)
                {
                    // These order types are handled as a list of sub orders
                    if(option.contains("ZDRM-R02") || option.contains("ZDIN-T02"))
                    {
                        subOrderDataList = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO());

                        // count must be a valid index: an out-of-range start position throws in
                        // get, and the outer catch skips the rest of this block. The navigation
                        // buttons follow the position: with three sub orders and count 2, Previous
                        // shows and Next hides; with count 0 the reverse.
                        if(subOrderDataList.size()>0)
                        {
                            setListData(subOrderDataList.get(count));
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
                            // Single orders fill from orderdata, and, when the error flag is set,
                            // from the saved row.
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

        // Exact, case-insensitive match, unlike the contains tests above. button_layout is bound
        // only in the layout_zdrp branch of init, which both of these types use.
        if(option.equalsIgnoreCase("ZDRM-R02") || option.equalsIgnoreCase("ZDIN-T02")){
            button_layout.setVisibility(View.VISIBLE);
        }

        // Spin animation for the order remarks icon, started and stopped by animateSync around
        // GetOrderRemarks.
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
            // The empty entry at index 0 is added before the adapter is made. Later code assumes
            // that a photo, when present, sits at index 1.
            photoList.add(0, new byte[0]);
            incPhotoAdapter = new IncPhotoAdapter(photoList, context, new IncPhotoAdapter.PhotoOperations() {
                @Override
                public void removePhoto(int position) {
                    // Clearing photo1 as well means a save after removal sends no photo.
                    photoList.remove(position);
                    photo1 = null;
                }

                @Override
                public void addPhoto() {
                    // Opens the camera when permission is held. Otherwise it asks for permission
                    // under REQUEST_CODE_PHOTOS, and onRequestPermissionsResult opens the camera
                    // once the permission is granted.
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
        // Distance banner views that checkDistanceInfo fills on each new position.
        lvInfo = (LinearLayout) findViewById(R.id.lvInfo);

        lvdistanceInfo = (LinearLayout) findViewById(R.id.lvdistanceInfo);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the connect in onStart, so fused updates stop while the screen is hidden.
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationManager != null) {
            // Stops the GPS listener registered in onCreate.
            mLocationManager.removeUpdates(this);
        }
    }
    private void openCamera(){
        // Launches the camera library screen. The chosen file paths come back in the "resultData"
        // extra of onActivityResult under REQUEST_CODE_PHOTOS, where they are loaded and passed to
        // onCaptureImageResult.
        Intent cam = new Intent(this,CameraControllerActivity.class);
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

                // Order coordinates are stored as text, with "empty" meaning unknown.
                String ordLat = orderdata.getLATITUDE();
                String ordLon = orderdata.getLONGITUDE();
                if (mLastLocation != null) {
                    // The check runs only when both order coordinates are known and the current
                    // position has positive latitude and longitude. Otherwise, including the zero
                    // placeholder position, saving goes ahead with no distance check.
                    if (!ordLat.equalsIgnoreCase("empty") && !ordLon.equalsIgnoreCase("empty") && mLastLocation.getLatitude()>0.0 && mLastLocation.getLongitude()>0.0) {
                        Location location = new Location("ordLocation");
                        location.setLatitude(Double.parseDouble(ordLat));
                        location.setLongitude(Double.parseDouble(ordLon));

                        // Straight-line distance in metres. Example: 250.4 m is over the limit, so
                        // the dialog says "250m away"; at 80 m the form saves at once.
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
                                                    // UPDATE saves despite the distance; CLOSE only
                                                    // dismisses the dialog and leaves the form open.
                                                    validateSave();
                                                }
                                            })
                                    .setNegativeButton("CLOSE",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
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
                    // The flag tells onResult to open navigation. The settings request is built
                    // first because checkLocationSettings sends mLocationSettingsRequest.
                    isMenuMapClicked = true;
                    buildLocationSettingsRequest();
                    checkLocationSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case android.R.id.home:
                // Routes the toolbar arrow through the same double-press guard as the device back
                // button.
                onBackPressed();
                break;

        }
        // Returns true for every item, so menu selections never reach the superclass.
        return true;
    }

    public void validateSave() {

        Boolean flgTbFocus = CheckFieldsForValidatation.checkFocusablesEditText(getFocusView);
        Boolean flgChkSpin = CheckFieldsForValidatation.checkTouchablesSpinner(getFocusView);

        // Nothing is saved until the order has loaded. Any exception thrown inside saveData is
        // reported only as a toast.
        if (orderdata != null) {
            try {
                    saveData();
            } catch (Exception e) {
                Toast.makeText(context, "Unable to store order details.", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void saveData() {


        Boolean res, res1;
        String getMCB = "", getreplacemtr = "", getImei = "", getMake = "", Id = "", sealno = "",
                myName = "", readingAtRemoval = "", classz = "", readings = "", nearestMtr = "",
                oldMtrReading = "", replMtr = "", remarks = "", additionalRemarks = "", abnormalities = "", easycheck = "",
                coverPlate = "", Kwh = "", meterSize = "", meterStatus = "",
                abnormalitiesString = "", purpose = "", constype = "", purposeOfInstallation = "";

        // Emptied first, so a save that stops early never leaves an older row to be stored.
        this.column_data = "";

        // With no position yet these become "0.0", "0.0" and "0".
        String LatString = String.valueOf(currentLatitude);
        String LongString = String.valueOf(currentLongitude);
        String AccuracyString = String.valueOf(Math.round(accuracy));
        MasterModel selectPendingItem = (MasterModel) spPending.getSelectedItem();
        res = true;
        res1 = true;
        // Field validation runs only when the chosen pending reason's id is "0", "29" or "30". For
        // any other reason res and res1 stay true, and the form is stored without the field
        // checks.
        if (selectPendingItem.getId().equalsIgnoreCase("0")
                || selectPendingItem.getId().equalsIgnoreCase("29")
                || selectPendingItem.getId().equalsIgnoreCase("30")
        ) {
            // The terminal cover field is enabled only for the two checks and disabled again right
            // after, so the checks include it.
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) etTerminalCover.enableEditText(true);
            res = CheckFieldsForValidatation.checkFocusablesEditText(this.getFocusView);
            res1 = CheckFieldsForValidatation.checkTouchablesSpinner(this.getFocusView);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) etTerminalCover.enableEditText(false);
            // A filled terminal cover value clears any error the checks left on it.
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE && !etTerminalCover.getText().toString().isEmpty()) {
                etTerminalCover.setError(null);
            }

            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                // Switches meters twice so each meter's six readings pass through the month
                // fields. Re-attaching the watchers on each switch re-validates them. Two clicks
                // always end on the meter that was shown before, because each click disables the
                // button just used. Any month error stops the save.
                for (int i = 0; i < 2; i++) {
                    if (btnReadingNext.isEnabled()) {
                        btnReadingNext.performClick();
                    } else if (btnReadingPrevious.isEnabled()) {
                        btnReadingPrevious.performClick();
                    }
                    if (eddMonth1 != null && eddMonth1.getVisibility() == View.VISIBLE && eddMonth1.getError() != null) {
                        return;
                    }
                    if (eddMonth2 != null && eddMonth2.getVisibility() == View.VISIBLE && eddMonth2.getError() != null) {
                        return;
                    }
                    if (eddMonth3 != null && eddMonth3.getVisibility() == View.VISIBLE && eddMonth3.getError() != null) {
                        return;
                    }
                    if (eddMonth4 != null && eddMonth4.getVisibility() == View.VISIBLE && eddMonth4.getError() != null) {
                        return;
                    }
                    if (eddMonth5 != null && eddMonth5.getVisibility() == View.VISIBLE && eddMonth5.getError() != null) {
                        return;
                    }
                    if (eddMonth6 != null && eddMonth6.getVisibility() == View.VISIBLE && eddMonth6.getError() != null) {
                        return;
                    }
                }
            }

            // An easycheck value outside 0 to 100 blocks the save.
            if (etEasycheck != null && etEasycheck.getVisibility() == View.VISIBLE) {
                if (etEasycheck.getError() != null) {
                    return;
                }
            }
        }

        if (option.contains("ZDRM")) {
            // ZDRM needs one of the two removal buttons checked. Setting isSuborderError keeps
            // next and previous from moving. shouldValidateSuborder is reset here because this
            // return skips the reset at the end.
            if (rgMeterRemoved.getCheckedRadioButtonId() == -1) {
                try {
                    Snackbar.make(rgMeterRemoved, "Please check meter removed or not.",
                            Snackbar.LENGTH_INDEFINITE).setAction("Okay", view -> {
                    }).setActionTextColor(ContextCompat.getColor(context, android.R.color.white)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please check meter removed or not.", Toast.LENGTH_LONG).show();
                }
                isSuborderError = true;
                shouldValidateSuborder = false;
                return;
            }
        }

        //  ? validate phase
        if (!(option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) || !shouldValidateSuborder) {
            // Failed checks stop here with a toast; nothing is written.
            if (!res || !res1) {
                Toast.makeText(IncDetailsActivity.this, "Please fill all details to continue", Toast.LENGTH_SHORT).show();
            } else {
                //  ? preparing data for non-sub order
                if (!(option.contains("ZDIN-T02") || option.contains("ZDRM-R02"))) {
                    // ZSIP forms do not read the new meter fields, so those four columns stay
                    // empty.
                    if (!option.contains("ZSIP")) {
                        myName = eddNewMeter.getText().toString();
                        meterSize = eddNewMeterSize.getText().toString();
                        getMake = eddNewMeterMake.getText().toString();
                        Kwh = eddNewReadingKwh.getText().toString();
                    }
                    Id = eddCustomerContact.getText().toString();
                    sealno = eddSealNo.getText().toString();
                    coverPlate = etTerminalCover.getText().toString();
                    getMCB = etMCB.getText().toString();
                    // Position 0 is the spinner's first entry and is stored as empty.
                    if (spnReplaceMeter != null && spnReplaceMeter.getVisibility() == View.VISIBLE && spnReplaceMeter.getSelectedItemPosition() != 0) {
                        getreplacemtr = spnReplaceMeter.getSelectedItem() != null ? spnReplaceMeter
                                .getSelectedItem().toString() : "";
                    }

                    StringBuilder readingsSb = new StringBuilder();
                    StringBuilder readingsSb1 = new StringBuilder();
                    StringBuilder headerSb = new StringBuilder();
                    if (option.contains("ZDIV") || option.contains("ZSIP")) {
                        // Joins each meter's six values with "*" and the two meters with ",".
                        // Example: meter 1 readings 100, 90, 80, 70, 60, 50 and an empty meter 2
                        // give "100*90*80*70*60*50,*****". Each builder always gets six entries,
                        // so cutting its last character always removes a trailing "*".
                        for (String key : ZDIV_ZSIP_2meterReadings.keySet()) {
                            if (key.startsWith("reading1")) {
                                readingsSb.append(ZDIV_ZSIP_2meterReadings.get(key)).append("*");
                            } else if (key.startsWith("reading2")) {
                                readingsSb1.append(ZDIV_ZSIP_2meterReadings.get(key)).append("*");
                            }
                        }
                        readings = readingsSb.toString().substring(0, readingsSb.toString().length() - 1) + ","
                                + readingsSb1.toString().substring(0, readingsSb1.toString().length() - 1);

                        if (hashClasses.size() > 0) {
                            // Writes the load entries sorted by load type text, each as master id,
                            // type and quantity joined by ",", with entries joined by "*".
                            // Example: {"FAN":"2","AC":"1"} with master ids 7 for AC and 3 for FAN
                            // gives "7,AC,1*3,FAN,2". A type with no master match gets an empty
                            // id; when several match, the last one wins.
                            TreeMap<String, String> sorted = new TreeMap<>(hashClasses);
                            Set<Map.Entry<String, String>> mapSet = sorted.entrySet();

                            for (Map.Entry<String, String> value2 : mapSet) {
                                String dataId = "";
                                for (MasterModel loadDataItem : MapMasterModel.get("INC_MASTER_LOAD_DETAILS")) {
                                    if (value2.getKey().equals(loadDataItem.getData())) {
                                        dataId = loadDataItem.getId();
                                    }
                                }

                                headerSb.append(dataId)
                                        .append(",").append(value2.getKey())
                                        .append(",").append(value2.getValue());

                                headerSb.append("*");
                            }
                            classz = headerSb
                                    .toString()
                                    .substring(0, headerSb.toString().length() - 1);
                        }

                        // The multi-select spinner supplies the selected abnormalities as text.
                        // setData reads this same column back as '*'-separated master ids.
                        abnormalities = spnAbnormalities.getSelectedItemsAsIndices();

                        if (option.contains("ZSIP")) {
                            // Position 0 counts as no choice. Purpose is stored as the master id
                            // when the selected item is a MasterModel; structure type is stored as
                            // its display text.
                            if (spnPurposeCon.getSelectedItemPosition() != 0)
                                purpose = spnPurposeCon.getSelectedItem() instanceof MasterModel
                                        ? ((MasterModel) spnPurposeCon.getSelectedItem()).getId()
                                        : spnPurposeCon.getSelectedItem().toString();
                            if (spnStructType.getSelectedItemPosition() != 0)
                                constype = spnStructType.getSelectedItem().toString();
                        }
                        remarks = eddOrderRemarks.getText().toString();
                        easycheck = etEasycheck.getText().toString();
                    }

                    // meterStatus is "1" for removed, "0" for not removed and empty when neither
                    // is checked.
                    if (option.contains("ZDRM")) {
                        remarks = eddOrderRemarks.getText().toString();
                        readingAtRemoval = etReadingAtRemoval.getText().toString();
                        meterStatus = rbMeterRemoved.isChecked() ? "1" : rbMeterNotRemoved.isChecked() ? "0" : "";
                    }

                    if (option.contains("ZDIV")) {
                        // "true" or "false" only when the replacement checkbox exists and is
                        // visible, otherwise empty.
                        replMtr = (cbMeterReplacement != null && cbMeterReplacement.getVisibility() == View.VISIBLE) ? String.valueOf(cbMeterReplacement.isChecked()) : "";
                        // For ZDIV the remarks column holds the remarks spinner text. It replaces
                        // the free-text remarks read in the block above, because this block runs
                        // after it.
                        remarks = spRemarks.getSelectedItem().toString();
                        additionalRemarks = etAdditionalRemarks.getText().toString();
                        abnormalitiesString = etAbnormalitiesOthers.getText().toString();
                    }

                    if (option.contains("ZDIN")) {
                        purposeOfInstallation = spPurposeOfInstallation.getSelectedItem() instanceof MasterModel
                                ? ((MasterModel) spPurposeOfInstallation.getSelectedItem()).getId()
                                : spPurposeOfInstallation.getSelectedItem().toString();
                    }

                    if (option.contains("ZDRP")) {
                        oldMtrReading = etOldMeterReading.getText().toString();
                    }

                    // ZDIN-T01 and ZDIN-T03 add the nearest meter number and the free-text
                    // remarks.
                    if (option.contains("ZDIN-T01") || option.contains("ZDIN-T03")) {
                        nearestMtr = etNearestMeterNo.getText().toString();
                        remarks = eddOrderRemarks.getText().toString();
                    }
                }

                // Thirty-three columns, 0 to 32, that setData reads back by position. 0-3 new
                // meter number, size, make, kWh; 4 contact; 5 seal; 6 terminal cover; 7 MCB; 8
                // replacement reason; 9 readings; 10 loads; 11 abnormalities; 12 purpose; 13
                // structure type; 14 replacement flag; 15 remarks; 16-19 always empty; 20 pending
                // reason; 21-23 latitude, longitude, accuracy; 24 old reading; 25 nearest meter;
                // 26 acknowledged by; 27 additional remarks; 28 other abnormalities; 29 easycheck;
                // 30 reading at removal; 31 purpose of installation; 32 meter status.
                this.column_data = myName + "^" + meterSize + "^" + getMake + "^" + Kwh + "^" + Id + "^"
                        + sealno + "^" + coverPlate + "^" + getMCB + "^" + getreplacemtr + "^"
                        + readings + "^" + classz + "^"
                        + abnormalities + "^" + purpose + "^" + constype + "^" + replMtr + "^" + remarks + "^" + "" + "^" + "" + "^" + "" + "^" + "" + "^" +
                        (spPending.getSelectedItemPosition() != 0 ? spPending.getSelectedItem().toString() : "") + "^" + LatString + "^" + LongString
                        + "^" + AccuracyString + "^" + oldMtrReading + "^" + nearestMtr + "^" + etAckBy.getText().toString()
                        + "^" + additionalRemarks + "^" + abnormalitiesString + "^" + easycheck + "^" + readingAtRemoval
                        + "^" + (option.contains("ZDIN") ? purposeOfInstallation : "")
                        + "^" + meterStatus;

                // For the sub-order types the form values above were never read. Instead the whole
                // layout is snapshotted into stringData, with the barcode fields enabled only for
                // that read. ZDRM-R02 adds the removed flag as "1" or "0".
                if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) {
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) etTerminalCover.enableEditText(true);
                    if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) etMCB.enableEditText(true);
                    this.stringData = CheckFieldsForValidatation
                            .saveSubOrdersHash(
                                    this.layout_zdrp,
                                    this,
                                    signs,
                                    photo1
                            );
                    if (option.contains("ZDRM-R02")) stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
                    if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) etMCB.enableEditText(false);
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) etTerminalCover.enableEditText(false);
                }

                // Writes the snapshot to the current sub order unless an identical one, compared
                // as value lists in iteration order, is already in listData. For single orders
                // stringData and subOrderDataList are both empty, so nothing is written here.
                boolean listHasData = false;
                for (HashMap<String, String> value :
                        this.listData) {
                    List<String> ListData1 = new ArrayList<String>(value.values());
                    List<String> ListData2 = new ArrayList<String>(stringData.values());

                    if (ListData1.equals(ListData2))
                        listHasData = true;
                }

                if (!listHasData)
                    saveSubOrderDataToDb(stringData, count);

                Boolean check = false;

                // Stores the row with the signature and photo, passing null for missing or empty
                // bytes and "0" as the flag argument. On success the order is flagged, and the
                // "work_order" preferences are cleared when they hold an order number. The
                // activity then returns RESULT_OK.
                if (dbhelperINCR.Add_Updated_Orders(orderdata.getORDER_NO(),
                        orderdata.getORDER_TYPE(), orderdata.getPLANNER_GROUP(),
                        this.column_data, signs != null && signs.length > 0 ? signs : null, photo1 != null && photo1.length > 0 ? photo1 : null,
                        "0",
                        orderdata.getACTIVITY_TYPE())) {

                    check = dbhelperINCR.update_flag_order(orderdata.getORDER_NO());

                    if (check) {

                        getWorkingOrder = getSharedPreferences("work_order", MODE_PRIVATE);
                        if (getWorkingOrder.contains("order_no")) {
                            SharedPreferences.Editor editor = getSharedPreferences("work_order", MODE_PRIVATE).edit();
                            editor.clear();
                            editor.commit();
                        }

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(IncDetailsActivity.this, "Failed to update order", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(IncDetailsActivity.this,
                            "Failed to add data Task already completed by you", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // The error is set when either the text or the spinner check fails.
            isSuborderError = !res || !res1;
            // A valid sub order is marked submitted with "1" in memory only. The following next or
            // previous step copies this flag into its snapshot, and saveSubOrderDataToDb stores
            // it.
            if (!isSuborderError) {
                SubOrderData updatedSubOrderModel = subOrderDataList.get(count);
                updatedSubOrderModel.setSUB_FLAG_SUBMIT("1");
                subOrderDataList.set(count, updatedSubOrderModel);
            }
            // Reset so that a later menu save takes the storing branch.
            shouldValidateSuborder = false;
        }
    }

    public void init(String OrderSubType) {
        // Views are bound in three groups: views common to all types, then the layout_zdiv set for
        // ZDIV and ZSIP, or the layout_zdrp set for ZDRP, ZDRM and ZDIN. Several fields share
        // names across both layouts. Fields that only the other layout binds stay null.
        fabSign = findViewById(R.id.fab_sign);
        layout_zdrp = findViewById(R.id.layout_zdrp);
        layout_zdiv = findViewById(R.id.layout_zdiv);
        layout_scrollView = findViewById(R.id.layout_scrollView);
        //COMMON
        tvdName = findViewById(R.id.tvdName);
        tvCaNumber = findViewById(R.id.tv_ca_number);
        tvdPermanentAddr = findViewById(R.id.tvdPermanentAddr);
        tvdCorrespondenceAddr = findViewById(R.id.tvdCorrespondenceAddr);
        tvdMruNo = findViewById(R.id.tvdMruNo);
        tvdServiceNo = findViewById(R.id.tvdServiceNo);
        tvdca_no = findViewById(R.id.tvdca_no);
        tvdsupplypurpose = findViewById(R.id.tvdsupplypurpose);
        tvdnoofmeters = findViewById(R.id.tvdnoofmeters);
        tvdnoofpremises = findViewById(R.id.tvdnoofpremises);
        tvdappliedloadinkw = findViewById(R.id.tvdappliedloadinkw);
        tvdRateCategory = findViewById(R.id.tvdRateCategory);
        tvdapplicationno = findViewById(R.id.tvdapplicationno);
        tvdno_mtr_fr_power = findViewById(R.id.tvdno_mtr_fr_power);
        tvOrderRemarks = findViewById(R.id.tv_order_remarks);
        // orderdata must be loaded before init, since this reads it directly.
        tvOrderRemarks.setText(orderdata.getORDER_REMARKS());
        ivOrderRemarks = (ImageView) findViewById(R.id.iv_order_remarks);
        tvBasicStartDate = findViewById(R.id.tv_basic_start_date);
        llappliedLoad = findViewById(R.id.llappliedLoad);
        llapp_noMeter = findViewById(R.id.llapp_noMeter);
        lldetails = findViewById(R.id.lldetails);
        llnoofmeters = findViewById(R.id.llnoofmeters);
        lldSignature = findViewById(R.id.lldSignature);
        llPhotos = findViewById(R.id.ll_photos);
        llnearestConsumer = findViewById(R.id.llnearestConsumer);
        rlCustomerDetails = findViewById(R.id.rl_customer_details);
        ivDropDown = findViewById(R.id.iv_drop_down);
        elConsumerDetails = findViewById(R.id.el_consumer_details);
        tvdCustomerDetails = findViewById(R.id.tvdCustDetails);
        tvdnearestmeterno = findViewById(R.id.tvdnearestmeterno);
        tvdnearestconsumerno = findViewById(R.id.tvdnearestconsumerno);
        ac_imageview = findViewById(R.id.ac_imageview);
        rvIncPhotos = findViewById(R.id.rv_inc_photos);
        // The panel starts expanded. Each tap toggles it, turns the arrow 180 degrees over 500 ms,
        // and sets the header to "Customer Details" when expanded or to the current customer's
        // name when collapsed. The sub-order types use the name of the sub order on screen.
        elConsumerDetails.setExpanded(true);
        rlCustomerDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elConsumerDetails.toggle();
                rotationAngle = rotationAngle == 0 ? 180 : 0;
                ivDropDown.animate().rotation(rotationAngle).setDuration(500).start();
                String Custdetails = "Customer Details";
                try {
                    if (!elConsumerDetails.isExpanded()) {
                        Custdetails = OrderSubType.contains("ZDIN-T02") || OrderSubType.contains("ZDRM-R02") ? subOrderDataList.get(count).getSUB_NAME() : orderdata.getNAME();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvdCustomerDetails.setText(Custdetails);
            }
        });
        llAppliedTariff = findViewById(R.id.ll_applied_tariff);
        tvAppliedTariff = findViewById(R.id.tv_applied_tariff);
        // Tapping the remarks icon fetches fresh remarks for this order in the background.
        ivOrderRemarks.setOnClickListener((view) -> {
            GetOrderRemarks dsAsync = new GetOrderRemarks();
            dsAsync.execute(orderdata.getORDER_NO());
        });
        if (OrderSubType.contains("ZDIV") || OrderSubType.contains("ZSIP")) {
            layout_zdiv.setVisibility(View.VISIBLE);
            // getFocusView is set inline here to layout_zdiv, making it the tree that validation
            // scans.
            llPreviousMeterDetails = (getFocusView = layout_zdiv).findViewById(R.id.llPreviousMeterDetails);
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
            eddMonth2 = layout_zdiv.findViewById(R.id.eddMonth2);
            eddMonth3 = layout_zdiv.findViewById(R.id.eddMonth3);
            eddMonth4 = layout_zdiv.findViewById(R.id.eddMonth4);
            eddMonth5 = layout_zdiv.findViewById(R.id.eddMonth5);
            eddMonth6 = layout_zdiv.findViewById(R.id.eddMonth6);
            eddCustomerContact = layout_zdiv.findViewById(R.id.eddCustomerContact);
            eddOrderRemarks = layout_zdiv.findViewById(R.id.eddOrderRemarks);

            etMCB = layout_zdiv.findViewById(R.id.et_mcb);
            eddNewMeter = layout_zdiv.findViewById(R.id.eddNewMeter);
            eddNewMeterSize = layout_zdiv.findViewById(R.id.eddNewMeterSize);
            eddNewMeterMake = layout_zdiv.findViewById(R.id.eddNewMeterMake);
            eddNewReadingKwh = layout_zdiv.findViewById(R.id.eddNewReadingKwh);
            etTerminalCover = layout_zdiv.findViewById(R.id.et_terminal_cover);
            llTariffDetails = findViewById(R.id.ll_tariff_details);
            tvTariffDetails = findViewById(R.id.tv_tariff_details);
            llMeterReplacementRequired = layout_zdiv.findViewById(R.id.llMeterReplacementRequired);
            llSealDetails = layout_zdiv.findViewById(R.id.llSealDetails);
            llReasonToChangeMr = layout_zdiv.findViewById(R.id.llReasonToChangeMr);
            tvMeterNoMultiple = findViewById(R.id.tv_meter_no_multiple);
            tvReadingCount = findViewById(R.id.tv_reading_count);
            btnReadingNext = findViewById(R.id.btn_reading_next);
            btnReadingPrevious = findViewById(R.id.btn_reading_previous);
            llEasycheck = layout_zdiv.findViewById(R.id.ll_easycheck);
            etEasycheck = layout_zdiv.findViewById(R.id.et_easycheck_result);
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


            // Attaches the six reading watchers and runs each once on the current text.
            toggleTextChangeListener(true);


            if (OrderSubType.contains("ZSIP")) {
                // ZSIP orders clear the remarks field's tag. Elsewhere this class puts a field's
                // label in its tag while the field is in use and clears the tag when it is not, as
                // with the Others abnormalities field.
                eddOrderRemarks.setTag(null);
            }

            etMCB.setTag(null);
            // Each barcode field gets its own request code so its scan result comes back to it in
            // onActivityResult.
            etMCB.setREQUEST_CODE(REQUEST_CODE_MCB);
            etTerminalCover.setREQUEST_CODE(REQUEST_CODE_TERMINAL_COVER);
            tvTariffDetails.setText(orderdata.getRATE_CATEGORY());

            // Enabled buttons are tinted black and disabled ones light grey, so the disabled
            // direction shows which meter is on screen.
            int states[][] = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};

            int textColor[] = {Color.BLACK, Color.LTGRAY};

            //Creating a ColorStateList based on state values and color values
            ColorStateList colorStateList = new ColorStateList(states, textColor);
            ViewCompat.setBackgroundTintList(btnReadingPrevious, colorStateList);
            ViewCompat.setBackgroundTintList(btnReadingNext, colorStateList);

            btnReadingPrevious.setEnabled(false);
            // Shows "Meter 1 of 1" when METER_NO2 is empty and "Meter 1 of 2" otherwise. With one
            // meter the next/previous row is hidden.
            tvReadingCount.setText("Meter 1 of " + (orderdata.getMETER_NO2().isEmpty() ? "1" : "2"));
            if (orderdata.getMETER_NO2().isEmpty()) {
                findViewById(R.id.ll_readings_next_previous).setVisibility(View.GONE);
            }
            // Sets ZDIV_ZSIP_current_btn first. It then detaches the watchers so that loading the
            // stored values does not write partial text into the map, and attaches them again,
            // which re-runs validation on the loaded meter. btnReadingNext follows the same steps
            // for meter 2.
            btnReadingPrevious.setOnClickListener(view -> {
                try {
                    ZDIV_ZSIP_current_btn = 1;
                    tvReadingCount.setText("Meter 1 of " + (orderdata.getMETER_NO2().isEmpty() ? "1" : "2"));
                    tvMeterNoMultiple.setText("Meter no :- " + orderdata.getMETER_NO());
                    btnReadingNext.setEnabled(true);
                    btnReadingPrevious.setEnabled(false);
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
                    tvReadingCount.setText("Meter 2 of " + (orderdata.getMETER_NO2().isEmpty() ? "1" : "2"));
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
            // Easycheck must be a number from 0 to 100 inclusive: "100.5" gets an error and "100"
            // clears it. Text that does not parse, including an empty field, leaves the current
            // error as it is.
            etEasycheck.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        try {
                            float val = Float.parseFloat(s.toString());
                            if (val < 0.0f || val > 100.0f) {
                                etEasycheck.setError("0 to 100 only.");
                            } else {
                                etEasycheck.setError(null);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            if (OrderSubType.contains("ZDIV")) {
                // These three ZDIV sub types show the replacement checkbox, whose state shows or
                // hides the new meter section, and they show seal details. Other ZDIV types hide
                // seal details unless the I17 case below shows them again.
                if (OrderSubType.contains("ZDIV-I02") || OrderSubType.contains("ZDIV-I14") || OrderSubType.contains("ZDIV-I19")) {
                    llMeterReplacementRequired.setVisibility(View.VISIBLE);
                    cbMeterReplacement = layout_zdiv.findViewById(R.id.cb_meter_replacement);
                    cbMeterReplacement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                rlAddNewSection.setVisibility(View.VISIBLE);
                            } else {
                                rlAddNewSection.setVisibility(View.GONE);
                            }
                        }
                    });
                    llSealDetails.setVisibility(View.VISIBLE);
                } else {
                    llSealDetails.setVisibility(View.GONE);
                }
                llEasycheck.setVisibility(View.VISIBLE);
                // I17 shows the seal section, but only its hologram part.
                if (OrderSubType.contains("ZDIV-I17")) {
                    llSealDetails.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_tv_seal_details).setVisibility(View.GONE);
                    findViewById(R.id.ll_barcodes).setVisibility(View.GONE);
                    hologram_seal = layout_zdiv.findViewById(R.id.hologram_seal);
                    hologram_seal.setVisibility(View.VISIBLE);
                }
                if (OrderSubType.contains("ZDIV-I23")) {
                    llPreviousMeterDetails.setVisibility(View.GONE);
                }
            }
            // ZSIP reuses the account number slot for the contact number and shows the easycheck
            // section.
            if (OrderSubType.contains("ZSIP")) {
                try {
                    rlAddNewSection.setVisibility(View.VISIBLE);
                    llEasycheck.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_title_ca_number)).setText("Contact Number");
                    tvCaNumber.setText(orderdata.getCONTACT_NO());
                    // The part after the first "-" picks which sections to hide. Example:
                    // "ZSIP-P06" gives "P06", which hides only the structure type; a suffix not
                    // listed here keeps every section.
                    int ind = OrderSubType.indexOf("-");
                    if (ind != -1) {
                        switch (OrderSubType.substring(ind + 1)) {
                            case "P09":
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P06":
                                llStructType.setVisibility(View.GONE);

                                break;
                            case "P07":
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P01":
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P02":
                                findViewById(R.id.llLoadDetails).setVisibility(View.GONE);
                                findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P13":
                            case "P17":
                            case "P18":
                                findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P04":
                                findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // These spinners are backed directly by master lists from MapMasterModel.
            ArrayAdapter<MasterModel> adapter = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL"));
            spnReplaceMeter.setAdapter(adapter);


            ArrayAdapter<MasterModel> adapter1 = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_LOAD_DETAILS"));
            spnLoadDetails.setAdapter(adapter1);

            ArrayAdapter<MasterModel> adapter2 = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_CONNECTION_PURPOSE"));
            spnPurposeCon.setAdapter(adapter2);

            ArrayAdapter<MasterModel> adapter3 = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_STRUCTURE_TYPE"));
            spnStructType.setAdapter(adapter3);

            List<MasterModel> list = MapMasterModel.get("INC_MASTER_REASON_PENDING");
            // These assign the listReasonPending and listReasonPendingCustomer fields, as the
            // ZDRP/ZDRM/ZDIN branch does.
            listReasonPending = new ArrayList<>();
            listReasonPendingCustomer = new ArrayList<>();
            // The master list's first entry heads both lists.
            if (list.size() > 0) {
                listReasonPending.add(list.get(0));
                listReasonPendingCustomer.add(list.get(0));
            }
            for (MasterModel model : list) {
                // A reason tied to an order type is added only when option contains this order's
                // type; for example "ZDIV-I02" contains "ZDIV".
                if (OrderSubType.contains(orderdata.getORDER_TYPE())) {
                    if (model.getOrder_type() != null)
                        if (model.getOrder_type().equals(orderdata.getORDER_TYPE()))
                            listReasonPending.add(model);
                }

                // Ids 29 and 30 always join the customer list, whatever the order type.
                if (model.getId().equals("29") || model.getId().equals("30"))
                    listReasonPendingCustomer.add(model);


            }
            adapterPendingCustomer = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPendingCustomer);
            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);

            // The spinner starts on the order-type list. The PendingReasonTextWatcher on the first
            // month field switches it to the customer list once that field holds text.
            spPending.setAdapter(adapterPending);
            spPending.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            eddMonth1.addTextChangedListener(new PendingReasonTextWatcher());

            llSpRemarks.setVisibility(View.VISIBLE);
            spRemarks.setVisibility(View.VISIBLE);
            // The remarks choices are fixed here rather than read from master data; "-1" is the
            // "--Select--" entry.
            remarksList = new ArrayList<MasterModel>() {{
                add(new MasterModel("-1", "--Select--", false));
                add(new MasterModel("1", "1. Unable to execute MRI", false));
                add(new MasterModel("2", "2. MRI done", false));
                add(new MasterModel("3", "3. Easycheck done", false));
                add(new MasterModel("4", "4. Easycheck not done", false));
            }};
            ArrayAdapter<MasterModel> adapterSealDetails = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, remarksList);
            spRemarks.setAdapter(adapterSealDetails);
            llAdditionalRemarks.setVisibility(View.VISIBLE);

            btnAddNewMeter.setVisibility(View.GONE);

            // ZDIV relabels the readings button, hides structure type and purpose, and shows
            // tariff details. ZSIP ends with the new meter section hidden and order remarks shown.
            if (OrderSubType.contains("ZDIV")) {
                btnLastthreeReading.setText("Prev. 12 Readings");
                llStructType.setVisibility(View.GONE);
                llPurposeCon.setVisibility(View.GONE);
                llTariffDetails.setVisibility(View.VISIBLE);
            }else{
                rlAddNewSection.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
            }

            abnormalitiesList = MapMasterModel.get("INC_MASTER_ABNORMALITIES");
            // Adds an "Others" entry whose id is the list size before adding: 11 master entries
            // give "Others" the id "11". The list is the one held in MapMasterModel, so the shared
            // list gains this entry.
            abnormalitiesList.add(new MasterModel((abnormalitiesList.size()) + "", "Others", false));
            spnAbnormalities.setItems(abnormalitiesList);
            // Records where ids "10" and "11" sit, so the selection listener can keep them
            // exclusive.
            for (int i = 0; i < abnormalitiesList.size(); i++) {
                if (abnormalitiesList.get(i).getId().equals("10")) {
                    POSITION_NO_ABNORMALITIES = i;
                }
                if (abnormalitiesList.get(i).getId().equals("11")) {
                    POSITION_OTHERS = i;
                }
            }

            // Makes "10" and "Others" exclusive choices. Checking "10" clears every other item.
            // Checking "Others" clears every other item and shows the free-text field, with its
            // label in the tag. Any other state hides that field and clears its tag. "10" is
            // tested first, so it wins when both are set.
            spnAbnormalities.setOnMultipleItemSelectedListener(new MultiSelectionSpinner.OnMultipleItemSelectedListener() {
                @Override
                public void onItemSelected(DialogInterface dialog, int which, boolean isChecked, boolean[] mSelection) {
                    if (mSelection != null) {
                        try {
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
                                llAbnormalitiesOthers.setVisibility(View.VISIBLE);
                                // The label in the tag marks the free-text field as in use while
                                // Others is chosen; the else branch clears the tag.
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

            // Turns the quantity field into a stepper once a load type is chosen. On release, a
            // touch over the left drawable subtracts one and a touch over the right drawable adds
            // one; either turns an empty field into "1". A consumed touch returns true. Without a
            // load type, a toast asks for one.
            eddQuantity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!spnLoadDetails.getSelectedItem().toString().contains("--")) {
                        v.performClick();
                        EditText editText = (EditText) v;

                        final int DRAWABLE_LEFT = 0;
                        final int DRAWABLE_RIGHT = 2;


                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (event.getX() <= (editText.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width())) {
                                if (editText.getText() != null && !TextUtils.isEmpty(editText.getText())) {
                                    int quantity = Integer.parseInt(editText.getText().toString());
                                    if (quantity <= 0) {
                                        // A value of 0 or less resets to "1" instead of going
                                        // lower. Example: "3" becomes "2", "1" becomes "0", and
                                        // "0" becomes "1".
                                        editText.setText("1");
                                        return true;
                                    }
                                    editText.setText((quantity - 1) + "");
                                } else {
                                    editText.setText("1");
                                }
                                return true;
                            } else if (event.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                if (editText.getText() != null && !TextUtils.isEmpty(editText.getText())) {
                                    int quantity = Integer.parseInt(editText.getText().toString());
                                    editText.setText((quantity + 1) + "");
                                } else {
                                    editText.setText("1");
                                }
                                return true;
                            }
                        }
                        return false;

                    } else {
                        Toast.makeText(IncDetailsActivity.this, "Please select any one Load type.", Toast.LENGTH_SHORT).show();
                    }

                    return false;
                }
            });
            // Adds or updates the quantity for the chosen load type, or removes the entry when the
            // quantity is empty or "0". It then redraws the table: cleared, a header row when
            // entries remain, then one sorted row per entry.
            btnAddQtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantity = eddQuantity.getText().toString().trim();
                    String selectedLoadClass = spnLoadDetails.getSelectedItem().toString();
                    if (!selectedLoadClass.contains("--")) {

                        if (quantity.length() != 0 && !quantity.equals("0")) {
                            hashClasses.put(selectedLoadClass, quantity);
                        } else {
                            hashClasses.remove(selectedLoadClass);
                        }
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

            // Choosing a real load type pre-fills the quantity with "1"; choosing the placeholder
            // entry containing "--" clears it.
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

            // ZSIP shows the customer contact row and hides the replacement controls.
            if (OrderSubType.contains("ZSIP")) {
                rlCustomerContact.setVisibility(View.VISIBLE);
                llMeterReplacementRequired.setVisibility(View.GONE);
                spnReplaceMeter.setVisibility(View.GONE);
            }
            btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String readingData = btnLastthreeReading.getTag().toString();
                        // The dialog shows PREVIOUS_READING. getTag is read first, so the dialog
                        // opens only when the button carries a tag.
                        MeterDetailsDialog dialog = new MeterDetailsDialog(IncDetailsActivity.this, orderdata.getPREVIOUS_READING());
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
            });

            btnLastSixReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String readingData = btnLastSixReading.getTag().toString();
                        // Shows the text stored in the button's tag; a missing tag throws and the
                        // dialog is skipped.
                        MeterDetailsDialog dialog = new MeterDetailsDialog(IncDetailsActivity.this, readingData);
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
            });

            // This listener is set after the one above, so it is the one that runs. It skips only
            // the exact "--Select Load Details Type--" text rather than any text containing "--".
            btnAddQtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantity = eddQuantity.getText().toString().trim();
                     String selectedLoadClass = spnLoadDetails.getSelectedItem().toString();
                    if (!selectedLoadClass.equals("--Select Load Details Type--")) {

                        if (quantity.length() != 0 && !quantity.equals("0")) {
                            hashClasses.put(selectedLoadClass, quantity);
                        } else {
                            hashClasses.remove(selectedLoadClass);
                        }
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

        }

        // The layout_zdrp branch binds the form used by meter replacement, removal and
        // installation types, including the sub-order navigation buttons.
        if (OrderSubType.contains("ZDRP") || OrderSubType.contains("ZDRM") || OrderSubType.contains("ZDIN")) {
            layout_zdrp.setVisibility(View.VISIBLE);
            // getFocusView is set inline here to layout_zdrp.
            btnLastthreeReading = (getFocusView = layout_zdrp).findViewById(R.id.btnLastthreeReading);
            btnAddNewMeter = layout_zdrp.findViewById(R.id.btnAddNewMeter);
            tvdoldMeterDetails = layout_zdrp.findViewById(R.id.tvdoldMeterDetails);
            tvdMeterSize = layout_zdrp.findViewById(R.id.tvdMeterSize);
            tvdMeterMake = layout_zdrp.findViewById(R.id.tvdMeterMake);
            llAddMeterDetails = layout_zdrp.findViewById(R.id.llAddMeterDetails);
            llAddMeterDetails.setVisibility(View.GONE);
            etAckBy = layout_zdrp.findViewById(R.id.et_ack_by);
            eddSealNo = layout_zdrp.findViewById(R.id.eddSealNo);
            eddNewMeter = layout_zdrp.findViewById(R.id.eddNewMeter);
            eddNewMeterSize = layout_zdrp.findViewById(R.id.eddNewMeterSize);
            eddNewMeterMake = layout_zdrp.findViewById(R.id.eddNewMeterMake);
            eddNewReadingKwh = layout_zdrp.findViewById(R.id.eddNewReadingKwh);
            etMCB = layout_zdrp.findViewById(R.id.et_mcb);
            etMCB.setTag(null);
            etMCB.setREQUEST_CODE(REQUEST_CODE_MCB);
            etTerminalCover = layout_zdrp.findViewById(R.id.et_terminal_cover);
            etTerminalCover.setREQUEST_CODE(REQUEST_CODE_TERMINAL_COVER);
            // ZDRM clears the terminal cover tag and relabels the reason field for meter removal.
            if (OrderSubType.contains("ZDRM")) {
                etTerminalCover.setTag(null);
                ((TextView) findViewById(R.id.tvdReasonToChangeMr)).setText("Reason for Mtr Removal");
            }
            eddCustomerContact = layout_zdrp.findViewById(R.id.eddCustomerContact);
            etOldMeterReading = layout_zdrp.findViewById(R.id.et_old_meter_reading);
            llOldMeterReading = layout_zdrp.findViewById(R.id.ll_old_meter_reading);
            etNearestMeterNo = layout_zdrp.findViewById(R.id.et_nearest_meter_no);
            llNearestMeterNo = layout_zdrp.findViewById(R.id.ll_nearest_meter_no);
            etReadingAtRemoval = layout_zdrp.findViewById(R.id.et_reading_at_removal);
            llReadingAtRemoval = layout_zdrp.findViewById(R.id.ll_reading_at_removal);
            llContractorDetails = layout_zdrp.findViewById(R.id.ll_contractor_details);
            tvContractorDetails = layout_zdrp.findViewById(R.id.tv_contractor_details);
            // Contractor number and name, joined by a space.
            tvContractorDetails.setText(orderdata.getLEC_NO() + " " + orderdata.getLEC_NAME());
            tvLoadInHp = layout_zdrp.findViewById(R.id.tv_load_in_hp);
            tvLoadInHp.setText(orderdata.getHP());
            llMeterMake = layout_zdrp.findViewById(R.id.ll_meter_make);
            llMeterSize = layout_zdrp.findViewById(R.id.ll_meter_size);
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

            // Text in any of these fields switches the pending reasons to the customer list;
            // clearing it switches them back.
            etReadingAtRemoval.addTextChangedListener(new PendingReasonTextWatcher());
            etNearestMeterNo.addTextChangedListener(new PendingReasonTextWatcher());
            etOldMeterReading.addTextChangedListener(new PendingReasonTextWatcher());

            // Validates the current sub order through saveData with shouldValidateSuborder set,
            // and moves forward only when no error was found. btnPrev does the same in the other
            // direction.
            btnNext.setOnClickListener(view -> {
                try {
                    shouldValidateSuborder = true;
                    saveData();

                    if (!isSuborderError) {
                        nextSubOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            btnPrev.setOnClickListener(view -> {
                try {
                    shouldValidateSuborder = true;
                    saveData();
                    if (!isSuborderError) {
                        previousSubOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Skip buttons run the field checks with the second argument true, ignore the results
            // and move anyway. The terminal cover field is enabled only during those checks.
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
                    // The same listener serves both skip buttons and tells them apart by view id.
                    int viewId = view.getId();
                    if (viewId == R.id.btn_skip_next) {
                        nextSubOrder();
                    } else if (viewId == R.id.btn_skip_previous) {
                        previousSubOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            btnSkipNext.setOnClickListener(listener);
            btnSkipPrev.setOnClickListener(listener);

            // Bound only here; onCreate shows it for ZDRM-R02 and ZDIN-T02.
            button_layout = layout_zdrp.findViewById(R.id.button_layout);

            spnReplaceMeter = layout_zdrp.findViewById(R.id.spnReplaceMeter);
            ArrayAdapter<MasterModel> adapter = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL"));
            spnReplaceMeter.setAdapter(adapter);
            spnInstallationType = layout_zdrp.findViewById(R.id.spnInstallationType);
            ArrayAdapter<MasterModel> adapter1 = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_INSTALLATION_TYPE"));
            spnInstallationType.setAdapter(adapter1);
            spnPurposeOfSupply = layout_zdrp.findViewById(R.id.spnPurposeOfSupply);
            ArrayAdapter<MasterModel> adapter2 = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_PURPOSE_OF_SUPPLY"));
            spnPurposeOfSupply.setAdapter(adapter2);
            spPurposeOfInstallation = layout_zdrp.findViewById(R.id.sp_purpose_of_installation);
            ArrayAdapter<MasterModel> adapter3 = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_PURPOSE_OF_INSTL"));
            spPurposeOfInstallation.setAdapter(adapter3);
            if (OrderSubType.contains("ZDIN")) {
                findViewById(R.id.ll_purpose_of_installation).setVisibility(View.VISIBLE);
            }
            // Builds the same two pending reason lists as the ZDIV branch, for the layout_zdrp
            // spinner.
            spPending = layout_zdrp.findViewById(R.id.sp_pending);
            List<MasterModel> list = MapMasterModel.get("INC_MASTER_REASON_PENDING");

            listReasonPending = new ArrayList<>();

            listReasonPendingCustomer = new ArrayList<>();
            if (list.size() > 0) {
                listReasonPending.add(list.get(0));
                listReasonPendingCustomer.add(list.get(0));
            }
            for (MasterModel model : list) {
                if (OrderSubType.contains(orderdata.getORDER_TYPE())) {
                    if (model.getOrder_type() != null)
                        if (model.getOrder_type().equals(orderdata.getORDER_TYPE()))
                            listReasonPending.add(model);
                }
                if (model.getId().equals("29") || model.getId().equals("30"))
                    listReasonPendingCustomer.add(model);
            }
            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);
            adapterPendingCustomer = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPendingCustomer);
            spPending.setAdapter(adapterPending);

            hologram_seal.setVisibility(View.GONE);
            // ZDIN hides the meter-change sections and shows the application details. Only an
            // exact "ZDIN-T03" keeps the number-of-meters row hidden.
            if (OrderSubType.contains("ZDIN")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.GONE);
                llappliedLoad.setVisibility(View.VISIBLE);
                if (!OrderSubType.equalsIgnoreCase("ZDIN-T03"))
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

            // ZDRM starts with most sections hidden, including pending reasons, photos and the
            // signature button. The listener below reveals them once either removed or not removed
            // is checked, and nothing hides them again.
            if (OrderSubType.contains("ZDRM")) {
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

                CompoundButton.OnCheckedChangeListener listener1 = (buttonView, isChecked) -> {
                    // Only the newly checked button acts; the uncheck event on the other button is
                    // ignored.
                    if (isChecked) {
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
            if (OrderSubType.contains("ZDRP")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.VISIBLE);
            }
            btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String readingData = btnLastthreeReading.getTag().toString();
                        MeterDetailsDialog dialog = new MeterDetailsDialog(IncDetailsActivity.this, orderdata.getPREVIOUS_READING());
                        dialog.show();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // ZDRP asks for the old meter's reading.
            if (OrderSubType.contains("ZDRP"))
                llOldMeterReading.setVisibility(View.VISIBLE);
            if (OrderSubType.contains("ZDIN-T03") || OrderSubType.contains("ZDIN-T01")) {
                llContractorDetails.setVisibility(View.VISIBLE);
                llMeterMake.setVisibility(View.GONE);
                llMeterSize.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
                // ZDIN-T01 and ZDIN-T03 remarks are limited to 40 characters.
                eddOrderRemarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            }
            // ZDIN-T02 also shows contractor details but keeps meter make and size.
            if (OrderSubType.contains("ZDIN-T02")) {
                llContractorDetails.setVisibility(View.VISIBLE);
            }
            if (OrderSubType.contains("ZDRM")) {
                // Only the first "*"-separated record of PREVIOUS_READING is used. It needs at
                // least four comma-separated fields; with fewer, the previous detail is left unset.
                // The fields go to the model in their stored order.
                List<String> previousReading = Arrays.asList(Arrays.asList(orderdata.getPREVIOUS_READING().split("\\*")).get(0).split(","));
                if (previousReading.size() > 3) {
                    MeterDetailsDialog.MeterReadingDataModel meterReadingDataModel = new MeterDetailsDialog.MeterReadingDataModel(previousReading.get(0), previousReading.get(1), previousReading.get(2), previousReading.get(3));
                    // Reformats the day/month/year text to day, short month name and year in the
                    // device locale; when parsing fails, the raw text is shown.
                    String mrDate = meterReadingDataModel.getMrData();
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        Date date = simpleDateFormat.parse(mrDate);
                        simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        mrDate = simpleDateFormat.format(date);
                    } catch (Exception e)

                    {
                        e.printStackTrace();
                    }
                    // Shown as kWh reading, date and note, separated by "/".
                    String previousDetail = meterReadingDataModel.getKwhrdg() + "/" + mrDate + "/" + meterReadingDataModel.getMrNote();
                    ((TextView) findViewById(R.id.tv_previous_meterdetail)).setText(previousDetail);
                }
            }
        }

        if (btnAddNewMeter != null) {
            btnAddNewMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the new meter details with a 1000 ms fade-in. Otherwise it fades them
                    // out over 500 ms and hides them when the fade ends. The button label switches
                    // between "Cancel" and "New Meter Details".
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
                                        llAddMeterDetails.setVisibility(View.GONE);
                                    }
                                });
                        btnAddNewMeter.setText("New Meter Details");
                    }
                }
            });
        }

        fabSign.setOnClickListener(view -> {
            // The captured bytes come back in onActivityResult, which shows them and keeps them in
            // signs.
            Intent intent = new Intent(IncDetailsActivity.this, CaptureSignature.class);
            // SIGNATURE_ACTIVITY marks the returning signature result.
            startActivityForResult(intent, SIGNATURE_ACTIVITY);

        });
    }

    private void previousSubOrder() {
        // Snapshots and stores the current sub order, then steps count back by one.
        if (count >= 0 && count <= subOrderDataList.size()) {
            btnNext.setVisibility(View.VISIBLE);
            btnSkipNext.setVisibility(View.VISIBLE);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(true);
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                etMCB.enableEditText(true);

            // save data
            HashMap<String, String> OrdersHash = CheckFieldsForValidatation.saveSubOrdersHash(
                    layout_zdrp, IncDetailsActivity.this, signs, photo1
            );
            if (option.contains("ZDRM-R02")) {
                OrdersHash.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }
            // Cleared after the snapshot so the next sub order does not inherit this one's
            // signature or photo; setListData loads its own.
            signs = null;
            photo1 = null;
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                etMCB.enableEditText(false);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(false);

            // Copies the in-memory submitted flag into the snapshot, so the database gets it too.
            OrdersHash.put("sub_flag_submit", subOrderDataList.get(count).getSUB_FLAG_SUBMIT());
            // listData is indexed by count; append only when this index has no entry yet, filling
            // any gap below it with empty entries, otherwise overwrite it.
            if (listData.size() < count + 1) {
                while (listData.size() < count) {
                    listData.add(new HashMap<>());
                }
                listData.add(OrdersHash);
            } else {
                listData.set(count, OrdersHash);
            }
            // Example: with count 2 the snapshot goes to listData[2] and the database, and count
            // becomes 1. A non-empty listData[1] then refills the form, before setListData writes
            // sub order 1's stored values over it.
            saveSubOrderDataToDb(OrdersHash, count);
            count--;

            if (listData.size() > count && count >= 0 && !listData.get(count).isEmpty()) {
                CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count));
            }

        }
        // Leaving index 1 brings count to 0, which hides both Previous buttons.
        if (count >= 0 && count <= subOrderDataList.size()) {
            setListData(subOrderDataList.get(count));
            if (count < 1) {
                btnPrev.setVisibility(View.GONE);
                btnSkipPrev.setVisibility(View.GONE);
            }
        }
        // Scrolls to the top so each sub order starts at its header.
        layout_scrollView.fullScroll(ScrollView.FOCUS_UP);

    }

    private void nextSubOrder() {
        // Stepping forward needs count inside the list; otherwise only the Next buttons are
        // hidden.
        if (count >= 0 && count < subOrderDataList.size()) {
            btnPrev.setVisibility(View.VISIBLE);
            btnSkipPrev.setVisibility(View.VISIBLE);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(true);
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                etMCB.enableEditText(true);

            // save data
            stringData = CheckFieldsForValidatation.saveSubOrdersHash(
                    layout_zdrp, IncDetailsActivity.this, signs, photo1
            );
            if (option.contains("ZDRM-R02")) {
                stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }
            signs = null;
            photo1 = null;
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                etMCB.enableEditText(false);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(false);

            stringData.put("sub_flag_submit", subOrderDataList.get(count).getSUB_FLAG_SUBMIT());
            // An existing slot is overwritten, and a visited next slot refills the form before
            // setListData runs. A new slot is appended after any gap is padded with empty maps.
            if (listData.size() > count) {
                listData.set(count, stringData);
                if (listData.size() > count + 1)
                    CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count + 1));
            } else {
                while (listData.size() < count) {
                    listData.add(new HashMap<>());
                }
                listData.add(stringData);
            }

            saveSubOrderDataToDb(stringData, count);
            // Example: three sub orders at count 1: the snapshot is stored at index 1, count
            // becomes 2, sub order 2 is shown, and 2 + 1 >= 3 hides Next.
            count++;

            if (subOrderDataList.size() > count) {
                setListData(subOrderDataList.get(count));
            }
            if (count + 1 >= subOrderDataList.size()) {
                btnNext.setVisibility(View.GONE);
                btnSkipNext.setVisibility(View.GONE);
            }
            layout_scrollView.fullScroll(ScrollView.FOCUS_UP);

        } else {
            btnNext.setVisibility(View.GONE);
            btnSkipNext.setVisibility(View.GONE);
        }
    }

    private void toggleTextChangeListener(boolean enable) {
        // Watchers are created once and reused, so removing one removes the exact instance added
        // before. After the first attach, calls with true and false must alternate, or a field
        // would carry two copies of its watcher.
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

        // Attaching also runs each watcher on the current text, so the map and the month errors
        // match what is shown.
        if (enable) {
            eddMonth1.addTextChangedListener(readingTextWatcher1);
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

    public void setData(){
        tvdName.setText(orderdata.getNAME());
        // ZSIP shows the contact number in the account slot, matching the label change made in
        // init.
        tvCaNumber.setText(option.contains("ZSIP")?orderdata.getCONTACT_NO():orderdata.getCONTRACT_ACCOUNT());
        tvdPermanentAddr.setText(orderdata.getP_ADDRESS());
        tvdCorrespondenceAddr.setText(orderdata.getC_ADDRESS());
        tvdMruNo.setText(orderdata.getMRU());
        tvdServiceNo.setText(orderdata.getSERVICE_NO());
        tvBasicStartDate.setText(orderdata.getORDER_START_DATE());
        tvAppliedTariff.setText(orderdata.getAPPLIED_TARIFF());
        // An exact "ZDIN" type fills the application details.
        if (orderdata.getORDER_TYPE().equals("ZDIN")){
            tvdapplicationno.setText(orderdata.getAPPLICATION_NO());
            tvdno_mtr_fr_power.setText(orderdata.getNO_OF_METER_FOR_POWER());
            tvdca_no.setText(orderdata.getCONTRACT_ACCOUNT());
            tvdsupplypurpose.setText("");
            tvdnoofmeters.setText(orderdata.getNO_OF_METER_FOR_LIGHTNING());
            tvdnoofpremises.setText(orderdata.getNO_OF_PREMISIES());
            tvdappliedloadinkw.setText(orderdata.getAPPLIED_LOAD_IN_KW());
            tvdRateCategory.setText(orderdata.getRATE_CATEGORY());
            eddSealNo.setText(orderdata.getSEAL_NO());
            // Activity T03 relabels the nearest meter row and shows the old meter number in it.
            if (orderdata.getACTIVITY_TYPE().equals("T03")){
                ((TextView)findViewById(com.peltavel.easegis.R.id.tv_title_nearest_meter_no)).setText("Old Meter Reading");
                tvdnearestmeterno.setText(orderdata.getOLD_METER_NO());
            }else{
                ((TextView)findViewById(com.peltavel.easegis.R.id.tv_title_nearest_meter_no)).setText("Nearest Meter No");
                tvdnearestmeterno.setText(orderdata.getNO_NEAREST_METER_NO());
            }
            tvdnearestconsumerno.setText(orderdata.getNO_NEAREST_CONSUMER_NO());
        }

        if (orderdata.getORDER_TYPE().contains("ZDRP")||orderdata.getORDER_TYPE().contains("ZDRM")){
            eddSealNo.setText(orderdata.getSEAL_NO());
        }
        // Only exact "ZDIV" or "ZSIP" types set the meter number label here.
        if (orderdata.getORDER_TYPE().equals("ZDIV")||orderdata.getORDER_TYPE().equals("ZSIP")){
            tvMeterNoMultiple.setText("Meter no :- "+orderdata.getMETER_NO());
        }

        tvdoldMeterDetails.setText(orderdata.getOLD_METER_NO());
        tvdMeterMake.setText(orderdata.getOLD_METER_MAKE());
        tvdMeterSize.setText(orderdata.getOLD_METER_SIZE());


        // Saved values are restored only when the order came with SapErrorFlag "1", the same flag
        // that chose the stored copy in onCreate.
        if (incRecoveryData.getSapErrorFlag()!=null&&incRecoveryData.getSapErrorFlag().equals("1")){
            try {
                // The saved form values come back as one '^'-separated row
                String row = dbhelperINCR.getUpdatedOrderData(orderdata.getORDER_NO());
                // The -1 limit keeps trailing empty columns, and any column past the end reads as
                // "". Example: "A^^B" gives column0 "A", column1 "", column2 "B", and "" for every
                // later column.
                String[] columns = row.split("\\^",-1);
                String column0 = columns.length > 0 ? columns[0] : "";
                String column1 = columns.length > 1 ? columns[1] : "";
                String column2 = columns.length > 2 ? columns[2] : "";
                String column3 = columns.length > 3 ? columns[3] : "";
                String column4 = columns.length > 4 ? columns[4] : "";
                String column5 = columns.length > 5 ? columns[5] : "";
                String column6 = columns.length > 6 ? columns[6] : "";
                String column7 = columns.length > 7 ? columns[7] : "";
                String column8 = columns.length > 8 ? columns[8] : "";
                String column9 = columns.length > 9 ? columns[9] : "";
                String column10 = columns.length > 10 ? columns[10] : "";
                String column11 = columns.length > 11 ? columns[11] : "";
                String column12 = columns.length > 12 ? columns[12] : "";
                String column13 = columns.length > 13 ? columns[13] : "";
                String column14 = columns.length > 14 ? columns[14] : "";
                String column15 = columns.length > 15 ? columns[15] : "";
                String column16 = columns.length > 16 ? columns[16] : "";
                String column17 = columns.length > 17 ? columns[17] : "";
                String column18 = columns.length > 18 ? columns[18] : "";
                String column19 = columns.length > 19 ? columns[19] : "";
                String column20 = columns.length > 20 ? columns[20] : "";
                String column21 = columns.length > 21 ? columns[21] : "";
                String column22 = columns.length > 22 ? columns[22] : "";
                String column23 = columns.length > 23 ? columns[23] : "";
                String column24 = columns.length > 24 ? columns[24] : "";
                String column25 = columns.length > 25 ? columns[25] : "";
                String column26 = columns.length > 26 ? columns[26] : "";
                String column27 = columns.length > 27 ? columns[27] : "";
                String column28 = columns.length > 28 ? columns[28] : "";
                String column29 = columns.length > 29 ? columns[29] : "";
                String column30 = columns.length > 30 ? columns[30] : "";
                String column31 = columns.length > 31 ? columns[31] : "";
                String column32 = columns.length > 32 ? columns[32] : "";

                // The sub-order types restore their values through setListData instead.
                if (!option.contains("ZDIN-T02")&&!option.contains("ZDRM-R02")){
                    if (!option.contains("ZSIP")){
                        eddNewMeter.setText(column0);
                        eddNewMeterSize.setText(column1);
                        eddNewMeterMake.setText(column2);
                        eddNewReadingKwh.setText(column3);
                        // For non-ZDIV types, a saved new meter number opens the hidden new meter
                        // section by clicking its button.
                        if (!column0.isEmpty()&&!option.contains("ZDIV")){
                            btnAddNewMeter.performClick();
                        }

                    }
                    // Columns 4 to 7 go back to contact, seal, terminal cover and MCB in the order
                    // saveData wrote them.
                    eddCustomerContact.setText(column4);
                    eddSealNo.setText(column5);
                    etTerminalCover.setText(column6);
                    etMCB.setText(column7);

                    if (spnReplaceMeter != null&&spnReplaceMeter.getVisibility()==View.VISIBLE){
                        if (!spnReplaceMeter.getSelectedItem().toString().equals("--Select--")){
                            String[] code = column8.split("[a-zA-Z].+");
                            column8 = code[code.length-1];
                        }
                        // Matches the saved replacement reason against the master list;
                        // getPositionByValue sorts that list in place.
                        spnReplaceMeter.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL"), column8));
                    }
                    if (option.contains("ZDIV")||option.contains("ZSIP")){
                        try {
                            // Column 9 splits at "," into meter 1 and meter 2, and each part
                            // splits at "*" into its six values. A part with fewer than six values
                            // throws, and the catch leaves the remaining keys as they were. Meter
                            // 1 is then shown, with the watchers detached while loading.
                            String[] multipleMeter = column9.split(",");
                            int i=0;
                            for (String s : multipleMeter) {
                                String[] m = s.split("\\*", -1);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading11" : "reading21", m[0]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading12" : "reading22", m[1]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading13" : "reading23", m[2]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading14" : "reading24", m[3]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading15" : "reading25", m[4]);
                                ZDIV_ZSIP_2meterReadings.put(i == 0 ? "reading16" : "reading26", m[5]);
                                i++;
                            }

                            toggleTextChangeListener(false);
                            eddMonth1.setText(ZDIV_ZSIP_2meterReadings.get("reading11"));
                            eddMonth2.setText(ZDIV_ZSIP_2meterReadings.get("reading12"));
                            eddMonth3.setText(ZDIV_ZSIP_2meterReadings.get("reading13"));
                            eddMonth4.setText(ZDIV_ZSIP_2meterReadings.get("reading14"));
                            eddMonth5.setText(ZDIV_ZSIP_2meterReadings.get("reading15"));
                            eddMonth6.setText(ZDIV_ZSIP_2meterReadings.get("reading16"));
                            toggleTextChangeListener(true);

                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        try {

                            // Column 10 entries are "id,type,quantity"; only type and quantity go
                            // back into hashClasses. An empty column splits into one piece with no
                            // type, which throws and leaves the table unbuilt.
                            String[] tableValues = column10.split("\\*");
                            for (String value:tableValues){
                                String[] item = value.split(",",-1);
                                hashClasses.put(item[1],item[2]);
                            }
                            if (hashClasses.size()!=0){
                                addHeaders();
                                loadTableLayout.setVisibility(View.VISIBLE);
                            }else{
                                loadTableLayout.setVisibility(View.GONE);
                            }
                            addTable(hashClasses);
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        try {

                            // Column 11 holds '*'-separated master ids, each turned into its
                            // position in abnormalitiesList. An id with no match keeps position 0,
                            // and non-numeric text throws and leaves the spinner unchanged. The
                            // Others field shows when the last item, the appended "Others", is
                            // selected.
                            String[] abNormalities = column11.trim().split("\\*",-1);
                            int[] abNormalitiesIndex = new int[abNormalities.length];
                            for (int i=0;i<abNormalities.length;i++){
                                int a  =Integer.parseInt(abNormalities[i]);
                                for (int j=0;j<abnormalitiesList.size();j++){
                                    if (a == Integer.parseInt(abnormalitiesList.get(j).getId())){
                                        abNormalitiesIndex[i] = j;
                                        break;
                                    }
                                }
                            }
                            spnAbnormalities.setSelection(abNormalitiesIndex);

                            for (Integer idx: spnAbnormalities.getSelectedIndicies()){
                                if (idx==abnormalitiesList.size()-1){
                                    llAbnormalitiesOthers.setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // ZSIP restores purpose and structure type from columns 12 and 13.
                        if (option.contains("ZSIP")){
                            spnPurposeCon.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_CONNECTION_PURPOSE"), column12));
                            spnStructType.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_STRUCTURE_TYPE"), column13));
                        }
                        eddOrderRemarks.setText(column15);
                        etEasycheck.setText(column29);
                        etAdditionalRemarks.setText(column27);
                        // Column 15 feeds both the remarks text field and the remarks spinner,
                        // which matches the ZDIV save, where that column holds the spinner text.
                        spRemarks.setSelection(getPositionByValue(remarksList, column15));
                        etAbnormalitiesOthers.setText(column28);
                    }

                    if (option.contains("ZDRM")){
                        eddOrderRemarks.setText(column15);
                        // Column 32 is "1" for removed and "0" for not removed. Either check fires
                        // the ZDRM listener, which reveals the hidden sections.
                        rbMeterRemoved.setChecked(column32.equals("1"));
                        rbMeterNotRemoved.setChecked(column32.equals("0"));
                        etReadingAtRemoval.setText(column30);


                    }
                    if (option.contains("ZDIV")){
                        if (cbMeterReplacement!=null){
                            cbMeterReplacement.setChecked(column14.equals("true"));
                        }
                    }
                    // ZDIN restores purpose of installation from column 31.
                    if (option.contains("ZDIN")){
                        spPurposeOfInstallation.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_PURPOSE_OF_INSTL"), column31));
                    }
                    // ZDRP restores the old meter reading from column 24.
                    if (option.contains("ZDRP")){
                        etOldMeterReading.setText(column24);
                    }
                    // ZDIN-T01 and ZDIN-T03 restore the nearest meter number from column 25.
                    if (option.contains("ZDIN-T01")||option.contains("ZDIN-T03")){
                        etNearestMeterNo.setText(column25);
                    }
                    etAckBy.setText(column26);

                    // Picks the list behind the spinner's current adapter. The pending-reason
                    // watchers set that adapter as the texts above were restored, so those texts
                    // must be set before this line.
                    spPending.setSelection(getPositionByValue(spPending.getAdapter().equals(adapterPendingCustomer)?listReasonPendingCustomer:listReasonPending, column20));

                    Handler handler = new Handler();
                    // Posted to run after the current setup finishes. It reads the saved signature
                    // and photo as Base64 text, shows the signature at 500 by 500, and puts the
                    // photo at index 1, after the empty entry.
                    handler.post(() -> {
                        try {

                            HashMap<String,byte[]> data = dbhelperINCR.getUpdatedOrderSignAndPhoto(orderdata.getORDER_NO());
                             signs = Base64.decode(data.get("column_signature"), Base64.DEFAULT);
                            if (signs != null && signs.length > 0) {
                                Bitmap image = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                                runOnUiThread(() -> {
                                    lldSignature.setVisibility(View.VISIBLE);
                                    ac_imageview.setImageBitmap(Bitmap.createScaledBitmap(image, 500, 500, false));
                                });

                            }
                            photo1 = Base64.decode(data.get("column_photo1"), Base64.DEFAULT);

                            if (photo1 != null && photo1.length > 0){
                                photoList.add(photo1);
                                incPhotoAdapter.notifyItemInserted(1);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts the passed list in place by id, ignoring case, so the returned index is a position in
     * that sorted order and the list's order changes for anything else backed by it. Ids compare
     * as text, so "10" sorts before "9". An item with a code matches value on its id alone or on
     * "id data" after trimming; an item without one matches on data. For example, id "05" with
     * data "Burnt" matches "05" or " 05 Burnt ". A null value counts as "". Returns -1 when nothing
     * matches.
     */
    public int getPositionByValue(List<MasterModel> spinnerList, String value) {
        Collections.sort(spinnerList, (o1, o2) -> o1.getId().compareToIgnoreCase(o2.getId()));

        for (int i = 0; i < spinnerList.size(); i++) {
            MasterModel s = spinnerList.get(i);
            String itemText = "";

            if (s.isWithCode() && s.getId().equals(value)) {
                return i;
            } else if (s.isWithCode()) {
                itemText = s.getId() + " " + s.getData();
            } else {
                itemText = s.getData();
            }

            itemText = (itemText == null) ? "" : itemText;
            value = (value == null) ? "" : value;
            if (itemText.trim().equals(value.trim())) {
                return i;
            }
        }
        return -1;
    }

    public void setListData(SubOrderData subOrderData){




        try {
            // The header keeps "Customer Details" while the panel is expanded and shows the sub
            // order's name when it is collapsed.
            tvdCustomerDetails.setText(elConsumerDetails.isExpanded()?"Customer Details":subOrderData.getSUB_NAME());
            tvdName.setText(subOrderData.getSUB_NAME());
            tvCaNumber.setText(subOrderData.getSUB_CA_NUMBER());
            tvdPermanentAddr.setText(subOrderData.getSUB_ADDRESS());
            // Sub orders carry one address, shown as both the permanent and the correspondence
            // address.
            tvdCorrespondenceAddr.setText(subOrderData.getSUB_ADDRESS());
            tvdMruNo.setText(subOrderData.getSUB_MRU());
            tvdServiceNo.setText(subOrderData.getSUB_SERVICE_NO());

            // An exact "ZDIN" sub order fills the application details and the new meter number and
            // reading.
            if (subOrderData.getSUB_ORDER_TYPE().equals("ZDIN")){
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
                int position = getPositionByValue(MapMasterModel.get("INC_MASTER_PURPOSE_OF_INSTL"), subOrderData.getSUB_PURPOSE_OF_INSTALLATION());
                // An unmatched purpose falls back to the first entry.
                spPurposeOfInstallation.setSelection(position==-1?0:position);
            }
            // An exact "ZDRM" sub order fills the reading at removal, the removal reason and the
            // remarks.
            if (subOrderData.getSUB_ORDER_TYPE().equals("ZDRM")){
                etReadingAtRemoval.setText(subOrderData.getSUB_READING_AT_REMOVAL());
                spnReplaceMeter.setSelection(getPositionByValue(MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL"), subOrderData.getSUB_REASON_FOR_METER_REMOVAL()));
                eddOrderRemarks.setText(subOrderData.getSUB_APP_ORDER_REMARKS());
            }

            etTerminalCover.setText(subOrderData.getSUB_TERMINAL_COVER());
            etMCB.setText(subOrderData.getSUB_MCB());
            etAckBy.setText(subOrderData.getSUB_ACK_BY());
            eddCustomerContact.setText(subOrderData.getSUB_CUSTOMER_CONTACT());
            // Selects from whichever pending list the spinner currently uses, after the field
            // texts above have switched it.
            spPending.setSelection(getPositionByValue(spPending.getAdapter().equals(adapterPendingCustomer)?listReasonPendingCustomer:listReasonPending, subOrderData.getSUB_REASON_FOR_PENDING()));

            String SUB_SIGNATURE = subOrderData.getSUB_SIGNATURE();
            String SUB_PHOTO = subOrderData.getSUB_PHOTO();

            Handler handler = new Handler();
            // Runs after the views above are set. A sub order without a signature clears the
            // signature view but leaves signs as it was; the navigation methods set it to null
            // before calling here.
            handler.post(() -> {
                try {
                    if(SUB_SIGNATURE != null && !SUB_SIGNATURE.isEmpty() ) {
                        byte[] decodedString = Base64.decode(SUB_SIGNATURE, Base64.DEFAULT);
                        signs = decodedString;
                        if(signs != null && signs.length > 0){
                            Bitmap image = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                            runOnUiThread(() -> {
                                lldSignature.setVisibility(View.VISIBLE);
                                ac_imageview.setImageBitmap(Bitmap.createScaledBitmap(image, 500, 500, false));
                            });
                        }
                    }else{ac_imageview.setImageBitmap(null);
                        lldSignature.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Any older photo at index 1 is removed before this sub order's own photo, if
                    // it has one, is inserted there.
                    if(photoList.size() > 1){
                        photoList.remove(1);
                        incPhotoAdapter.notifyItemRemoved(1);
                    }
                    if(SUB_PHOTO != null && !SUB_PHOTO.isEmpty() ) {
                        byte[] decodedString = Base64.decode(SUB_PHOTO, Base64.DEFAULT);
                        photo1 = decodedString;
                        if(photo1 != null && photo1.length > 0){

                            photoList.add(1, photo1);
                            incPhotoAdapter.notifyItemInserted(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }



    }

    public void addTable(HashMap<String, String> myList){

        // The TreeMap orders rows by load type text, so "AC" comes before "FAN" whatever order
        // they were added in. Each row shows type and quantity, each also used as its cell's tag.
        TreeMap<String, String> sortedMap = new TreeMap<String, String>(myList);
        Set ts = sortedMap.entrySet();
        Iterator i = ts.iterator();
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();

            TableRow row = new TableRow(this);
            row.setLayoutParams(getLayoutParams());
            row.addView(getTextView((String) me.getKey(),(String)me.getKey(), Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(this,R.color.white)));
            row.addView(getTextView((String) me.getValue(), (String) me.getValue(), Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(this,R.color.white)));
            loadTableLayout.addView(row, getTblLayoutParams());

        }
    }

    /**
     * id becomes the view's tag. Only title is shown, always upper-cased.
     */
    private TextView getTextView(String id, String title, int color, int typeface,int bgColor)
    {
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

                TextView textView = (TextView) v.findViewById(v.getId());

            }
        });
        return tv;
    }


    private TableRow.LayoutParams getLayoutParams() {
        // Width 0 with weight 1 makes every cell share the row width equally. The 2 px left and
        // bottom margins leave gaps between cells.
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                0, TableRow.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
    }

    public void addHeaders() {

            // Must be called before addTable so the header is the first row; both callers clear
            // the table first.
            TableRow row = new TableRow(this);
            row.setLayoutParams(getLayoutParams());
        row.addView(getTextView("head1", "Selected Load TYpe",
                Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this,R.color.adaniBottom) ));
        row.addView(getTextView("head2", "Load Quantity",
                Color.WHITE, Typeface.BOLD,ContextCompat.getColor(this,R.color.adaniBottom) ));

        loadTableLayout.addView(row, getTblLayoutParams());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {

            case REQUEST_CODE_TERMINAL_COVER:
                // The scan result goes to the field that owns the code; a non-empty result clears
                // its error.
                etTerminalCover.onScanningResult(requestCode, resultCode, data);
                if (!etTerminalCover.getText().toString().isEmpty()){
                    etTerminalCover.setError(null);
                }
                break;

            case REQUEST_CODE_MCB:
                etMCB.onScanningResult(requestCode, resultCode, data);

                break;


            case SIGNATURE_ACTIVITY:

                // Signature bytes are taken only when the returned "status" is "done".
                if (resultCode == RESULT_OK) {

                    // The signature area shows on any OK result, before the status is checked.
                    lldSignature.setVisibility(View.VISIBLE);

                    Bundle bundle = data.getExtras();
                    String status = bundle.getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        signs = bundle.getByteArray("bytearray");
                        Log.i("bytearray", signs.toString());
                        File path = Environment.getExternalStorageDirectory();
                        String dir_path = path.getAbsolutePath();
                        byte[] decodedByte = signs;

                        // The image is scaled to 500 by 500 without filtering, whatever its
                        // original shape.
                        Bitmap btmp = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
                        Bitmap btmpScale = Bitmap.createScaledBitmap(btmp, 500, 500, false);
                        ac_imageview.setImageBitmap(btmpScale);  //   Display the captured signature

                        Toast.makeText(IncDetailsActivity.this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        hideSoftKeyboard();
                    }
                }

                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(IncDetailsActivity.this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_PHOTOS:
                if (resultCode == RESULT_OK) {

                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    // Each returned path is read as a file URI. A path that fails to load is
                    // skipped, and the rest go to onCaptureImageResult.
                    String[] files = data.getStringArrayExtra("resultData");
                    for (int i = 0; i < files.length; i++) {
                        try {
                            Uri uri = Uri.parse(("file://" + files[i]));
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            bitmaps.add(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    onCaptureImageResult(bitmaps);
                }


                break;

            case 3:
                switch (resultCode) {
                    // Code 3 is the resolution request started in onResult.
                    case RESULT_OK:
                        // All required changes were successfully made
                        mGoogleApiClient.connect();
                        break;
                    // Declining the settings change shows a toast and closes the screen.
                    case RESULT_CANCELED:
                        Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    default:
                        break;
                }
                break;

        }

        // The superclass still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the camera request is handled; its single result decides whether the camera
            // opens now.
            case REQUEST_CODE_PHOTOS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // Permission denied
                    Toast.makeText(context, "Camera permission is required. \n" +
                            "Please allow Camera permission.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    private void onCaptureImageResult(ArrayList<Bitmap> bitmaps) {

        try {
            // Each image is compressed, then encoded as JPEG at quality 90. Slot 1 is replaced on
            // each pass, so with two images only the second stays in photoList and photo1.
            for (Bitmap image : bitmaps) {
                ImageCompression imageCompression = new ImageCompression();
                Bitmap compressBitmap = imageCompression.compressImage(image);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                compressBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] bytes = baos.toByteArray();

                if (photoList.size() > 1) {
                    photoList.remove(1);
                    incPhotoAdapter.notifyItemRemoved(1);
                }
                photo1 = bytes;
                photoList.add(bytes);
                incPhotoAdapter.notifyItemInserted(1);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void hideSoftKeyboard() {

        // Without a focused view there is no window token to close the keyboard with, so nothing
        // happens.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }



    public void saveSubOrderDataToDb(HashMap<String,String> OrdersHash, int counter ){

        // Ignores indexes outside the sub order list. Each known snapshot key updates the matching
        // field of the in-memory sub order and its database column, which is found by the sub
        // order's CA number; keys not listed are ignored. Example: "et_mcb" updates SUB_MCB and
        // the "sub_mcb" column.
        if (counter<subOrderDataList.size()){

            Iterator iterator = OrdersHash.entrySet().iterator();
            SubOrderData subOrderData =subOrderDataList.get(counter);
            while (iterator.hasNext()){
                Map.Entry subData =  (Map.Entry) iterator.next();
                switch (subData.getKey().toString()){

                    case "sub_photo":
                        subOrderData.setSUB_PHOTO(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_photo",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "sub_signature":
                        subOrderData.setSUB_SIGNATURE(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_signature",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_mcb":
                        subOrderData.setSUB_MCB(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_mcb",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "sub_flag_submit":
                        subOrderData.setSUB_FLAG_SUBMIT(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_flag_submit",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "eddNewMeter":
                        subOrderData.setSUB_METER_NO(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_meter_no",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "eddNewReadingKwh":
                        subOrderData.setSUB_METER_READING(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_meter_reading",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_terminal_cover":
                        subOrderData.setSUB_TERMINAL_COVER(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_terminal_cover",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_nearest_meter_no":
                        subOrderData.setSUB_NEAREST_METER_NO(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_nearest_meter_no",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "spnReplaceMeter":
                        subOrderData.setSUB_REASON_FOR_METER_REMOVAL(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_meter_removal",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "rg_meter_removed":
                        subOrderData.setSUB_FLAG_METER_REMOVED(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_flag_meter_removed",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "sp_pending":
                        subOrderData.setSUB_REASON_FOR_PENDING(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_reason_for_pending",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "spnInstallationType":
                        subOrderData.setSUB_INSTALLATION_TYPE(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_installation_type",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "sp_purpose_of_installation":
                        subOrderData.setSUB_PURPOSE_OF_INSTALLATION(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_purpose_of_installation",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_ack_by":
                        subOrderData.setSUB_ACK_BY(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_ack_by",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "spnPurposeOfSupply":
                        subOrderData.setSUB_PURPOSE_OF_SUPPLY(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_purpose_of_supply",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "eddCustomerContact":
                        subOrderData.setSUB_CUSTOMER_CONTACT(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_customer_contact",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_reading_at_removal":
                        subOrderData.setSUB_READING_AT_REMOVAL(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_reading_at_removal",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    // A second key name for the terminal cover, stored in the same column as
                    // "et_terminal_cover".
                    case "eddTerminialCover":
                        subOrderData.setSUB_TERMINAL_COVER(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_terminal_cover",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "eddOrderRemarks":
                        subOrderData.setSUB_APP_ORDER_REMARKS(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_order_remarks",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;
                }
                // The same object is written back on each pass.
                subOrderDataList.set(counter,subOrderData);
            }

        }

    }

    @Override
    public void onBackPressed() {

        // A first press shows the toast and sets the flag; a second press within 2000 ms leaves
        // the screen. After the posted runnable clears the flag, the next press starts over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to cancel form filling", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }


    }



    /**
     * Sets six month names into the given views, counting back month by month from Jan-2016.
     * @param viewId ids of the text views to fill
     */
    public void getPreviosmonthName(ArrayList<Integer> viewId){
        String actualMonth;
        //Format for the month object
        SimpleDateFormat month_date = new SimpleDateFormat("MMM-yyyy");
        //Calendar instance is obtained
        Calendar cal = Calendar.getInstance();
        try {
            // Parsing uses the default locale's month names. On a parse failure the calendar keeps
            // the current month.
            cal.setTime(month_date.parse("Jan-2016"));
        } catch (ParseException e) {
        }
        //Obtaining the month name as string from the calendar, stepping back one month each time
        for (int i = 1; i <= 6; i++) {
            // viewId needs at least six ids. Each pass labels the next view and steps one month
            // back, so the sixth view gets the month five before the first.
            actualMonth = month_date.format(cal.getTime());
            TextView textView = (TextView) findViewById(viewId.get(i-1));
            textView.setText(actualMonth);
            cal.add(Calendar.MONTH, -1);
        }
    }

    private boolean isGooglePlayServicesAvailable() {
        // On failure this shows the Play services error dialog with request code 0 and returns
        // false.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    protected void createLocationRequest() {
        // Asks for fused updates every 10 s, never more often than every 5 s, at high accuracy.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void buildLocationSettingsRequest() {
        // Describes what the fused request needs from the device settings. checkLocationSettings
        // sends it, and onResult handles the answer.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);

        mLocationSettingsRequest = builder.build();
    }

    protected void checkLocationSettings() {
        // The answer arrives asynchronously in onResult.
        PendingResult<LocationSettingsResult> result =LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    protected void startLocationUpdates() {

        // Returns when neither location permission is held. Otherwise it starts fused updates to
        // onLocationChanged and reads the last known GPS position.
        if ((ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED)) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");
        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // Replaces mLastLocation, including the zero placeholder, with the last GPS position or
        // null. A null value leaves the coordinates and the banner unchanged.
        Location loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        mLastLocation = loc;
        if (mLastLocation != null) {
            currentLatitude = loc.getLatitude();
            currentLongitude = mLastLocation.getLongitude();
            accuracy = mLastLocation.getAccuracy();
            checkDistanceInfo(mLastLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {


        // Serves both the LocationManager GPS listener and the fused listener, since both
        // interfaces declare this same method. Whichever delivers last sets the coordinates that
        // are saved with the order.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation = location;
        checkDistanceInfo(mLastLocation);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Turning GPS off starts a settings check, which can ask the user through onResult to turn
        // it back on.
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Fused updates need a connected client, so they start here.
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


        // A resolvable failure opens the Play services resolution screen under code 9000; other
        // failures are only logged.
        if (connectionResult.hasResolution()) {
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
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();
        // SUCCESS connects the client. When the map menu asked for it, the device is online and
        // both order coordinates are known, it opens navigation to the order coordinates, using
        // the maps app when present and a web map address with start and destination otherwise.
        // RESOLUTION_REQUIRED asks the user under code 3.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can initialize location requests here.
                mGoogleApiClient.connect();
                if (isMenuMapClicked) {
                    ConnectionDetector connectionDetector = new ConnectionDetector(this);
                    if (connectionDetector.isConnectingToInternet()) {
                        String orderLat = orderdata.getLATITUDE();
                        String orderLng = orderdata.getLONGITUDE();


                        if (!orderLat.equalsIgnoreCase("empty") && !orderLng.equalsIgnoreCase("empty")) {
                            if (mLastLocation != null) {
                                String currLocation = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                                String dest = orderLat + "," + orderLng;

                                // Create a Uri from an intent string. Use the result to create an Intent.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + dest);
                                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                // Make the Intent explicit by setting the Google Maps package
                                mapIntent.setPackage("com.google.android.apps.maps");
                                // Attempt to start an activity that can handle the Intent
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://maps.google.com/maps?saddr=" + currLocation + "&daddr=" + dest));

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
                    // Cleared whatever the outcome, so a later settings check does not reopen
                    // navigation.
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
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");

                break;
        }
    }

    public void checkDistanceInfo(Location mLastLocation) {
        try {
            String orderLat = orderdata.getLATITUDE();
            String orderLng = orderdata.getLONGITUDE();


            // Shows the distance on red beyond 100 m and on green otherwise. Example: 85.6 m shows
            // "You are 86m away" on green. Missing order coordinates, or a position without
            // positive latitude and longitude, blank the banner. Any exception, such as
            // non-numeric stored coordinates, is dropped and leaves the banner as it was.
            if (!orderLat.equalsIgnoreCase("empty") && !orderLng.equalsIgnoreCase("empty") && mLastLocation.getLatitude() > 0.0 && mLastLocation.getLongitude() > 0.0) {
                Location orderLoc = new Location("ordLocation");
                orderLoc.setLatitude(Double.parseDouble(orderLat));
                orderLoc.setLongitude(Double.parseDouble(orderLng));

                double distance = mLastLocation.distanceTo(orderLoc);

                if (distance > 100) {
                    lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                    tvDistance.setText("You are " + Math.round(distance) + "m away from order location");
                } else {
                    lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                    tvDistance.setText("You are " + Math.round(distance) + "m away from order location");
                }
            } else {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvDistance.setText("");
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        // Connects each time the screen becomes visible; onConnected then starts fused updates.
        mGoogleApiClient.connect();
    }
  

    public String getCALocation() {

        final String NAMESPACE = "http://tempuri.org/";
        final String METHOD = "Recovery_getLocation";
        String result = "Some error occurred. Please try again.";
        // Sends payroll, MRU, meter number, CA number and co_id to the location method. Returns
        // the response text, or the default error message on any failure. It makes a network call,
        // so it runs off the main thread, as GetCALocationTask does.
        SoapObject request = new SoapObject(NAMESPACE, METHOD);
        request.addProperty("payroll", Payroll_no);
        request.addProperty("MRU", orderdata.getMRU());
        request.addProperty("meterNo", orderdata.getMETER_NO());
        request.addProperty("caNumber", orderdata.getCONTRACT_ACCOUNT());
        request.addProperty("co_id",orderdata.getCOID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The auth header uses decrypted username and credential entries from the base class
        // lists.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)),
                encryption.decryptOrNull((String) getServiceCredential().get(23)));
        SharedPreferences serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server base address is stored encrypted in "serverip_log"; the fixed service path is
        // appended to it.
        String server_ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String WSDLnamespaceLOCATION = "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            result = ((SoapPrimitive) NetworkHelper.call(IncDetailsActivity.this, request, envelope, server_ip + WSDLnamespaceLOCATION, 50000)
                    .getResponse()).toString();
        } catch (Exception e2) {

        }
        return result;
    }

    private void animateSync(View v, boolean animate) {
        // true repeats the spin without end; false sets the repeat count to 0 to end the
        // repetition.
        if (animate) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            v.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.setRepeatCount(0);
        }
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private class GetOrderRemarks extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Background SOAP call for the order's remarks, using the same auth header and server
            // address as getCALocation; any failure yields "".
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_GET_ORDER_REMARKS);
            request.addProperty("order_no", strings[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)),
                    encryption.decryptOrNull((String) getServiceCredential().get(23)));
            SharedPreferences preferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String server_ip = encryption.decryptOrNull(preferences.getString("server_ip",""));
            String result = "";
            try {
                result = NetworkHelper.call(IncDetailsActivity.this, request, envelope,
                        server_ip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx",
                        200000).getResponse().toString();
            } catch (Exception Ex) {

            }
            return result;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The icon is disabled and spinning while the call runs, so a second fetch cannot
            // start.
            ivOrderRemarks.setEnabled(false);
            animateSync(ivOrderRemarks, true);
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
            ivOrderRemarks.setEnabled(true);
            animateSync(ivOrderRemarks, false);
            // Only non-empty text is stored and shown; an empty result keeps the old remarks.
            if (!TextUtils.isEmpty(o)) {
                dbhelperINCR.updateOrderRemarks(orderdata.getORDER_NO(), o);
                tvOrderRemarks.setText(o);
            }
        }
    }

    private class PendingReasonTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text selects the order-type reasons, and any text selects the customer reasons
            // (the first entry plus ids 29 and 30). Each change sets an adapter again.
            if (TextUtils.isEmpty(s)) {
                spPending.setAdapter(adapterPending);
            } else {
                spPending.setAdapter(adapterPendingCustomer);
            }
        }
    }




    private class SixMeterReadingTextWatcher implements TextWatcher {
        boolean isEnabled=true;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (isEnabled) {

                    // -1 marks an empty or unparsable reading
                    int reading1 = -1, reading2 = -1, reading3 = -1, reading4 = -1, reading5 = -1, reading6 = -1;
                    boolean mapError = false;
                    try {
                        // Each change re-reads all six month fields, not just the edited one. It
                        // stores their raw text under the current meter's keys and parses them;
                        // text that is not an integer gets "Invalid value" and counts as missing.
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading11" : "reading21"), eddMonth1.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth1.getText())) {
                            reading1 = Integer.parseInt(eddMonth1.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth1.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading12" : "reading22"), eddMonth2.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth2.getText())) {
                            reading2 = Integer.parseInt(eddMonth2.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth2.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading13" : "reading23"), eddMonth3.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth3.getText())) {
                            reading3 = Integer.parseInt(eddMonth3.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth3.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading14" : "reading24"), eddMonth4.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth4.getText())) {
                            reading4 = Integer.parseInt(eddMonth4.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth4.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading15" : "reading25"), eddMonth5.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth5.getText())) {
                            reading5 = Integer.parseInt(eddMonth5.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth5.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading16" : "reading26"), eddMonth6.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth6.getText())) {
                            reading6 = Integer.parseInt(eddMonth6.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth6.setError("Invalid value");
                    }
                    // Each later field must not exceed any earlier one, so month 1 holds the
                    // highest reading and later fields the same or lower; missing values are left
                    // out of the comparison. Example: 500, 480, 490 flags field 3 because 490 >
                    // 480, while field 2 stays clear.
                    if (reading2 != -1 && reading1 != -1 && (reading2 > reading1)) {
                        mapError = true;
                        eddMonth2.setError("Reading should not be greater than previous readings");
                    }
                    if (!mapError) {
                        eddMonth2.setError(null);
                    }
                    // Reset for each field, so one field's error does not block clearing the next
                    // field.
                    mapError = false;
                    if (reading3 != -1 && reading2 != -1 && (reading3 > reading2)) {
                        mapError = true;
                        eddMonth3.setError("Reading should not be greater than previous readings");
                    }
                    if (reading3 != -1 && reading1 != -1 && (reading3 > reading1)) {
                        mapError = true;
                        eddMonth3.setError("Reading should not be greater than previous readings");
                    }
                    if (!mapError) {
                        eddMonth3.setError(null);
                    }
                    mapError = false;

                    if (reading4 != -1 && reading3 != -1 && (reading4 > reading3)) {
                        mapError = true;
                        eddMonth4.setError("Reading should not be greater than previous readings");
                    }
                    if (reading4 != -1 && reading2 != -1 && (reading4 > reading2)) {
                        mapError = true;
                        eddMonth4.setError("Reading should not be greater than previous readings");
                    }
                    if (reading4 != -1 && reading1 != -1 && (reading4 > reading1)) {
                        mapError = true;
                        eddMonth4.setError("Reading should not be greater than previous readings");
                    }
                    if (!mapError) {
                        eddMonth4.setError(null);
                    }
                    mapError = false;
                    if (reading5 != -1 && reading4 != -1 && (reading5 > reading4)) {
                        mapError = true;
                        eddMonth5.setError("Reading should not be greater than previous readings");
                    }
                    if (reading5 != -1 && reading3 != -1 && (reading5 > reading3)) {
                        mapError = true;
                        eddMonth5.setError("Reading should not be greater than previous readings");
                    }
                    if (reading5 != -1 && reading2 != -1 && (reading5 > reading2)) {
                        mapError = true;
                        eddMonth5.setError("Reading should not be greater than previous readings");
                    }
                    if (reading5 != -1 && reading1 != -1 && (reading5 > reading1)) {
                        mapError = true;
                        eddMonth5.setError("Reading should not be greater than previous readings");
                    }
                    if (!mapError) {
                        eddMonth5.setError(null);
                    }
                    mapError = false;
                    if (reading6 != -1 && reading5 != -1 && (reading6 > reading5)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }
                    if (reading6 != -1 && reading4 != -1 && (reading6 > reading4)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }
                    if (reading6 != -1 && reading3 != -1 && (reading6 > reading3)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }
                    if (reading6 != -1 && reading2 != -1 && (reading6 > reading2)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }
                    if (reading6 != -1 && reading1 != -1 && (reading6 > reading1)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }

                    if (!mapError) {
                        eddMonth6.setError(null);
                    }


                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
    public class GetCALocationTask extends AsyncTask<String, Void, String> {
        /**
         * Progress dialog shown in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... args) {
            String result = null;
            try {
                // An exception here becomes "Error", which onPostExecute shows as a toast.
                result = getCALocation();
            } catch (Exception e) {
                result = "Error";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(IncDetailsActivity.this, "",
                    "getting meter location...", true);
        }

        @Override
        protected void onPostExecute(final String result) {
            if (result != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // A result starting with "1" is used unchanged as the navigation destination;
                    // anything else is shown as a message. The current position is checked in both
                    // cases, although only the web address uses it.
                    if (result.startsWith("1")) {


                        if (mLastLocation != null) {
                            String latlng1 = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + result);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {

                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + latlng1 + "&daddr=" + result));
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();

                        }


                    } else {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(IncDetailsActivity.this, "Error while getting meter location", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
