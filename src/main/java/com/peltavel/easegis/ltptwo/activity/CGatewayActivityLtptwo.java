package com.peltavel.easegis.ltptwo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.ImageCompression.ImageCompression;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.constants.Const;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;
import com.peltavel.easegis.ltptwo.model.CModelGatewayFields;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.utils.CUtils;

import in.balakrishnan.easycam.CameraBundleBuilder;
import in.balakrishnan.easycam.CameraControllerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Implements OnMapReadyCallback so that onMapReady below runs once the map fragment, requested
 * with getMapAsync(this) in onCreate, is ready. That callback stores the device's reverse-geocoded
 * site address but only puts a hint into the edit text.
 */
public class CGatewayActivityLtptwo extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Holds the gateway numbers left after consumed ones are removed during the merge. Items are
     * only appended here, then copied into listOfStaticGatewayNoData.
     */
    ArrayList<String> arrayListResultForSpinnerWithUpdatedValue;
    /**
     * Base list that setSpinnerDataForGatewayNo copies into the spinner before it appends the
     * scanned value. After the merge with consumed numbers it refers to the same list object as
     * listOfGatewayNos.
     */
    public List<String> listOfStaticGatewayNoData;
    /**
     * Filled only by the consumed-number merge: "--Select--" at index 0, followed by the remaining
     * gateway numbers in sorted order.
     */
    public List<String> listOfGatewayNos;

    public ImageView imageViewForInstallationPhoto;

    /**
     * These four views stay hidden and only serve as anchors for setError messages. onTapSubmitBtn
     * shows one when its check fails and hides it again once the check passes.
     */
    AutoCompleteTextView autoCompleteTextViewForInstallationPhoto;
    AutoCompleteTextView autoCompleteTextViewForGatewayNo;
    AutoCompleteTextView autoCompleteTextVwJobStatusRadioBtnsSection;
    AutoCompleteTextView autoCompleteTextVwCommunicationStatusRadioBtnsSection;

    /**
     * Holds the last scanned QR value under "SPEditorQrCodeScan". onCreate empties it and onResume
     * reads it back.
     */
    SharedPreferences sharedPreferencesForQRCodeScan;
    SharedPreferences.Editor sharedPreferenceEditorForQRCodeScan;
    /**
     * Holds the chosen gateway number under "SPEditorGatewayNo". onCreate empties it, spinner
     * picks and photo capture write it, and onTapSubmitBtn prefers it over m_strGatewayNo whenever
     * it is non-empty.
     */
    SharedPreferences sharedPreferencesForGatewayNo;
    SharedPreferences.Editor sharedPreferenceEditorGatewayNo;
    /**
     * Carries the Base64 installation photo under "SPEditorCameraCompressedImage". It is written
     * only in onTapSubmitBtn, just before the preview screen opens.
     */
    SharedPreferences sharedPreferencesForCompressedImageFromCamera;
    SharedPreferences.Editor sharedPreferenceEditorCameraCompressedImage;

    /**
     * Snapshot of the form that onTapCameraBtn takes and onCaptureImageResult copies back into the
     * fields. It is null until the camera button has been tapped.
     */
    public CModelGatewayFields objModelGatewayReadableFields;

    public TextView textViewCancellationReasonLbl;
    public TextView textViewGatewayNoLbl;

    private SharedPreferences LoginDetails; // for storing payroll no globally
    /**
     * Session preferences. The stored "session_token" is decrypted into m_strToken in onCreate.
     */
    private SharedPreferences loginSessionPrefs;
    private static String user_log_prefs = "User_Log";

    /**
     * Last scanned QR value. setSpinnerDataForGatewayNo appends it as the final spinner item, and
     * "No Data" takes its place when nothing was scanned or the extras were missing.
     */
    public String m_strScannedQrCodeData = "";
    /**
     * Filled only in onTapSubmitBtn right before the preview screen starts, so it is empty at any
     * earlier point.
     */
    public String m_strEncodedStringInBase64 = "";
    /**
     * Order coordinates as a "latitude, longitude" string, from the KeyLocation extra or the
     * database. onCreate splits it on ", " into dLatitude and dLongitude, and the map button
     * passes it on unchanged.
     */
    public String m_strLocationFromOrder = "";
    public String m_strOrderNo = "";
    public String m_strAddress = "";
    public String m_strZone = "";
    public String m_strLocation = "";
    /**
     * Label of the chosen job status, taken from the job status master table rather than from the
     * button text.
     */
    public String m_strRadioBtnJobStatus = "";
    /**
     * "NA" whenever the job is completed; otherwise the cancellation reason item picked in the
     * spinner.
     */
    public String m_strCancellationReason = "";
    /**
     * Set to "NA" when a cancellation reason is picked. For a completed job it holds the chosen
     * spinner item, and onTapSubmitBtn rejects "NA", "No Data", "--Select--" and the empty string.
     */
    public String m_strGatewayNo = "";
    public String m_strRadioBtnCommunicationStatus = "";
    /**
     * Reverse-geocoded address of the device. onTapSubmitBtn does nothing unless this is
     * non-empty.
     */
    public String m_strCurrentLocationToPassOnNextScreen = ""; //Address
    /**
     * Reverse-geocoded address of the order's own coordinates. It is also shown in txtVwLocation
     * and sent to the preview as addressLocation.
     */
    public String m_strAddressOfOrderedLocationInText = "";
    /**
     * Device coordinates as "latitude, longitude", passed to the preview as site_address_lat_long.
     * It is empty when the photo-time lookup finds no location.
     */
    public String m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = "";

    public RadioGroup radioGroupJobStatus;
    public RadioGroup radioGroupCommunicationStatus;
    public RadioButton radioButtonJobStatusCompleted;
    public RadioButton radioButtonJobStatusCancelled;
    public RadioButton radioButtonCommunicationStatusConnected;
    public RadioButton radioButtonCommunicationStatusDisconnected;
    public TextView txtVwOrderLocation;
    public TextView txtVwAddress;
    public TextView txtVwZone;
    public TextView txtVwLocation;
    public EditText editTextReverseGeocodedAddressLocation;
    EditText editTextForAddressOne;
    EditText editTextForAddressTwo;
    EditText editTextForAddressThree;
    public Button btnLocateMap;
    public Button btnScan;
    public View vwEmptyScannerEnd;

    public Spinner spinnerForGatewayNo;
    public Spinner spinnerForCancellationReason;
    public Bitmap m_imgBitmap;
    /**
     * Backing list of the gateway spinner's adapter. The database and SOAP loaders also use it
     * first as a holding list for fetched numbers, before the merge rebuilds it.
     */
    ArrayList<String> arrayListForSpinnerDataGatewayNo;

    ArrayAdapter spinnerForGatewayNoAdapter;
    /**
     * Items are appended without clearing, so this list grows each time
     * setSpinnerDataForCancellationReason runs.
     */
    ArrayList<String> arrayListForSpinnerDataCancellationReason;
    ArrayAdapter spinnerForCancellationReasonAdapter;

    public LinearLayout linearLayoutForRootGateway;
    LinearLayout linearLayoutGateway;
    LinearLayout linearLayoutCancellationReason;
    LinearLayout linearLayoutReadableAddress;

    /**
     * Opened in onCreate and closed in onDestroy. Every master table, order and gateway lookup in
     * this screen goes through it.
     */
    public DbHelperLtp objDbEarlier;
    LocationManager mLocationManager;
    LocationRequest mLocationRequest;
    public FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Used only for the fallback location that onMapReady builds when no last location is known.
     */
    Location locationCurrent;

    // Required Global Variables
    public SupportMapFragment supportMapFragment;
    public Toolbar toolbar;
    public OnMapReadyCallback googleMap;
    /**
     * Decrypts the stored payroll number and session token. The SOAP task builds its own instance
     * for the server address and service credentials.
     */
    Encryption encryption;

    // Variables For Storing In Database
    String Payroll_no = "";
    String m_strTitle = "";
    /**
     * Consumed gateway numbers from readDataFromTblAssignedMaterials. The merge removes these from
     * the list of available numbers before the spinner is built.
     */
    ArrayList<String> arrayListForSpinnerConsumedGatewayNoItem;
    public String m_strToken = "";
    /**
     * Filled by validateAddressFields from the three edit texts, even when validation fails. They
     * stay null until that method first runs.
     */
    String m_strAddressOne, m_strAddressTwo, m_strAddressThree;
    Boolean m_bFlagStatus = false;
    /**
     * Value of the KeyScreenDetermination extra. navigateBack compares it with
     * "IncRecActivityAdapterScreen" and "IncRecMapsActivity" to pick the back target, and
     * onTapSubmitBtn passes it on to the preview screen.
     */
    String m_strIncRecActivityAdapterOrIncRecMapsActivityFinder = "";

    // Coordinates Of The Ordered Location
    double dLatitude, dLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgateway_ltptwo);

        // For Closing This Screen When Asked To Exit
        Intent intent = getIntent();
        // finish() only asks the activity to close, so the rest of onCreate still runs when EXIT
        // is true. onResume repeats the same check.
        boolean intent2 = intent.getBooleanExtra("EXIT", false);
        if (intent2) {
            finish();
        }

        objDbEarlier = new DbHelperLtp(this);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Payroll details and the session token come from two separate preference files, and each
        // value is stored encrypted.
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        sharedPreferencesForGatewayNo = getSharedPreferences("SPForGatewayNo", MODE_PRIVATE);
        // Clears any gateway number left from an earlier form, so onTapSubmitBtn cannot read a
        // stale selection from the preference.
        sharedPreferencesForGatewayNo.edit().putString("SPEditorGatewayNo", "").apply();
        sharedPreferencesForCompressedImageFromCamera = getSharedPreferences("SPForCameraCompressedImage", MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);

        // The decrypted payroll number and token are later sent as properties of the SOAP request
        // in CFetchGatewayDataFromServerInReadableFields.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        m_strToken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));

        arrayListForSpinnerDataCancellationReason = new ArrayList<>();
        arrayListForSpinnerDataGatewayNo = new ArrayList<>();
        arrayListForSpinnerConsumedGatewayNoItem = new ArrayList<>();
        arrayListResultForSpinnerWithUpdatedValue = new ArrayList<>();

        // Replaces the empty list only when the table has rows. An empty table leaves an empty
        // list, which sends the gateway merge down its simpler branch.
        if (objDbEarlier.readDataFromTblAssignedMaterials().size() > 0) {
            arrayListForSpinnerConsumedGatewayNoItem = objDbEarlier.readDataFromTblAssignedMaterials();
        }

        autoCompleteTextViewForInstallationPhoto = findViewById(R.id.idAutoCompleteTextVwInstallationPhoto);
        autoCompleteTextViewForGatewayNo = findViewById(R.id.idAutoCompleteTextVwGatewayNo);
        autoCompleteTextVwJobStatusRadioBtnsSection = findViewById(R.id.idAutoCompleteTextVwJobStatusRadioBtnsSection);
        autoCompleteTextVwCommunicationStatusRadioBtnsSection = findViewById(R.id.idAutoCompleteTextVwCommunicationStatusRadioBtnsSection);

        // All four error anchors start hidden. onTapSubmitBtn shows them only when one of its
        // checks fails.
        autoCompleteTextViewForInstallationPhoto.setVisibility(View.GONE);
        autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
        autoCompleteTextVwJobStatusRadioBtnsSection.setVisibility(View.GONE);
        autoCompleteTextVwCommunicationStatusRadioBtnsSection.setVisibility(View.GONE);

        linearLayoutReadableAddress = findViewById(R.id.idLinearLayoutReadableAddress);
        linearLayoutGateway = findViewById(R.id.idLinearLayoutGateway);
        linearLayoutCancellationReason = findViewById(R.id.idLinearLayoutCancellationReason);
        linearLayoutForRootGateway = findViewById(R.id.idGatewayRootLinearLayout);

        textViewCancellationReasonLbl = findViewById(R.id.idTextVwCancellationReasonLbl);
        textViewGatewayNoLbl = findViewById(R.id.idTextVwGatewayNoLbl);

        btnScan = findViewById(R.id.idBtnScan);
        btnLocateMap = findViewById(R.id.idBtnLocate);
        vwEmptyScannerEnd = findViewById(R.id.idEmptyVwGatewayScannerEnd);

        radioGroupJobStatus = findViewById(R.id.idRadioGroupJobStatus);
        radioGroupCommunicationStatus = findViewById(R.id.idRadioGroupCommunicationStatus);

        radioButtonJobStatusCompleted = findViewById(R.id.idRadioBtnJobStatusOne);
        radioButtonJobStatusCancelled = findViewById(R.id.idRadioBtnJobStatusTwo);
        radioButtonCommunicationStatusConnected = findViewById(R.id.idRadioBtnOneCommunicationStatus);
        radioButtonCommunicationStatusDisconnected = findViewById(R.id.idRadioBtnTwoCommunicationStatus);

        imageViewForInstallationPhoto = findViewById(R.id.idImgVwInstallationPhoto);
        spinnerForCancellationReason = findViewById(R.id.idSpinnerForCancellationReason);
        spinnerForGatewayNo = findViewById(R.id.idSpinnerForGatewayNo);

        // txtVwLocation and txtVwOrderLocation are bound to the same view id. The order
        // coordinates written to it below are therefore replaced by the reverse-geocoded address
        // whenever geocoding returns one.
        txtVwLocation = findViewById(R.id.idTextVwLocation);
        txtVwAddress = findViewById(R.id.idTextVwAddress);
        txtVwZone = findViewById(R.id.idTextVwZone);

        // Editable Region Init
        txtVwOrderLocation = findViewById(R.id.idTextVwLocation);
        editTextReverseGeocodedAddressLocation = findViewById(R.id.idEditTxtSiteAddress);
        editTextForAddressOne = findViewById(R.id.idEditTxtAddressOne);
        editTextForAddressTwo = findViewById(R.id.idEditTxtAddressTwo);
        editTextForAddressThree = findViewById(R.id.idEditTxtAddressThree);

        // Required Global Init
        toolbar = findViewById(R.id.toolbar);

        // getMapAsync(this) makes onMapReady look up the device location as soon as the map is
        // ready. The map view itself is made invisible right after.
        supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.idLocateMap);
        supportMapFragment.getMapAsync(this);
        findViewById(R.id.idLocateMap).setVisibility(View.INVISIBLE);
        listOfStaticGatewayNoData = new ArrayList<>();
        listOfGatewayNos = new ArrayList<>();

        // For Setting Scanned QR Data Blank When Initializing Once
        sharedPreferencesForQRCodeScan = getSharedPreferences("SPForQRCodeScan", MODE_PRIVATE);
        // Empties the stored QR value, so onResume ignores values left from earlier screens and
        // acts only on a value stored after this point.
        sharedPreferenceEditorForQRCodeScan = sharedPreferencesForQRCodeScan.edit();
        sharedPreferenceEditorForQRCodeScan.putString("SPEditorQrCodeScan", "");
        sharedPreferenceEditorForQRCodeScan.commit();
        sharedPreferenceEditorForQRCodeScan.apply();

        // For Setting Values To Global Variable From Previous Intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the key is absent. A null here makes navigateBack's
            // equals call throw, and navigateBack catches that and does nothing.
            m_strIncRecActivityAdapterOrIncRecMapsActivityFinder = bundle.getString("KeyScreenDetermination");
            try {
                m_strScannedQrCodeData = bundle.getString("KEY_QR_CODE_SCANNED_DATA");
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            m_strOrderNo = bundle.getString("KeyOrderNo");
            m_strAddress = bundle.getString("KeyAddress");
            m_strLocationFromOrder = bundle.getString("KeyLocation");

            // To Show ToolBar
            setSupportActionBar(toolbar);
            // The title reads "Order No. " followed by the order number. The toolbar is installed
            // only when extras are present.
            m_strTitle = "Order No. ";
            m_strTitle += m_strOrderNo;
            getSupportActionBar().setTitle(m_strTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // Must run after m_strScannedQrCodeData is read above, because it appends the scanned
            // value, or "No Data", to the gateway spinner.
            fetchDataFromDatabaseRegardingGatewayNosUsedToDisplayInSpinnerInsteadOfServer();

            try {
                if (m_strAddress == null || m_strAddress.isEmpty()) {
                    // Used only when the caller passed no address or location. The boolean picks
                    // the value, true here for the address and false below for the location.
                    // get(0) throws when the order has no row, and the catch leaves the value as
                    // it was.
                    m_strAddress = objDbEarlier.getAddressAndLocationFromSpecificOrder(m_strOrderNo, true).get(0);
                }
                if (m_strLocationFromOrder == null || m_strLocationFromOrder.isEmpty()) {
                    m_strLocationFromOrder = objDbEarlier.getAddressAndLocationFromSpecificOrder(m_strOrderNo, false).get(0);
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            // Without extras, no toolbar is set, the gateway spinner is never filled and the order
            // fields stay empty.
            m_strScannedQrCodeData = "No Data";
        }

        try {
            // Zone lookup by order number. A missing row makes get(0) throw and m_strZone stays
            // empty, which later keeps onTapSubmitBtn from proceeding.
            m_strZone = objDbEarlier.readZoneFromOrderTable(m_strOrderNo).get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        txtVwAddress.setText(m_strAddress);
        txtVwZone.setText(m_strZone);
        txtVwOrderLocation.setText(m_strLocationFromOrder);

        // Storing Data Into Table
        try {
            // For Inserting Into Master Tables Once
            if (!objDbEarlier.readDataFromCommonMasterTbl(DbHelperLtp.STR_TABLE_JOB_STATUS)) {
                objDbEarlier.insertMasterJobStatus(1, "Completed");
                objDbEarlier.insertMasterJobStatus(2, "Cancelled");
            }

            if (!objDbEarlier.readDataFromCommonMasterTbl(DbHelperLtp.STR_TABLE_COMMUNICATION_STATUS)) {
                objDbEarlier.insertMasterTblCommunicationStatus(1, "Connected");
                objDbEarlier.insertMasterTblCommunicationStatus(2, "Disconnected");
            }

            if (!objDbEarlier.readDataFromCommonMasterTbl(DbHelperLtp.STR_TABLE_CANCELLATION_REASON)) {
                // "--Select--" is seeded as the first cancellation reason, and onTapSubmitBtn
                // rejects it as no choice.
                objDbEarlier.insertMasterTblCancellationReason(1, "--Select--");
                objDbEarlier.insertMasterTblCancellationReason(2, "Access Problem");
                objDbEarlier.insertMasterTblCancellationReason(3, "Site Not Ready");
                objDbEarlier.insertMasterTblCancellationReason(4, "Customer Objection");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // For Assigning Value To Radio Button TextLabel
        setInitialRadioBtnTextJobStatus(false);
        if (radioButtonJobStatusCompleted.isChecked()) {
            spinnerForCancellationReason.setVisibility(View.GONE);
            linearLayoutCancellationReason.setVisibility(View.GONE);
        }
        setInitialRadioBtnTextCommunicationStatus(false);

        // For Hiding The First Screen Element When Activity Launches
        linearLayoutGateway.setVisibility(View.GONE);
        linearLayoutCancellationReason.setVisibility(View.GONE);

        // For Filling Cancellation Reason Spinner
        setSpinnerDataForCancellationReason(objDbEarlier.readDataFromMasterTblCancellationReason());

        // For Parsing The Ordered Location
        String strSiteAddressLocationFromDashboard = m_strLocationFromOrder;

        try {
            // Splits, for example, "12.5, 77.25" into 12.5 and 77.25. The separator must be a
            // comma followed by a space, and "empty" in either part, in any case, gives 0 for that
            // part. A string with fewer than two parts throws and falls into the catch below.
            String[] separatedLatLong = strSiteAddressLocationFromDashboard.split(", ");
            if (separatedLatLong[0].equalsIgnoreCase("empty")) {
                dLatitude = Double.parseDouble("0");
            } else {
                dLatitude = Double.parseDouble((separatedLatLong[0]));
            }

            if (separatedLatLong[1].equalsIgnoreCase("empty")) {
                dLongitude = Double.parseDouble("0");
            } else {
                dLongitude = Double.parseDouble((separatedLatLong[1]));
            }
        } catch (Exception ex) {
            // An order stored without coordinates (", " or "NA, NA") is treated as "empty"
            ex.printStackTrace();
            // Any parse failure resets both coordinates to 0, the pair that the map button treats
            // as missing.
            dLatitude = 0;
            dLongitude = 0;
        }

        // Reverse geocodes the order coordinates into txtVwLocation. With 0, 0 the text shows
        // whatever the geocoder returns for that point, or keeps the raw string when nothing is
        // returned.
        getAddressOfReadableLocationThroughReverseGeocoding(dLatitude, dLongitude);

        try {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(Const.N_LOCATION_REQUEST_INTERVAL);
            mLocationRequest.setFastestInterval(Const.N_LOCATION_REQUEST_FASTEST_INTERVAL);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // For Locating The Ordered Site On Map
        btnLocateMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored location field, not the text view, because the view's text may
                // already hold the geocoded address.
                collectLocationDataAndPassItForLocatingOnMap(m_strLocationFromOrder);
            }
        });

        // The readable address section starts hidden; nothing else in this class shows it.
        linearLayoutReadableAddress.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // For Closing This Screen When Asked To Exit
            Intent intent = getIntent();
            // Repeats the EXIT check, because a relaunch with EXIT set can reach onResume without
            // recreating the activity.
            boolean intent2 = intent.getBooleanExtra("EXIT", false);
            if (intent2) {
                finish();
            }

            // For Fetching Scanned Value
            sharedPreferencesForQRCodeScan = getSharedPreferences("SPForQRCodeScan", MODE_PRIVATE);
            // A non-empty stored QR value rebuilds the gateway spinner from
            // listOfStaticGatewayNoData with the scanned value as the last item. When that list
            // has items the spinner list is cleared first, so repeated resumes do not stack
            // scanned values.
            if (!sharedPreferencesForQRCodeScan.getString("SPEditorQrCodeScan", "").isEmpty()) {

                m_strScannedQrCodeData = sharedPreferencesForQRCodeScan.getString("SPEditorQrCodeScan", "");
                setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
            }

            if (!m_strGatewayNo.equals("NA") && !m_strGatewayNo.isEmpty()) {
                m_strGatewayNo = "";
                if (!m_strGatewayNo.isEmpty()) {
                    autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                }
            }

            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(Const.N_LOCATION_REQUEST_INTERVAL);
            mLocationRequest.setFastestInterval(Const.N_LOCATION_REQUEST_FASTEST_INTERVAL);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void displayAsFullScreenWithNoActionBar() {
        // Hides the action bar when one is set and switches the window to full-screen mode.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // For Storing The Completion Status
    public void setInitialRadioBtnTextJobStatus(Boolean InBoolean) {

        // Needs at least two rows in the job status table, otherwise get(1) throws; onCreate seeds
        // "Completed" and "Cancelled" before calling this. The stored status defaults to the first
        // row even though no button is checked, and onTapSubmitBtn refuses to submit until one is.
        List<String> listOfJobStatus = objDbEarlier.readDataFromMasterTblJobStatus();
        String strInitialRadioBtnJobStatus = listOfJobStatus.get(0);

        radioButtonJobStatusCompleted.setChecked(InBoolean);
        radioButtonJobStatusCompleted.setText(listOfJobStatus.get(0));
        radioButtonJobStatusCancelled.setText(listOfJobStatus.get(1));

        m_strRadioBtnJobStatus = strInitialRadioBtnJobStatus;
        m_strCancellationReason = "NA";
    }

    public void setInitialRadioBtnTextCommunicationStatus(Boolean InBoolean) {
        // Needs at least two communication status rows. m_strRadioBtnCommunicationStatus defaults
        // to the first row, while onTapSubmitBtn still requires one of the buttons to be checked.
        List<String> listOfJobStatus = objDbEarlier.readDataFromMasterTblCommunicationStatus();
        String strInitialRadioBtnCommunicationStatus = listOfJobStatus.get(0);

        radioButtonCommunicationStatusConnected.setChecked(InBoolean);
        radioButtonCommunicationStatusConnected.setText(listOfJobStatus.get(0));
        radioButtonCommunicationStatusDisconnected.setText(listOfJobStatus.get(1));

        m_strRadioBtnCommunicationStatus = strInitialRadioBtnCommunicationStatus;
    }

    /**
     * Reads the label at in_nIndex from the master table. Index 0 relabels Completed, 1 relabels
     * Cancelled, and any other index also relabels Completed. For example, with rows Completed and
     * Cancelled, index 1 stores "Cancelled"; an index past the end of the table makes get throw.
     */
    public void setRadioBtnByEnsuringCheckedJobStatus(int in_nIndex) {

        String strInitialRadioBtnJobStatus = objDbEarlier.readDataFromMasterTblJobStatus().get(in_nIndex);

        if (in_nIndex == 0) {
            m_strRadioBtnJobStatus = strInitialRadioBtnJobStatus;
            radioButtonJobStatusCompleted.setText(strInitialRadioBtnJobStatus);
        } else if (in_nIndex == 1) {
            m_strRadioBtnJobStatus = strInitialRadioBtnJobStatus;
            radioButtonJobStatusCancelled.setText(strInitialRadioBtnJobStatus);
        } else {
            m_strRadioBtnJobStatus = strInitialRadioBtnJobStatus;
            radioButtonJobStatusCompleted.setText(strInitialRadioBtnJobStatus);
        }
    }

    public void setRadioBtnByEnsuringCheckedCommunicationStatus(int in_nIndex) {

        // Same mapping for communication status: index 0 relabels Connected, 1 relabels
        // Disconnected, and any other index relabels Connected.
        String strInitialRadioBtnCommunicationStatus = objDbEarlier.readDataFromMasterTblCommunicationStatus().get(in_nIndex);

        if (in_nIndex == 0) {
            m_strRadioBtnCommunicationStatus = strInitialRadioBtnCommunicationStatus;
            radioButtonCommunicationStatusConnected.setText(strInitialRadioBtnCommunicationStatus);
        } else if (in_nIndex == 1) {
            m_strRadioBtnCommunicationStatus = strInitialRadioBtnCommunicationStatus;
            radioButtonCommunicationStatusDisconnected.setText(strInitialRadioBtnCommunicationStatus);
        } else {
            m_strRadioBtnCommunicationStatus = strInitialRadioBtnCommunicationStatus;
            radioButtonCommunicationStatusConnected.setText(strInitialRadioBtnCommunicationStatus);
        }
    }

    public void onClickCheckRadioBtnSelectionAndSetTextLabelJobStatus(View view) {
        // Check Which radio button is clicked
        switch (view.getId()) {
            case R.id.idRadioBtnJobStatusOne:

                Log.d("RadioBtnTextLabel1", "Checked RadioBtnTextLabel1");

                if (radioButtonJobStatusCompleted.isChecked()) {
                    setRadioBtnByEnsuringCheckedJobStatus(0);
                }

                break;
            case R.id.idRadioBtnJobStatusTwo:

                Log.d("RadioBtnTextLabel2", "Checked RadioBtnTextLabel2");

                if (radioButtonJobStatusCancelled.isChecked()) {
                    setRadioBtnByEnsuringCheckedJobStatus(1);
                }

                break;
        }
    }

    public void onClickCheckRadioBtnSelectionAndSetTextLabelCommunicationStatus(View view) {
        // Check Which radio button is clicked
        switch (view.getId()) {
            case R.id.idRadioBtnOneCommunicationStatus:

                Log.d("RadioBtnTextLabel1", "Checked RadioBtnTextLabel1");

                if (radioButtonCommunicationStatusConnected.isChecked()) {
                    setRadioBtnByEnsuringCheckedCommunicationStatus(0);
                }

                break;
            case R.id.idRadioBtnTwoCommunicationStatus:

                Log.d("RadioBtnTextLabel2", "Checked RadioBtnTextLabel2");

                if (radioButtonCommunicationStatusDisconnected.isChecked()) {
                    setRadioBtnByEnsuringCheckedCommunicationStatus(1);
                }

                break;
        }
    }

    /**
     * Attaches the check listeners that switch between the gateway section and the cancellation
     * reason section, then fills the reason spinner. Its selection listener keeps
     * m_strCancellationReason and m_strGatewayNo consistent with the job status. The radio buttons
     * must already be found before this runs.
     */
    public void setSpinnerDataForCancellationReason(List<String> in_listFetchedFromDatabase) {
        // method related to cancellation reason

        // Displaying view based upon it
        radioButtonJobStatusCompleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on both check and uncheck. A RadioGroup unchecks the other button, so
                // switching status runs both listeners. Checking Completed shows the gateway
                // section and resets the reason to "NA".
                if (radioButtonJobStatusCompleted.isChecked()) {
                    linearLayoutGateway.setVisibility(View.VISIBLE);
                    linearLayoutCancellationReason.setVisibility(View.GONE);
                    spinnerForCancellationReason.setVisibility(View.GONE);
                    m_strCancellationReason = "NA";
                } else {
                    spinnerForCancellationReason.setVisibility(View.VISIBLE);
                }
            }
        });

        radioButtonJobStatusCancelled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Cancelled hides the whole gateway section, including the scan button and gateway
                // error anchor, and shows the reason spinner. Unchecking it restores the gateway
                // controls and hides the reason controls.
                if (radioButtonJobStatusCancelled.isChecked()) {
                    autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);

                    linearLayoutGateway.setVisibility(View.GONE);
                    linearLayoutCancellationReason.setVisibility(View.VISIBLE);

                    textViewCancellationReasonLbl.setVisibility(View.VISIBLE);
                    spinnerForCancellationReason.setVisibility(View.VISIBLE);

                    spinnerForGatewayNo.setVisibility(View.GONE);
                    textViewGatewayNoLbl.setVisibility(View.GONE);
                    btnScan.setVisibility(View.GONE);
                    vwEmptyScannerEnd.setVisibility(View.GONE);
                } else {
                    linearLayoutGateway.setVisibility(View.VISIBLE);
                    linearLayoutCancellationReason.setVisibility(View.GONE);
                    textViewCancellationReasonLbl.setVisibility(View.GONE);
                    spinnerForCancellationReason.setVisibility(View.GONE);

                    spinnerForGatewayNo.setVisibility(View.VISIBLE);
                    textViewGatewayNoLbl.setVisibility(View.VISIBLE);
                    btnScan.setVisibility(View.VISIBLE);
                    vwEmptyScannerEnd.setVisibility(View.VISIBLE);
                }
            }
        });

        for (int i = 0; i < in_listFetchedFromDatabase.size(); i++) {
            String strItem = in_listFetchedFromDatabase.get(i);
            arrayListForSpinnerDataCancellationReason.add(strItem);
        }

        // The spinner shows the accumulated reason list through the shared spinner_item layout.
        spinnerForCancellationReasonAdapter = new ArrayAdapter<String>(CGatewayActivityLtptwo.this, R.layout.spinner_item, arrayListForSpinnerDataCancellationReason);
        spinnerForCancellationReason.setAdapter(spinnerForCancellationReasonAdapter);

        spinnerForCancellationReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // A Spinner also reports its initial selection after an adapter is set. With
                // neither button checked, that stores the first reason and sets the gateway number
                // to "NA".
                if (radioButtonJobStatusCompleted.isChecked()) {
                    m_strCancellationReason = "NA";
                } else {
                    // Picking a reason while the job is not completed also sets the gateway number
                    // to "NA". The cancelled path of onTapSubmitBtn does not check the gateway
                    // number.
                    m_strCancellationReason = arrayListForSpinnerDataCancellationReason.get(position);

                    m_strGatewayNo = "NA";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clears the reason when the spinner loses its selection while the job is marked
                // completed.
                if (radioButtonJobStatusCompleted.isChecked()) {
                    m_strCancellationReason = "NA";
                }
            }
        });
    }

    /**
     * Rebuilds the gateway spinner list as a copy of in_listFetchedFromDatabase plus one trailing
     * item: the scanned value, or "No Data" when it is null or empty. For example, ["--Select--",
     * "GW1"] with scan "GW7" gives ["--Select--", "GW1", "GW7"]. When the input list is empty, the
     * existing items stay and the trailing item is appended after them.
     */
    public void setSpinnerDataForGatewayNo(List<String> in_listFetchedFromDatabase, final String in_strScannedData) {  // method related to gateway

        if (in_listFetchedFromDatabase.size() > 0) {
            arrayListForSpinnerDataGatewayNo.clear();
            for (int i = 0; i < in_listFetchedFromDatabase.size(); i++) {
                String strItem = in_listFetchedFromDatabase.get(i);
                arrayListForSpinnerDataGatewayNo.add(i, strItem);
            }
        } else {
            for (int i = 0; i < in_listFetchedFromDatabase.size(); i++) {
                String strItem = in_listFetchedFromDatabase.get(i);
                arrayListForSpinnerDataGatewayNo.add(i, strItem);
            }

        }

        try {
            if (in_strScannedData == null || in_strScannedData.isEmpty()) {
                arrayListForSpinnerDataGatewayNo.add("No Data");

            } else {
                arrayListForSpinnerDataGatewayNo.add(in_strScannedData);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        // A new adapter replaces the old one on every rebuild, so the spinner shows its first item
        // again.
        spinnerForGatewayNoAdapter = new ArrayAdapter<String>(CGatewayActivityLtptwo.this, R.layout.spinner_item, arrayListForSpinnerDataGatewayNo);
        spinnerForGatewayNo.setAdapter(spinnerForGatewayNoAdapter);

        spinnerForGatewayNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                Log.d("List: ", String.valueOf(position));

                // Position 0 ("--Select--" in the lists built here) sets only the field and leaves
                // the preference alone. Any other position stores the item both in m_strGatewayNo
                // and in SPEditorGatewayNo, which onTapSubmitBtn reads. For example, position 2 of
                // ["--Select--", "GW1", "GW7"] stores "GW7".
                switch (position) {
                    case 0:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(0);
                        break;

                    default:
                        // Positions outside the list keep the default item
                        if (position >= arrayListForSpinnerDataGatewayNo.size()) {
                            m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(0);
                            break;
                        }

                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);

                        // For Storing Data To Shared Preference
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();

                        if (!m_strGatewayNo.equals("NA") || !m_strGatewayNo.isEmpty()) {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // For Camera Part
    public void displayCamera() {
        // Opens the camera screen with room for one photo, in a bucket named after this class,
        // clearing photos left there. The result comes back to onActivityResult under
        // Const.N_REQUEST_CODE_CAMERA. The CLEAR_TOP and SINGLE_TOP flags reuse a camera activity
        // already on the back stack.
        try {
            Intent cameraIntent = new Intent(this,
                    CameraControllerActivity.class);

            cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Bundle bundle = new CameraBundleBuilder()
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

            cameraIntent.putExtra("inputData", bundle);

            startActivityForResult(cameraIntent, Const.N_REQUEST_CODE_CAMERA);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onTapCameraBtn(View view) {
        // For Initializing Global Variable Needed, If No Picture Is Clicked
        objModelGatewayReadableFields = new CModelGatewayFields(m_strOrderNo, m_strAddress, m_strZone,
                m_strLocationFromOrder, m_strRadioBtnJobStatus, m_strGatewayNo,
                m_strCancellationReason, m_strRadioBtnCommunicationStatus,
                m_strEncodedStringInBase64, m_strCurrentLocationToPassOnNextScreen);

        displayCamera();
    }

    public void saveImageInStorage(Bitmap in_imgBitmap) {
        FileOutputStream out = null;

        // Writes the bitmap as a JPEG at Const.N_QUALITY to imgCameraCapture.jpg in the app's
        // external files directory, overwriting the previous capture. When the file cannot be
        // opened, the error is logged and nothing is written.
        String imgLocation = getExternalFilesDir(null).getAbsolutePath() + File.separator + "imgCameraCapture.jpg";
        File file = new File(imgLocation);

        try {
            out = new FileOutputStream(file);
            in_imgBitmap.compress(Bitmap.CompressFormat.JPEG, Const.N_QUALITY, out);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public String encodeBitmapImageToBase64(Bitmap in_imgBitmap) {
        // Compresses to JPEG at the same Const.N_QUALITY and encodes with Base64.DEFAULT, which
        // inserts line breaks into the encoded text.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        in_imgBitmap.compress(Bitmap.CompressFormat.JPEG, Const.N_QUALITY, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    // For QR Code Scanner Implementation
    public void onTapScanWithQuickResponseScanner(View view) {
        // Opens the QR scanner with the order number, address and location but requests no result.
        // onResume instead reads a value stored under SPEditorQrCodeScan.
        Intent intent = new Intent(CGatewayActivityLtptwo.this, CQRCodeScannerActivityLtptwo.class);
        intent.putExtra("KeyOrderNo", m_strOrderNo);
        intent.putExtra("KeyAddress", m_strAddress);
        intent.putExtra("KeyLocation", m_strLocationFromOrder);
        startActivity(intent);
    }

    // on activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Const.N_REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            try {
                Bitmap bitmap = null;
                ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
                String files[] = data.getStringArrayExtra("resultData");
                for (int i = 0; i < files.length; i++) {
                    try {
                        Uri uri = Uri.parse("file://" + files[i]);
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        bitmapArrayList.add(bitmap);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                onCaptureImageResult(bitmapArrayList);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Getting Image Results From Custom Camera
    public void onCaptureImageResult(ArrayList<Bitmap> ImageList) {
        // Only the first bitmap is used, and an empty list throws here. The steps are: compress
        // the photo, restore the snapshot, store the gateway number, write the file, show the
        // photo, then look up the device location again.
        Bitmap bitmap = ImageList.get(0);
        if (bitmap != null) {
            // For Compressing The Selected Image
            ImageCompression compImage = new ImageCompression();
            // A non-null m_imgBitmap is exactly what onTapSubmitBtn checks for the photo.
            m_imgBitmap = compImage.compressImage(bitmap);

            // For Storing Previous Data
            m_strOrderNo = objModelGatewayReadableFields.getStrOrderNo();
            m_strAddress = objModelGatewayReadableFields.getStrAddress();
            m_strZone = objModelGatewayReadableFields.getStrZone();
            m_strLocation = objModelGatewayReadableFields.getStrLocation();
            m_strRadioBtnJobStatus = objModelGatewayReadableFields.getStrJobStatus();
            m_strGatewayNo = objModelGatewayReadableFields.getStrGatewayNo();
            m_strCancellationReason = objModelGatewayReadableFields.getStrCancellationReason();
            m_strRadioBtnCommunicationStatus = objModelGatewayReadableFields.getStrCommunicationStatus();
            m_strCurrentLocationToPassOnNextScreen = objModelGatewayReadableFields.getStrSiteAddress();

            // For Storing Data To Shared Preference
            sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
            // Writes the restored gateway number to the preference that onTapSubmitBtn prefers. An
            // empty value there makes submit fall back to m_strGatewayNo.
            sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
            sharedPreferenceEditorGatewayNo.commit();
            sharedPreferenceEditorGatewayNo.apply();

            // For Configuring Camera Capture Image File
            saveImageInStorage(m_imgBitmap);
            // Loading Picture data
            imageViewForInstallationPhoto.setImageBitmap(m_imgBitmap);

            // Unlike the lookup made at launch, this one writes the address into the site address
            // edit text, and clears both site fields when no location is known.
            getCurrentLocationOfTheUserWhileClickingPhotoOrOnBtnTap();

            // For Hiding Empty Photo Error Message
            autoCompleteTextViewForInstallationPhoto.setVisibility(View.GONE);
        }
    }

    // For Fetching The Current Location Of Ordered Site While On Map Page
    public void collectLocationDataAndPassItForLocatingOnMap(String in_strLocationFromDb) {
        // The pair 0, 0 from the parse in onCreate shows a toast instead. Otherwise the raw
        // location string is passed both as KeyLocation and as KEY_LOC_LAT_LONG.
        if (dLatitude == 0 && dLongitude == 0) {
            Toast.makeText(getApplicationContext(), "Location Found Empty", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, CMapsActivityLtptwo.class);
            intent.putExtra("KeyOrderNo", m_strOrderNo);
            intent.putExtra("KeyAddress", m_strAddress);
            intent.putExtra("KeyLocation", in_strLocationFromDb);
            intent.putExtra("KEY_LOC_LAT_LONG", in_strLocationFromDb);
            startActivity(intent);
        }
    }

    /**
     * Asks the Geocoder for at most one address and stores its first line in
     * m_strCurrentLocationToPassOnNextScreen. With in_boolFlagStatus true the line also goes into
     * the edit text; with false only a hint is set. A geocoder IOException is logged and the field
     * keeps its previous value, so submit stays blocked if no earlier lookup succeeded.
     */
    public void getAddressOfTheLocationThroughReverseGeocoding(double in_fLatitude, double in_fLongitude, Boolean in_boolFlagStatus) {
        Geocoder geocoder = new Geocoder(CGatewayActivityLtptwo.this, Locale.getDefault());
        List<Address> listAddressesReverseGeocoded = null;

        try {
            listAddressesReverseGeocoded = geocoder.getFromLocation(in_fLatitude, in_fLongitude, 1);

            for (int i = 0; i < listAddressesReverseGeocoded.size(); i++) {
                Address address = listAddressesReverseGeocoded.get(i);
                String strAddressLine = address.getAddressLine(i);
                m_strCurrentLocationToPassOnNextScreen = strAddressLine;

                try {
                    if (in_boolFlagStatus) {
                        editTextReverseGeocodedAddressLocation.setText(strAddressLine);
                    } else {
                        editTextReverseGeocodedAddressLocation.setHint("Your Location Here");
                    }
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same single-result lookup for the order coordinates. It stores the line in
     * m_strAddressOfOrderedLocationInText and shows it in txtVwLocation, replacing the raw
     * coordinates written in onCreate. An IOException is logged and leaves both unchanged.
     */
    public void getAddressOfReadableLocationThroughReverseGeocoding(double in_fLatitude, double in_fLongitude) {
        Geocoder geocoder = new Geocoder(CGatewayActivityLtptwo.this, Locale.getDefault());
        List<Address> listAddressesReverseGeocoded = null;

        try {
            listAddressesReverseGeocoded = geocoder.getFromLocation(in_fLatitude, in_fLongitude, 1);

            for (int i = 0; i < listAddressesReverseGeocoded.size(); i++) {
                Address address = listAddressesReverseGeocoded.get(i);
                String strAddressLine = address.getAddressLine(i);
                m_strAddressOfOrderedLocationInText = strAddressLine;
                txtVwLocation.setText(strAddressLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void getCurrentLocationOfTheUserWhileClickingPhotoOrOnBtnTap() {

        // Waits for the map through getMapAsync before reading the last known location. Without
        // fine or coarse location permission it returns silently and never requests the
        // permission.
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (ActivityCompat.checkSelfPermission(CGatewayActivityLtptwo.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CGatewayActivityLtptwo.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // When permission not granted
                    // return for now
                    return;
                }

                try {
                    fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(CGatewayActivityLtptwo.this);

                    fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // True, so the reverse-geocoded address is written into the site
                            // address edit text instead of only a hint.
                            Boolean isLocationAvailabe = true;

                            if (location != null) {
                                m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = location.getLatitude() + ", " + location.getLongitude();
                                getAddressOfTheLocationThroughReverseGeocoding(location.getLatitude(), location.getLongitude(), isLocationAvailabe);
                            } else {
                                // No location available, so none is submitted
                                m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = "";
                                m_strCurrentLocationToPassOnNextScreen = "";
                                Toast.makeText(getApplicationContext(), "Current Location Not Available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void onTapFetchAddressLocation(View view) {

        // Lets the user retry the device location lookup and refill the site address edit text.
        getCurrentLocationOfTheUserWhileClickingPhotoOrOnBtnTap();
    }

    // Inserting Confirmed Submitted Data
    public Boolean storeConfirmedSubmittedDataInDatabase() {
        // The argument order must match the parameters of insertTblSubmit. The photo string is
        // filled only by onTapSubmitBtn and the three address lines only by validateAddressFields,
        // so values read before those run are empty or null.
        return objDbEarlier.insertTblSubmit(
                m_strOrderNo,
                m_strAddress,
                m_strZone,
                m_strLocationFromOrder,
                m_strRadioBtnJobStatus,
                m_strGatewayNo,
                m_strCancellationReason,
                m_strRadioBtnCommunicationStatus,
                m_strEncodedStringInBase64,
                m_strAddressOfOrderedLocationInText,
                m_strAddressOne,
                m_strAddressTwo,
                m_strAddressThree
        );
    }

    // For Validating The Filled Address Values
    public Boolean validateAddressFields() {
        // Returns true only when all three address lines pass. Fields are checked in order one,
        // two, three, and only the first failing field gets an error. An exception from the views
        // is logged and returns false.
        Boolean bIsValid = false;
        try {
            m_strAddressOne = editTextForAddressOne.getText().toString();
            m_strAddressTwo = editTextForAddressTwo.getText().toString();
            m_strAddressThree = editTextForAddressThree.getText().toString();

            // A field is rejected when it is empty or contains any listed symbol. Letters, digits,
            // spaces, comma, period and ampersand pass. For example, "Flat 4, Main St." passes
            // while "Flat 4-B" fails on the hyphen; a field of only spaces is not empty and
            // passes.
            if (m_strAddressOne.contains("!")
                    || m_strAddressOne.contains("@")
                    || m_strAddressOne.contains("#")
                    || m_strAddressOne.contains("$")
                    || m_strAddressOne.contains("%")
                    || m_strAddressOne.contains("^")
                    || m_strAddressOne.contains("*")
                    || m_strAddressOne.contains("(")
                    || m_strAddressOne.contains(")")
                    || m_strAddressOne.contains("-")
                    || m_strAddressOne.contains("_")
                    || m_strAddressOne.contains("+")
                    || m_strAddressOne.contains("=")
                    || m_strAddressOne.contains("[")
                    || m_strAddressOne.contains("]")
                    || m_strAddressOne.contains("{")
                    || m_strAddressOne.contains("}")
                    || m_strAddressOne.contains("'")
                    || m_strAddressOne.contains("/")
                    || m_strAddressOne.contains("?")
                    || m_strAddressOne.contains(":")
                    || m_strAddressOne.contains(";")
                    || m_strAddressOne.contains("<")
                    || m_strAddressOne.contains(">")
                    || m_strAddressOne.contains("|")
                    || m_strAddressOne.contains("~")
                    || m_strAddressOne.contains("`")
                    || m_strAddressOne.contains("€")
                    || m_strAddressOne.contains("₹")
                    || m_strAddressOne.contains("¥")
                    || m_strAddressOne.contains("𝞿")
                    || m_strAddressOne.contains("¢")
                    || m_strAddressOne.contains("©")
                    || m_strAddressOne.contains("™")
                    || m_strAddressOne.contains("®")
                    || m_strAddressOne.contains("✓")
                    || m_strAddressOne.contains("Δ")
                    || m_strAddressOne.contains("¶")
                    || m_strAddressOne.contains("˚")
                    || m_strAddressOne.contains("\"")
                    || m_strAddressOne.isEmpty()) {
                // The error text names the characters that are allowed, but digits also pass,
                // since none appear in the list above.
                editTextForAddressOne.setError("Address One: Found Data Empty/Invalid. Address One can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)");
                return bIsValid;
            } else if (m_strAddressTwo.contains("!")
                    || m_strAddressTwo.contains("@")
                    || m_strAddressTwo.contains("#")
                    || m_strAddressTwo.contains("$")
                    || m_strAddressTwo.contains("%")
                    || m_strAddressTwo.contains("^")
                    || m_strAddressTwo.contains("*")
                    || m_strAddressTwo.contains("(")
                    || m_strAddressTwo.contains(")")
                    || m_strAddressTwo.contains("-")
                    || m_strAddressTwo.contains("_")
                    || m_strAddressTwo.contains("+")
                    || m_strAddressTwo.contains("=")
                    || m_strAddressTwo.contains("[")
                    || m_strAddressTwo.contains("]")
                    || m_strAddressTwo.contains("{")
                    || m_strAddressTwo.contains("}")
                    || m_strAddressTwo.contains("'")
                    || m_strAddressTwo.contains("/")
                    || m_strAddressTwo.contains("?")
                    || m_strAddressTwo.contains(":")
                    || m_strAddressTwo.contains(";")
                    || m_strAddressTwo.contains("<")
                    || m_strAddressTwo.contains(">")
                    || m_strAddressTwo.contains("|")
                    || m_strAddressTwo.contains("~")
                    || m_strAddressTwo.contains("`")
                    || m_strAddressTwo.contains("€")
                    || m_strAddressTwo.contains("₹")
                    || m_strAddressTwo.contains("¥")
                    || m_strAddressTwo.contains("𝞿")
                    || m_strAddressTwo.contains("¢")
                    || m_strAddressTwo.contains("©")
                    || m_strAddressTwo.contains("™")
                    || m_strAddressTwo.contains("®")
                    || m_strAddressTwo.contains("✓")
                    || m_strAddressTwo.contains("Δ")
                    || m_strAddressTwo.contains("¶")
                    || m_strAddressTwo.contains("˚")
                    || m_strAddressTwo.contains("\"")
                    || m_strAddressTwo.isEmpty()) {
                editTextForAddressTwo.setError("Address Two: Found Data Empty/Invalid. Address Two can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)");
                return bIsValid;
            } else if (m_strAddressThree.contains("!")
                    || m_strAddressThree.contains("@")
                    || m_strAddressThree.contains("#")
                    || m_strAddressThree.contains("$")
                    || m_strAddressThree.contains("%")
                    || m_strAddressThree.contains("^")
                    || m_strAddressThree.contains("*")
                    || m_strAddressThree.contains("(")
                    || m_strAddressThree.contains(")")
                    || m_strAddressThree.contains("-")
                    || m_strAddressThree.contains("_")
                    || m_strAddressThree.contains("+")
                    || m_strAddressThree.contains("=")
                    || m_strAddressThree.contains("[")
                    || m_strAddressThree.contains("]")
                    || m_strAddressThree.contains("{")
                    || m_strAddressThree.contains("}")
                    || m_strAddressThree.contains("'")
                    || m_strAddressThree.contains("/")
                    || m_strAddressThree.contains("?")
                    || m_strAddressThree.contains(":")
                    || m_strAddressThree.contains(";")
                    || m_strAddressThree.contains("<")
                    || m_strAddressThree.contains(">")
                    || m_strAddressThree.contains("|")
                    || m_strAddressThree.contains("~")
                    || m_strAddressThree.contains("`")
                    || m_strAddressThree.contains("€")
                    || m_strAddressThree.contains("₹")
                    || m_strAddressThree.contains("¥")
                    || m_strAddressThree.contains("𝞿")
                    || m_strAddressThree.contains("¢")
                    || m_strAddressThree.contains("©")
                    || m_strAddressThree.contains("™")
                    || m_strAddressThree.contains("®")
                    || m_strAddressThree.contains("✓")
                    || m_strAddressThree.contains("Δ")
                    || m_strAddressThree.contains("¶")
                    || m_strAddressThree.contains("˚")
                    || m_strAddressThree.contains("\"")
                    || m_strAddressThree.isEmpty()) {
                editTextForAddressThree.setError("Address Three: Found Data Empty/Invalid. Address Three can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)");
                return bIsValid;
            } else {
                bIsValid = true;
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bIsValid;
    }

    // For Navigating To The Preview Screen
    public void onTapSubmitBtn(View view) {

        // Checks run in a fixed order: job status, communication status, photo, then the gateway
        // number or cancellation reason. Each failure shows its message on a hidden anchor and
        // returns before later checks.
        if (!radioButtonJobStatusCompleted.isChecked() && !radioButtonJobStatusCancelled.isChecked()) {
            autoCompleteTextVwJobStatusRadioBtnsSection.setVisibility(View.VISIBLE);
            autoCompleteTextVwJobStatusRadioBtnsSection.setError("Please Select Any One Option From Job Status Field");

            return;
        } else {
            autoCompleteTextVwJobStatusRadioBtnsSection.setVisibility(View.GONE);
        }

        if (!radioButtonCommunicationStatusConnected.isChecked() && !radioButtonCommunicationStatusDisconnected.isChecked()) {
            autoCompleteTextVwCommunicationStatusRadioBtnsSection.setVisibility(View.VISIBLE);
            autoCompleteTextVwCommunicationStatusRadioBtnsSection.setError("Please Select Any One Option From Communication Status Field");

            return;
        } else {
            autoCompleteTextVwCommunicationStatusRadioBtnsSection.setVisibility(View.GONE);
        }

        if (m_imgBitmap == null) {
            autoCompleteTextViewForInstallationPhoto.setVisibility(View.VISIBLE);
            autoCompleteTextViewForInstallationPhoto.setError("Installation Photo Field Found Empty.");
            return;
        } else {
            autoCompleteTextViewForInstallationPhoto.setVisibility(View.GONE);
        }

        // Ensuring Data Availability
        if (radioButtonJobStatusCompleted.isChecked()) {

            // A non-empty preference value wins over the field. It holds the last non-default
            // spinner pick, or the value restored after taking a photo.
            if (!sharedPreferencesForGatewayNo.getString("SPEditorGatewayNo", "").isEmpty()) {
                m_strGatewayNo = sharedPreferencesForGatewayNo.getString("SPEditorGatewayNo", "");
            }

            // For example, leaving the spinner on "--Select--" or on the trailing "No Data" item
            // ends here with the gateway error.
            if (m_strGatewayNo.equals("NA") || m_strGatewayNo.isEmpty()
                    || m_strGatewayNo.equalsIgnoreCase("No Data")
                    || m_strGatewayNo.equalsIgnoreCase("--Select--")) {
                m_strGatewayNo = "";
                if (m_strGatewayNo.isEmpty()) {
                    autoCompleteTextViewForGatewayNo.setVisibility(View.VISIBLE);
                    autoCompleteTextViewForGatewayNo.setError("Gateway No Field Found Empty.");
                }
                return;
            } else {
                autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
            }
        }

        if (radioButtonJobStatusCancelled.isChecked()) {
            // The cancellation reason error reuses the gateway number anchor view, which stays
            // visible when the reason section is shown.
            if (m_strCancellationReason.equals("--Select--") || m_strCancellationReason.equals("NA")) {
                autoCompleteTextViewForGatewayNo.setVisibility(View.VISIBLE);
                autoCompleteTextViewForGatewayNo.setError("Cancellation Reason Field Found Empty.");
                return;
            } else {
                autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
            }
        } else if (radioButtonJobStatusCompleted.isChecked()) {
            if (m_strGatewayNo.equals("--Select--") || m_strGatewayNo.equals("")) {
                autoCompleteTextViewForGatewayNo.setVisibility(View.VISIBLE);
                autoCompleteTextViewForGatewayNo.setError("Gateway No Field Found Empty.");
                return;
            } else {
                autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
            }
        }

        // Final gate with no message: every listed value must be present, including the device
        // site address from reverse geocoding. If any is missing the tap does nothing. For a
        // completed job the reason is "NA" and passes, and for a cancelled job the gateway number
        // is not checked here.
        if (!m_strOrderNo.isEmpty() && !m_strAddress.isEmpty() && !m_strZone.isEmpty() && !m_strLocationFromOrder.isEmpty() && !m_strRadioBtnJobStatus.isEmpty() && !m_strCancellationReason.isEmpty() && !m_strCancellationReason.equals("--Select--") && !m_strRadioBtnCommunicationStatus.isEmpty() && m_imgBitmap != null && !m_strCurrentLocationToPassOnNextScreen.isEmpty()) {

            // For Storing Installation Photo As Encoded Base64 String
            m_strEncodedStringInBase64 = encodeBitmapImageToBase64(m_imgBitmap);

            // For Storing Data To Shared Preference
            sharedPreferenceEditorCameraCompressedImage = sharedPreferencesForCompressedImageFromCamera.edit();
            // The photo travels to the next screen through this preference, while the
            // installation_photo extra below is sent empty.
            sharedPreferenceEditorCameraCompressedImage.putString("SPEditorCameraCompressedImage", m_strEncodedStringInBase64);
            sharedPreferenceEditorCameraCompressedImage.commit();
            sharedPreferenceEditorCameraCompressedImage.apply();

            // For Validating Address Fields
            if (validateAddressFields()) {
                Intent intent = new Intent(CGatewayActivityLtptwo.this, CPreviewScreenActivity.class);

                intent.putExtra("order_no", m_strOrderNo);
                intent.putExtra("address", m_strAddress);
                intent.putExtra("zone", m_strZone);
                intent.putExtra("location", m_strLocationFromOrder);
                intent.putExtra("addressLocation", m_strAddressOfOrderedLocationInText);
                intent.putExtra("job_status", m_strRadioBtnJobStatus);
                intent.putExtra("gateway_no", m_strGatewayNo);
                intent.putExtra("cancellation_reason", m_strCancellationReason);
                intent.putExtra("communication_status", m_strRadioBtnCommunicationStatus);
                intent.putExtra("installation_photo", "");
                intent.putExtra("site_address", m_strCurrentLocationToPassOnNextScreen);
                intent.putExtra("site_address_lat_long", m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen);
                intent.putExtra("address_one", m_strAddressOne);
                intent.putExtra("address_two", m_strAddressTwo);
                intent.putExtra("address_three", m_strAddressThree);

                // Passes the caller marker on so the preview screen can tell where the flow
                // started.
                intent.putExtra("KeyScreenDetermination", m_strIncRecActivityAdapterOrIncRecMapsActivityFinder);

                startActivity(intent);
            }
        }
    }

    // For Automatically Fetching The Devices Current Location Upon Launching Page
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs once the map is ready after getMapAsync(this) in onCreate. Without fine or coarse
        // permission it returns silently.
        if (ActivityCompat.checkSelfPermission(CGatewayActivityLtptwo.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CGatewayActivityLtptwo.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // When permission not granted
            // return for now
            return;
        }

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(CGatewayActivityLtptwo.this);
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // False, so the address is stored for submission while the edit text gets only the
                // hint "Your Location Here".
                Boolean isLocationAvailabe = false;

                if (location != null) {
                    m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = location.getLatitude() + ", " + location.getLongitude();
                    getAddressOfTheLocationThroughReverseGeocoding(location.getLatitude(), location.getLongitude(), isLocationAvailabe);
                } else {
                    // Falling back to a default location
                    locationCurrent = new Location("");
                    // The Const default coordinates are geocoded instead, so the site address can
                    // still be filled when the device has no last location.
                    locationCurrent.setLatitude(Const.N_DEFAULT_LATITUDE_IF_NULL);
                    locationCurrent.setLongitude(Const.N_DEFAULT_LONGITUDE_IF_NULL);
                    m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = locationCurrent.getLatitude() + ", " + locationCurrent.getLongitude();
                    getAddressOfTheLocationThroughReverseGeocoding(locationCurrent.getLatitude(), locationCurrent.getLongitude(), isLocationAvailabe);
                }
            }
        });
    }

    // for fetching data from database regarding gateway to show in spinner
    public void fetchDataFromDatabaseRegardingGatewayNosUsedToDisplayInSpinnerInsteadOfServer() {
        // Loads the gateway numbers not yet used from the database into the spinner's backing
        // list. An empty result shows the alert and leaves the spinner unfilled.
        for (AssignedMaterials assignedMaterial : objDbEarlier.getAssignedMaterialsGWNosNotUsed(false)) {
            arrayListForSpinnerDataGatewayNo.add(assignedMaterial.getMeter_no());
        }

        if (arrayListForSpinnerDataGatewayNo.size() <= 0) {
            CUtils.presentAlertIfNoGatewayNoAssigned(this, this, "Gateway No.", "You don't have any assigned gateway no.", "Close");
        } else {

            List<String> listDetailsForSpinnerDataGatewayNo = new ArrayList<>();

            // Merge path, taken when consumed numbers exist. Example: available ["GW3", "GW1",
            // "GW2"] and consumed ["GW2"] give the spinner list ["--Select--", "GW1", "GW3", "No
            // Data"] when nothing was scanned.
            if (arrayListForSpinnerConsumedGatewayNoItem.size() > 0) {
                for (int i = 0; i < arrayListForSpinnerConsumedGatewayNoItem.size(); i++) {
                    String strItemConsumed = arrayListForSpinnerConsumedGatewayNoItem.get(i);
                    listDetailsForSpinnerDataGatewayNo.add(strItemConsumed);

                    if (i == (arrayListForSpinnerConsumedGatewayNoItem.size() - 1)) {
                        // Once the last consumed item is reached, inserts (available count − 1)
                        // empty strings at the front of the consumed list. They match no gateway
                        // number, so removeAll below removes only consumed numbers.
                        for (int j = 0; j < (arrayListForSpinnerDataGatewayNo.size() - 1); j++) {
                            listDetailsForSpinnerDataGatewayNo.add(j, "");
                        }
                    }
                }

                // Sorting the available list fixes the order shown in the spinner. Only this
                // branch sorts, so without consumed numbers the database order is kept.
                Collections.sort(arrayListForSpinnerDataGatewayNo);
                Collections.sort(listDetailsForSpinnerDataGatewayNo);

                // Removes every available number equal to a consumed one, in the example leaving
                // ["GW1", "GW3"].
                arrayListForSpinnerDataGatewayNo.removeAll(listDetailsForSpinnerDataGatewayNo);

                for (String strItem : arrayListForSpinnerDataGatewayNo) {
                    arrayListResultForSpinnerWithUpdatedValue.add(strItem);
                }

                for (String strItemResult : arrayListResultForSpinnerWithUpdatedValue) {
                    listOfStaticGatewayNoData.add(strItemResult);
                }

                // Loops size + 1 times because index 0 takes the default "--Select--" item and
                // each later index takes the number one position earlier.
                for (int i = 0; i < (listOfStaticGatewayNoData.size() + 1); i++) {
                    if (i == 0) {
                        // adding default item "--Select--" at the first index
                        listOfGatewayNos.add(i, "--Select--");
                    } else {
                        listOfGatewayNos.add(i, listOfStaticGatewayNoData.get(i - 1));
                    }
                }

                // reassigning new list
                listOfStaticGatewayNoData.clear();

                listOfStaticGatewayNoData = listOfGatewayNos;

                // A null scan value becomes "No Data" before the spinner is built. The other two
                // calls pass the value unchanged, and an empty value also ends up as "No Data"
                // inside setSpinnerDataForGatewayNo.
                if (m_strScannedQrCodeData != null) {
                    if (!m_strScannedQrCodeData.isEmpty()) {
                        setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
                    } else {
                        setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
                    }
                } else {
                    m_strScannedQrCodeData = "No Data";

                    setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
                }
            } else {
                // Without consumed numbers the list is "--Select--" followed by the available
                // numbers in database order.
                listOfStaticGatewayNoData.add(0, "--Select--");

                for (String strItem : arrayListForSpinnerDataGatewayNo) {
                    listOfStaticGatewayNoData.add(strItem);
                }

                setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
            }
        }
    }

    private List<LTP2Recovery> getListWithCoordinates(List<LTP2Recovery> listData) {
        // Keeps orders whose latitude is neither empty nor exactly "empty" (a case-sensitive
        // match, unlike the parse in onCreate). The longitude is not checked.
        List<LTP2Recovery> existingCoordinatesList = new ArrayList<>();

        for (int i = 0; i < listData.size(); i++) {
            if (!listData.get(i).getLatitude().isEmpty() &&
                    !listData.get(i).getLatitude().equals("empty"))
                existingCoordinatesList.add(listData.get(i));
        }
        return existingCoordinatesList;
    }

    public List<LTP2Recovery> unOrderedListData() {
        // Passes these arguments straight to getDashOrders and returns its list. navigateBack
        // filters that list for the maps screen.
        return objDbEarlier.getDashOrders("ALL", false, 50, false);
    }

    private void calculateDistance() {

        // Runs the coordinate filter over the order list, logging any exception thrown by the
        // query.
        try {
            getListWithCoordinates(unOrderedListData());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs navigateBack and still passes the event to the superclass, which then
        // applies the default back handling as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // For the up arrow only navigateBack runs, so with an unrecognised origin the screen stays
        // open.
        navigateBack();
        return true;
    }

    public void navigateBack() {
        // An origin from the list adapter simply finishes. An origin from the maps screen reopens
        // it with the orders that have coordinates, then finishes. Any other value does nothing,
        // and a null value throws an exception that is caught here.
        try {
            if (m_strIncRecActivityAdapterOrIncRecMapsActivityFinder.equals("IncRecActivityAdapterScreen")) {
                finish();
            } else if (m_strIncRecActivityAdapterOrIncRecMapsActivityFinder.equals("IncRecMapsActivity")) {
                Intent intent = new Intent(this, IncRecMapsActivityLtptwo.class);
                // The cast relies on the returned list being Serializable; getListWithCoordinates
                // returns an ArrayList.
                intent.putExtra("EXTRA_FILTERED_LIST", (Serializable) getListWithCoordinates(unOrderedListData()));
                startActivity(intent);
                finish();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches assigned gateway numbers from the SOAP service in the background, then merges them
     * into the gateway spinner on the UI thread, repeating the database path. As an inner class it
     * reads the activity's payroll number, token and lists directly.
     */
    public class CFetchGatewayDataFromServerInReadableFields extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Creating Soap request
            Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            String serviceNameSpace = "http://tempuri.org/";
            String serviceUrl = "getAssignedMetersSealsLTP2";

            SoapObject request = new SoapObject(
                    serviceNameSpace,
                    serviceUrl);

            // Only payroll_no and token carry values; the three assigned_* properties are sent
            // empty.
            request.addProperty("payroll_no", Payroll_no);
            request.addProperty("token", m_strToken);
            request.addProperty("assigned_meters", "");
            request.addProperty("assigned_seals", "");
            request.addProperty("assigned_materials", "");

            // Builds a SOAP 1.2 envelope with dotNet set, as expected by an .asmx service.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Auth Service Credentials
            envelope.headerOut = new Element[1];
            // The auth header is built from the entry at index 23 of each CUtils credential list,
            // with both values decrypted.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) CUtils.getServiceUsername(CGatewayActivityLtptwo.this).get(23)), encryption.decryptOrNull((String) CUtils.getServiceCredential(CGatewayActivityLtptwo.this).get(23)));

            SharedPreferences sharedpreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String serverip = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));
            try {
                // The stored server address is decrypted and prefixed to the service path.
                // 60*1000, that is 60000, is passed to NetworkHelper.call as the timeout argument.
                envelope = NetworkHelper.call(CGatewayActivityLtptwo.this, request, envelope, serverip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60*1000);

                Log.d("SOAP Response Utils: ", ((SoapObject) envelope.getResponse()).toString());

                // The result object is property 1 of the first body property. The text
                // "anyType{}", which ksoap2 produces for an empty element, returns "false". Only a
                // result that starts with the NewDataSet tag and has that property is read
                // further.
                SoapObject soapObject1 = (SoapObject) (((SoapObject) envelope.bodyIn).getProperty(0));
                SoapObject resultObj = (SoapObject) soapObject1.getProperty(1);
                if (resultObj.toString().equals("anyType{}")) {
                    return "false";
                }
                String strTagMeterDetail = "NewDataSet";
                if (resultObj.toString().startsWith("anyType{" + strTagMeterDetail) && resultObj.hasProperty(strTagMeterDetail)) {
                    // For Storing Meter No. As Gateway No.
                    getMeterNoAsGatewayNo(resultObj, strTagMeterDetail, true);
                }
            } catch (Exception e) {
                // On any failure the fault body is logged when it is a SoapFault, and the task
                // still returns "true".
                try {
                    Log.e("Utils-Fault_1 service", ((SoapFault) envelope.bodyIn).toString());
                } catch (Exception e1) {
                }
                Log.e("Utils-Fault_1 service", e.toString());
            }

            return "true";
        }

        @Override
        protected void onPostExecute(String listObject) {
            // The returned string is ignored; the list size decides instead. One item or none
            // counts as nothing assigned, whereas the database path alerts only at zero. The merge
            // that follows repeats the one in
            // fetchDataFromDatabaseRegardingGatewayNosUsedToDisplayInSpinnerInsteadOfServer.
            super.onPostExecute(listObject);

            // Assigning Data To Spinner
            if (arrayListForSpinnerDataGatewayNo.size() <= 1) {
                CUtils.presentAlertIfNoGatewayNoAssigned(CGatewayActivityLtptwo.this, CGatewayActivityLtptwo.this, "Gateway No.", "You don't have any assigned gateway no.", "Close");
            } else {
                List<String> listDetailsForSpinnerDataGatewayNo = new ArrayList<>();

                if (arrayListForSpinnerConsumedGatewayNoItem.size() > 0) {
                    for (int i = 0; i < arrayListForSpinnerConsumedGatewayNoItem.size(); i++) {
                        String strItemConsumed = arrayListForSpinnerConsumedGatewayNoItem.get(i);
                        listDetailsForSpinnerDataGatewayNo.add(strItemConsumed);

                        if (i == (arrayListForSpinnerConsumedGatewayNoItem.size() - 1)) {
                            for (int j = 0; j < (arrayListForSpinnerDataGatewayNo.size() - 1); j++) {
                                listDetailsForSpinnerDataGatewayNo.add(j, "");
                            }
                        }
                    }

                    Collections.sort(arrayListForSpinnerDataGatewayNo);
                    Collections.sort(listDetailsForSpinnerDataGatewayNo);

                    arrayListForSpinnerDataGatewayNo.removeAll(listDetailsForSpinnerDataGatewayNo);

                    for (String strItem : arrayListForSpinnerDataGatewayNo) {
                        arrayListResultForSpinnerWithUpdatedValue.add(strItem);
                    }

                    for (String strItemResult : arrayListResultForSpinnerWithUpdatedValue) {
                        listOfStaticGatewayNoData.add(strItemResult);
                    }

                    for (int i = 0; i < (listOfStaticGatewayNoData.size() + 1); i++) {
                        if (i == 0) {
                            // adding default item "--Select--" at the first index
                            listOfGatewayNos.add(i, "--Select--");
                        } else {
                            listOfGatewayNos.add(i, listOfStaticGatewayNoData.get(i - 1));
                        }
                    }

                    // reassigning new list
                    listOfStaticGatewayNoData.clear();

                    listOfStaticGatewayNoData = listOfGatewayNos;

                    if (m_strScannedQrCodeData != null) {
                        if (!m_strScannedQrCodeData.isEmpty()) {
                            setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
                        } else {
                            setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
                        }
                    } else {
                        m_strScannedQrCodeData = "No Data";

                        setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
                    }
                } else {
                    listOfStaticGatewayNoData.add(0, "--Select--");

                    for (String strItem : arrayListForSpinnerDataGatewayNo) {
                        listOfStaticGatewayNoData.add(strItem);
                    }
                    setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
                }
            }

        }
    }

    public String checkAnytype(String value) {
        // Replaces ksoap2's empty-element text "anyType{}" with "NA". Any other value, including
        // the empty string, is returned unchanged, and a null value throws.
        if (value.equals("anyType{}")) {
            value = "NA";
        }
        return value;
    }

    public void getMeterNoAsGatewayNo(SoapObject soResultObj, String strTagMeterDetail, Boolean in_boolIsObject) {
        // Reads each row under the given tag and keeps METER_NO values that start with "GW". A row
        // that is not a SoapObject or lacks METER_NO is skipped, and a false flag adds nothing.
        if (in_boolIsObject) {
            SoapObject tableObj = (SoapObject) soResultObj.getProperty(strTagMeterDetail);
            for (int i = 0; i < tableObj.getPropertyCount(); i++) {
                try {
                    SoapObject jsonObject = (SoapObject) tableObj.getProperty(i);

                    if (jsonObject.getPropertyAsString("METER_NO").startsWith("GW")) {
                        arrayListForSpinnerDataGatewayNo.add(jsonObject.getPropertyAsString("METER_NO"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper opened in onCreate once the activity is destroyed.
        objDbEarlier.close();
    }
}
