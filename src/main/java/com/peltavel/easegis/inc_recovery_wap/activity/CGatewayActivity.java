/*
 * Lets a field user record one order's outcome: job and communication status, a gateway number or
 * cancellation reason, one photo, the device location as an address, and three typed address
 * lines. onCreate loads order details from the intent and local database, seeds empty master
 * tables, and fills the gateway spinner with assigned numbers minus consumed ones. Form state
 * lives in the m_str fields and in preference files used as hand-offs: a scanned value is read in
 * onResume, the picked gateway number is stored and preferred at submit, and the Base64 photo is
 * stored before preview. onTapCameraBtn snapshots the form, which onCaptureImageResult restores,
 * and onTapSubmitBtn checks everything in order before opening the preview screen.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.Manifest;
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
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.CModelGatewayFields;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;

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
 * Implements OnMapReadyCallback so the map fragment found in onCreate can call onMapReady once it
 * loads. The map itself stays invisible and serves only to start the first last-known-location
 * lookup.
 */
public class CGatewayActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Preferences file holding the encrypted payroll number. It is decrypted once in onCreate and
     * sent with the SOAP request in the inner task.
     */
    private SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";

    /**
     * Session preferences holding the encrypted session token under session_token, decrypted into
     * m_strToken in onCreate.
     */
    private SharedPreferences loginSessionPrefs;
    Encryption encryption;
    /**
     * Preference files used as hand-off channels. SPForQRCodeScan carries a scanned value into
     * onResume, SPForGatewayNo holds the last gateway number picked or restored, and
     * SPForCameraCompressedImage receives the Base64 photo just before the preview screen opens.
     */
    SharedPreferences sharedPreferencesForQRCodeScan, sharedPreferencesForGatewayNo, sharedPreferencesForCompressedImageFromCamera;
    SharedPreferences.Editor sharedPreferenceEditorForQRCodeScan, sharedPreferenceEditorGatewayNo, sharedPreferenceEditorCameraCompressedImage;
    /**
     * Database helper created in onCreate before any read and closed in onDestroy. Every
     * master-table, order and material query in this class goes through it.
     */
    public DbhelperINCR objDbEarlier;
    /**
     * Snapshot of the form taken in onTapCameraBtn and read back field by field in
     * onCaptureImageResult. It stays null until the camera button is tapped.
     */
    public CModelGatewayFields objModelGatewayReadableFields;
    /**
     * Form state. The literal NA marks a field that does not apply: the cancellation reason is NA
     * while Completed is chosen, and the gateway number becomes NA when a reason is picked under
     * Cancelled. Empty strings mean not yet filled and fail the submit checks.
     */
    public String m_strScannedQrCodeData = "", m_strEncodedStringInBase64 = "", m_strLocationFromOrder = "", m_strOrderNo = "", m_strAddress = "", m_strZone = "", m_strLocation = "", m_strRadioBtnJobStatus = "", m_strCancellationReason = "",
            m_strGatewayNo = "", m_strRadioBtnCommunicationStatus = "";
    /**
     * m_strCurrentLocationToPassOnNextScreen holds the first address line geocoded from the device
     * location, m_strAddressOfOrderedLocationInText the line geocoded from the order's
     * coordinates. The lat/long string is latitude, comma, space, longitude, for example 27.0,
     * 77.0.
     */
    public String m_strCurrentLocationToPassOnNextScreen = "", m_strAddressOfOrderedLocationInText = "", m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = "";
    String Payroll_no = "", m_strTitle = "";
    public String m_strToken = "";
    /**
     * Hidden views used only as anchors for validation errors. onTapSubmitBtn makes one visible
     * and calls setError on it when a check fails, and hides it again once that check passes.
     */
    AutoCompleteTextView autoCompleteTextViewForInstallationPhoto, autoCompleteTextViewForGatewayNo, autoCompleteTextVwJobStatusRadioBtnsSection, autoCompleteTextVwCommunicationStatusRadioBtnsSection;
    public RadioGroup radioGroupJobStatus, radioGroupCommunicationStatus;
    public RadioButton radioButtonJobStatusCompleted, radioButtonJobStatusCancelled, radioButtonCommunicationStatusConnected, radioButtonCommunicationStatusDisconnected;
    /**
     * Gateway lists: the cancellation spinner's items, the gateway spinner's backing list, gateway
     * numbers already consumed according to the assigned materials table, and the intermediate
     * list left after the consumed ones are removed.
     */
    ArrayList<String> arrayListForSpinnerDataCancellationReason, arrayListForSpinnerDataGatewayNo, arrayListForSpinnerConsumedGatewayNoItem, arrayListResultForSpinnerWithUpdatedValue;
    ArrayAdapter spinnerForCancellationReasonAdapter, spinnerForGatewayNoAdapter;
    public Button btnScan, btnLocateMap;
    public Spinner spinnerForCancellationReason, spinnerForGatewayNo;
    public ImageView imageViewForInstallationPhoto;
    public Bitmap m_imgBitmap;
    public View vwEmptyScannerEnd;
    LinearLayout linearLayoutCancellationReason, linearLayoutReadableAddress, linearLayoutGateway;
    public TextView txtVwLocation, txtVwAddress, txtVwZone, txtVwOrderLocation, textViewGatewayNoLbl, textViewCancellationReasonLbl;
    public EditText editTextReverseGeocodedAddressLocation;
    EditText editTextForAddressOne, editTextForAddressTwo, editTextForAddressThree;
    /**
     * Coordinates parsed from the order location in onCreate. Both being zero is treated as no
     * location, which keeps the map screen from opening.
     */
    double dLatitude, dLongitude;
    public Toolbar toolbar;
    /**
     * listOfGatewayNos gets --Select-- at index 0 followed by the available numbers. After
     * filtering, listOfStaticGatewayNoData is pointed at the same list object, so both names then
     * refer to one list.
     */
    public List<String> listOfGatewayNos;
    public List<String> listOfStaticGatewayNoData;
    public com.google.android.gms.location.FusedLocationProviderClient fusedLocationProviderClient;
    public LinearLayout linearLayoutForRootGateway;
    /**
     * Fixed location built when the fused provider returns no last location.
     */
    Location locationCurrent;
    public SupportMapFragment supportMapFragment;
    public OnMapReadyCallback googleMap;
    /**
     * Location request rebuilt in onCreate and onResume with the same settings.
     */
    LocationRequest mLocationRequest;
    LocationManager mLocationManager;
    String m_strAddressOne, m_strAddressTwo, m_strAddressThree;
    Boolean m_bFlagStatus = false;
    /**
     * Screen-determination extra from the launching intent. navigateBack compares it with
     * IncRecActivityAdapterScreen and IncRecMapsActivity to decide where back navigation goes.
     */
    String m_strIncRecActivityAdapterOrIncRecMapsActivityFinder = "";

    /**
     * Builds the screen in dependency order: preferences and decrypted identity first, then view
     * lookups, then order details and the gateway spinner from extras and the database, then
     * master-table seeding, radio labels, the cancellation spinner, order coordinates and the
     * Locate button. Database reads that can fail are wrapped, so a missing row leaves the field
     * at its earlier value instead of stopping the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgateway);

        // Another screen can close this one by starting it with the EXIT extra set to true. finish
        // only schedules the close, so the rest of onCreate still runs.
        Intent boExit = getIntent();
        if (boExit.getBooleanExtra("EXIT", false))
            finish();

        objDbEarlier = new DbhelperINCR(this);
        // Helper used to decrypt the values kept in the preference files below.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        sharedPreferencesForGatewayNo = getSharedPreferences("SPForGatewayNo", Context.MODE_PRIVATE);
        // Clears any gateway number stored for an earlier order. onTapSubmitBtn prefers a
        // non-empty stored value over the field, so without this the old number would be
        // submitted.
        sharedPreferencesForGatewayNo.edit().putString("SPEditorGatewayNo", "").apply();
        sharedPreferencesForCompressedImageFromCamera = getSharedPreferences("SPForCameraCompressedImage", Context.MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        // Both values are kept encrypted in preferences and decrypted here. The payroll number and
        // token travel with the SOAP request in the inner task.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        m_strToken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));

        arrayListForSpinnerDataCancellationReason = new ArrayList<>();
        arrayListForSpinnerDataGatewayNo = new ArrayList<>();
        arrayListForSpinnerConsumedGatewayNoItem = new ArrayList<>();
        arrayListResultForSpinnerWithUpdatedValue = new ArrayList<>();

        // Consumed gateway numbers are loaded before the spinner is built, because the spinner
        // builder removes them from the available list. The table is read a second time so that
        // the result replaces the empty list only when it has rows.
        if (objDbEarlier.readDataFromTblAssignedMaterials().size() > 0) {
            arrayListForSpinnerConsumedGatewayNoItem = objDbEarlier.readDataFromTblAssignedMaterials();
        }

        autoCompleteTextViewForInstallationPhoto = (AutoCompleteTextView) findViewById(R.id.idAutoCompleteTextVwInstallationPhoto);
        autoCompleteTextViewForGatewayNo = (AutoCompleteTextView) findViewById(R.id.idAutoCompleteTextVwGatewayNo);
        autoCompleteTextVwJobStatusRadioBtnsSection = (AutoCompleteTextView) findViewById(R.id.idAutoCompleteTextVwJobStatusRadioBtnsSection);
        autoCompleteTextVwCommunicationStatusRadioBtnsSection = (AutoCompleteTextView) findViewById(R.id.idAutoCompleteTextVwCommunicationStatusRadioBtnsSection);

        // Error anchors start hidden; onTapSubmitBtn shows only the one whose check fails.
        autoCompleteTextViewForInstallationPhoto.setVisibility(View.GONE);
        autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
        autoCompleteTextVwJobStatusRadioBtnsSection.setVisibility(View.GONE);
        autoCompleteTextVwCommunicationStatusRadioBtnsSection.setVisibility(View.GONE);

        linearLayoutReadableAddress = (LinearLayout) findViewById(R.id.idLinearLayoutReadableAddress);
        linearLayoutGateway = (LinearLayout) findViewById(R.id.idLinearLayoutGateway);
        linearLayoutCancellationReason = (LinearLayout) findViewById(R.id.idLinearLayoutCancellationReason);
        linearLayoutForRootGateway = (LinearLayout) findViewById(R.id.idGatewayRootLinearLayout);

        textViewCancellationReasonLbl = (TextView) findViewById(R.id.idTextVwCancellationReasonLbl);
        textViewGatewayNoLbl = (TextView) findViewById(R.id.idTextVwGatewayNoLbl);
        btnScan = (Button) findViewById(R.id.idBtnScan);
        btnLocateMap = (Button) findViewById(R.id.idBtnLocate);
        vwEmptyScannerEnd = (View) findViewById(R.id.idEmptyVwGatewayScannerEnd);
        radioGroupJobStatus = (RadioGroup) findViewById(R.id.idRadioGroupJobStatus);
        radioGroupCommunicationStatus = (RadioGroup) findViewById(R.id.idRadioGroupCommunicationStatus);
        radioButtonJobStatusCompleted = (RadioButton) findViewById(R.id.idRadioBtnJobStatusOne);
        radioButtonJobStatusCancelled = (RadioButton) findViewById(R.id.idRadioBtnJobStatusTwo);
        radioButtonCommunicationStatusConnected = (RadioButton) findViewById(R.id.idRadioBtnOneCommunicationStatus);
        radioButtonCommunicationStatusDisconnected = (RadioButton) findViewById(R.id.idRadioBtnTwoCommunicationStatus);
        imageViewForInstallationPhoto = (ImageView) findViewById(R.id.idImgVwInstallationPhoto);
        spinnerForCancellationReason = (Spinner) findViewById(R.id.idSpinnerForCancellationReason);
        spinnerForGatewayNo = (Spinner) findViewById(R.id.idSpinnerForGatewayNo);
        txtVwLocation = (TextView) findViewById(R.id.idTextVwLocation);
        txtVwAddress = (TextView) findViewById(R.id.idTextVwAddress);
        txtVwZone = (TextView) findViewById(R.id.idTextVwZone);
        // Uses the same view id as txtVwLocation, so both fields refer to one TextView. The order
        // location set below is replaced by the geocoded address when
        // getAddressOfReadableLocationThroughReverseGeocoding finds one.
        txtVwOrderLocation = (TextView) findViewById(R.id.idTextVwLocation);
        editTextReverseGeocodedAddressLocation = (EditText) findViewById(R.id.idEditTxtSiteAddress);
        editTextForAddressOne = (EditText) findViewById(R.id.idEditTxtAddressOne);
        editTextForAddressTwo = (EditText) findViewById(R.id.idEditTxtAddressTwo);
        editTextForAddressThree = (EditText) findViewById(R.id.idEditTxtAddressThree);

        toolbar = findViewById(R.id.toolbar);

        // getMapAsync(this) leads to onMapReady, which fetches the last known location. The
        // fragment is hidden, so the map only serves to start that lookup.
        supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.idLocateMap);
        supportMapFragment.getMapAsync(this);
        findViewById(R.id.idLocateMap).setVisibility(View.INVISIBLE);

        listOfStaticGatewayNoData = new ArrayList<String>();
        listOfGatewayNos = new ArrayList<String>();

        sharedPreferencesForQRCodeScan = getSharedPreferences("SPForQRCodeScan", Context.MODE_PRIVATE);
        sharedPreferenceEditorForQRCodeScan = sharedPreferencesForQRCodeScan.edit();
        // Clears the scan key so that onResume reacts only to a value written after this screen
        // opened, not to one left over from an earlier order.
        sharedPreferenceEditorForQRCodeScan.putString("SPEditorQrCodeScan", "");
        // commit writes the change synchronously; the following apply queues the same edit again.
        sharedPreferenceEditorForQRCodeScan.commit();
        sharedPreferenceEditorForQRCodeScan.apply();

        Bundle extras = getIntent().getExtras();

        // Without extras there is no order number, title or screen determination. The scanned
        // value becomes No Data, the gateway spinner is never built, and the remaining steps run
        // with empty strings.
        if (extras != null) {
            // Null when the extra is absent. navigateBack's equals call then throws and its catch
            // absorbs it, so the up arrow does nothing.
            m_strIncRecActivityAdapterOrIncRecMapsActivityFinder = extras.getString("KeyScreenDetermination");
            try {
                m_strScannedQrCodeData = extras.getString("KEY_QR_CODE_SCANNED_DATA");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            m_strOrderNo = extras.getString("KeyOrderNo");
            m_strAddress = extras.getString("KeyAddress");
            m_strLocationFromOrder = extras.getString("KeyLocation");
            // The toolbar becomes the action bar only in this branch, and getSupportActionBar is
            // used only after it has been set.
            setSupportActionBar(toolbar);
            // For order number 1045 the title reads Order No. 1045.
            m_strTitle = "Order No. " + m_strOrderNo;
            getSupportActionBar().setTitle(m_strTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // Builds the gateway spinner from locally stored assigned materials. It runs here
            // because it needs the consumed list loaded above and the scanned value just read from
            // extras.
            fetchDataFromDatabaseRegardingGatewayNosUsedToDisplayInSpinnerInsteadOfServer();

            // Address and location fall back to the order's database row when the extras lack
            // them; the boolean picks which value is read, true for the address and false for the
            // location. An empty result makes get(0) throw, which the catch absorbs, leaving the
            // field null or empty.
            try {
                if (m_strAddress == null || m_strAddress.isEmpty())
                    m_strAddress = objDbEarlier.getAddressAndLocationFromSpecificOrder(m_strOrderNo, true).get(0);

                if (m_strLocationFromOrder == null || m_strLocationFromOrder.isEmpty())
                    m_strLocationFromOrder = objDbEarlier.getAddressAndLocationFromSpecificOrder(m_strOrderNo, false).get(0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            m_strScannedQrCodeData = "No Data";
        }

        try {
            // First zone row for the order. When the order number is empty or has no row, get(0)
            // throws and the zone stays empty, which later fails the submit check.
            m_strZone = objDbEarlier.readZoneFromOrderTable(m_strOrderNo).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtVwAddress.setText(m_strAddress);
        txtVwZone.setText(m_strZone);
        txtVwOrderLocation.setText(m_strLocationFromOrder);

        // Seeds each master table with default rows when the read reports it has none. The insert
        // order matters: the first two rows become the two radio button labels in that order, and
        // --Select-- is the first cancellation reason, used as the spinner's placeholder and
        // rejected on submit.
        try {
            if (!objDbEarlier.readDataFromCommonMasterTbl(DbhelperINCR.STR_TABLE_JOB_STATUS)) {
                objDbEarlier.insertMasterJobStatus(1, "Completed");
                objDbEarlier.insertMasterJobStatus(2, "Cancelled");
            }

            if (!objDbEarlier.readDataFromCommonMasterTbl(DbhelperINCR.STR_TABLE_COMMUNICATION_STATUS)) {
                objDbEarlier.insertMasterTblCommunicationStatus(1, "Connected");
                objDbEarlier.insertMasterTblCommunicationStatus(2, "Disconnected");
            }
            if (!objDbEarlier.readDataFromCommonMasterTbl(DbhelperINCR.STR_TABLE_CANCELLATION_REASON)) {
                objDbEarlier.insertMasterTblCancellationReason(1, "--Select--");
                objDbEarlier.insertMasterTblCancellationReason(2, "Access Problem");
                objDbEarlier.insertMasterTblCancellationReason(3, "Site Not Ready");
                objDbEarlier.insertMasterTblCancellationReason(4, "Customer Objection");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passing false leaves the first job button unchecked so the user must choose, while the
        // status field is still preset to the first master value.
        setInitialRadioBtnTextJobStatus(false);

        if (radioButtonJobStatusCompleted.isChecked()) {
            spinnerForCancellationReason.setVisibility(View.GONE);
            linearLayoutCancellationReason.setVisibility(View.GONE);
        }

        setInitialRadioBtnTextCommunicationStatus(false);
        // Both sections stay hidden until a job status is chosen; the listeners installed by
        // setSpinnerDataForCancellationReason reveal the matching one.
        linearLayoutGateway.setVisibility(View.GONE);
        linearLayoutCancellationReason.setVisibility(View.GONE);
        setSpinnerDataForCancellationReason(objDbEarlier.readDataFromMasterTblCancellationReason());
        try {
            // Parses the order location as latitude, comma, space, longitude. For 12.97, 77.59 the
            // coordinates become 12.97 and 77.59, and the literal empty in either part gives 0. A
            // string without the separator has no second part, and a null string cannot be split;
            // both throw, and the catch resets the pair to 0, 0.
            String[] splitLocation = m_strLocationFromOrder.split(", ");
            if (splitLocation[0].equalsIgnoreCase("empty"))
                dLatitude = Double.parseDouble("0");
            else
                dLatitude = Double.parseDouble(splitLocation[0]);

            if (splitLocation[1].equalsIgnoreCase("empty"))
                dLongitude = Double.parseDouble("0");
            else
                dLongitude = Double.parseDouble(splitLocation[1]);
        } catch (Exception e) {
            e.printStackTrace();
            dLatitude = 0;
            dLongitude = 0;
        }

        // Looks up the order's coordinates synchronously on the main thread and shows the first
        // address line in txtVwLocation. When the geocoder returns no address, the label keeps the
        // text set above.
        getAddressOfReadableLocationThroughReverseGeocoding(dLatitude, dLongitude);

        try {
            //Apply Google Maps API Configuration for application
            mLocationRequest = new LocationRequest();
            // 15000 ms interval and 7000 ms fastest interval. Each setPriority call replaces the
            // previous one, so PRIORITY_NO_POWER is the value left on the request.
            mLocationRequest.setInterval(15000);
            mLocationRequest.setFastestInterval(7000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens the map screen only when the order has coordinates;
        // collectLocationDataAndPassItForLocatingOnMap shows a toast for 0, 0.
        btnLocateMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectLocationDataAndPassItForLocatingOnMap(m_strLocationFromOrder);
            }
        });

        linearLayoutReadableAddress.setVisibility(View.GONE);
    }

    /**
     * Runs after onCreate and each time the user comes back, for example from the scanner or
     * preview screen. It picks up a scanned gateway number, clears a chosen gateway field and
     * rebuilds the location request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            Intent boExit = getIntent();
            // Repeats the EXIT check from onCreate on every resume.
            if (boExit.getBooleanExtra("EXIT", false))
                finish();

            sharedPreferencesForQRCodeScan = getSharedPreferences("SPForQRCodeScan", Context.MODE_PRIVATE);
            // A non-empty value under SPEditorQrCodeScan is appended as the last item of the
            // gateway spinner. The key is not cleared here, so the same value is read again on
            // each resume; when listOfStaticGatewayNoData has items the spinner list is rebuilt
            // first, so the value appears once.
            if (!sharedPreferencesForQRCodeScan.getString("SPEditorQrCodeScan", "").isEmpty()) {
                m_strScannedQrCodeData = sharedPreferencesForQRCodeScan.getString("SPEditorQrCodeScan", "");
                setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
            }

            // A chosen gateway number other than NA is cleared on resume. After returning from
            // another screen, submit therefore depends on the number kept in SPForGatewayNo, which
            // the spinner listener stores for positions 1 and above.
            if (!(m_strGatewayNo.equals("NA")) && !(m_strGatewayNo.isEmpty())) {
                m_strGatewayNo = "";
                if (!m_strGatewayNo.isEmpty()) {
                    autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                }
            }

            //Apply Google Maps API Configuration for application
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(15000);
            mLocationRequest.setFastestInterval(7000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the action bar when one exists and sets the window's fullscreen flag, which hides the
     * status bar.
     */
    public void displayAsFullScreenWithNoActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }//endif - to hide actionbar

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }//end - displayAsFullScreenWithNoActionBar()

    /**
     * Labels the two job buttons from the first two master rows and sets the first button's
     * checked state from inBoolean. The job status is preset to the first row whichever state is
     * chosen, and the cancellation reason to NA. Fewer than two master rows makes get throw
     * IndexOutOfBoundsException.
     */
    public void setInitialRadioBtnTextJobStatus(Boolean inBoolean) {
        List<String> listInstance = objDbEarlier.readDataFromMasterTblJobStatus();
        final String strInitiallyCheckedJobStatusValue;
        strInitiallyCheckedJobStatusValue = listInstance.get(0);
        radioButtonJobStatusCompleted.setChecked(inBoolean);
        radioButtonJobStatusCompleted.setText(listInstance.get(0));
        radioButtonJobStatusCancelled.setText(listInstance.get(1));
        m_strRadioBtnJobStatus = strInitiallyCheckedJobStatusValue;
        m_strCancellationReason = "NA";
    }

    /**
     * Same pattern for the communication buttons, presetting the communication status to the first
     * master row; it leaves the cancellation reason alone.
     */
    public void setInitialRadioBtnTextCommunicationStatus(Boolean inBoolean) {
        List<String> listInstance = objDbEarlier.readDataFromMasterTblCommunicationStatus();
        final String strInitiallyCheckedJobStatusValue;
        strInitiallyCheckedJobStatusValue = listInstance.get(0);
        radioButtonCommunicationStatusConnected.setChecked(inBoolean);
        radioButtonCommunicationStatusConnected.setText(listInstance.get(0));
        radioButtonCommunicationStatusDisconnected.setText(listInstance.get(1));
        m_strRadioBtnCommunicationStatus = strInitiallyCheckedJobStatusValue;
    }

    /**
     * Records the master value at in_nIndex as the job status and relabels the matching button.
     * With the seeded rows, index 1 gives Cancelled on the second button; an index other than 0 or
     * 1 relabels the first button with that row, and an index past the last row throws.
     */
    public void setRadioBtnByEnsuringCheckedJobStatus(int in_nIndex) {
        List<String> listResult = objDbEarlier.readDataFromMasterTblJobStatus();
        String strInitiallyCheckedJobStatusValue = listResult.get(in_nIndex);
        if (in_nIndex == 0) {
            m_strRadioBtnJobStatus = strInitiallyCheckedJobStatusValue;
            radioButtonJobStatusCompleted.setText(strInitiallyCheckedJobStatusValue);
        } else if (in_nIndex == 1) {
            m_strRadioBtnJobStatus = strInitiallyCheckedJobStatusValue;
            radioButtonJobStatusCancelled.setText(strInitiallyCheckedJobStatusValue);
        } else {
            m_strRadioBtnJobStatus = strInitiallyCheckedJobStatusValue;
            radioButtonJobStatusCompleted.setText(strInitiallyCheckedJobStatusValue);
        }
    }

    /**
     * Communication-status counterpart: index 0 and any other value relabel the Connected button,
     * index 1 the Disconnected one, and the row's text becomes m_strRadioBtnCommunicationStatus.
     */
    public void setRadioBtnByEnsuringCheckedCommunicationStatus(int in_nIndex) {
        List<String> listResult = objDbEarlier.readDataFromMasterTblCommunicationStatus();
        String strInitiallyCheckedJobStatusValue = listResult.get(in_nIndex);
        if (in_nIndex == 0) {
            m_strRadioBtnCommunicationStatus = strInitiallyCheckedJobStatusValue;
            radioButtonCommunicationStatusConnected.setText(strInitiallyCheckedJobStatusValue);
        } else if (in_nIndex == 1) {
            m_strRadioBtnCommunicationStatus = strInitiallyCheckedJobStatusValue;
            radioButtonCommunicationStatusDisconnected.setText(strInitiallyCheckedJobStatusValue);
        } else {
            m_strRadioBtnCommunicationStatus = strInitiallyCheckedJobStatusValue;
            radioButtonCommunicationStatusConnected.setText(strInitiallyCheckedJobStatusValue);
        }
    }

    /**
     * Click handler for the job buttons. It records the status only when the tapped button ends up
     * checked, mapping the first button to master row 0 and the second to row 1; other view ids
     * have no effect.
     */
    public void onClickCheckRadioBtnSelectionAndSetTextLabelJobStatus(View v) {
        switch (v.getId()) {
            case R.id.idRadioBtnJobStatusOne://Completed
                Log.d("RadioBtnTextLabel1", "Checked RadioBtnTextLabel1");
                if (radioButtonJobStatusCompleted.isChecked()) {
                    setRadioBtnByEnsuringCheckedJobStatus(0);
                }
                break;
            case R.id.idRadioBtnJobStatusTwo://Cancelled
                Log.d("RadioBtnTextLabel2", "Checked RadioBtnTextLabel2");
                if (radioButtonJobStatusCancelled.isChecked()) {
                    setRadioBtnByEnsuringCheckedJobStatus(1);
                }
                break;
        }//end - switch
    }//end - onClickCheckRadioBtnSelectionAndSetTextLabelJobStatus(View v)

    /**
     * Same handler for the communication buttons, mapping them to communication master rows 0 and
     * 1.
     */
    public void onClickCheckRadioBtnSelectionAndSetTextLabelCommunicationStatus(View v) {
        switch (v.getId()) {
            case R.id.idRadioBtnOneCommunicationStatus://Connected
                Log.d("RadioBtnTextLabel1", "Checked RadioBtnTextLabel1");
                if (radioButtonCommunicationStatusConnected.isChecked()) {
                    setRadioBtnByEnsuringCheckedCommunicationStatus(0);
                }
                break;
            case R.id.idRadioBtnTwoCommunicationStatus://Disconnected
                Log.d("RadioBtnTextLabel2", "Checked RadioBtnTextLabel2");
                if (radioButtonCommunicationStatusDisconnected.isChecked()) {
                    setRadioBtnByEnsuringCheckedCommunicationStatus(1);
                }
                break;
        }//end - switch
    }//end - onClickCheckRadioBtnSelectionAndSetTextLabelCommunicationStatus(View v)

    /**
     * Installs the job-status listeners that switch between the gateway and cancellation sections,
     * appends the master reasons to the spinner list, and sets the spinner's adapter and selection
     * listener. It is called once from onCreate; a second call would append the reasons again.
     */
    public void setSpinnerDataForCancellationReason(List<String> inListData) {
        // Fires on both checking and unchecking. Checking Completed shows the gateway section and
        // resets the reason to NA, so a reason picked earlier under Cancelled is dropped.
        radioButtonJobStatusCompleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

        // Checking Cancelled hides the gateway section, its label, spinner and scan button and
        // shows the reason spinner; unchecking it restores the gateway controls and hides the
        // reason controls.
        radioButtonJobStatusCancelled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

        // Appends rather than replaces, so the spinner shows the master rows in their stored
        // order, with --Select-- first when the table was seeded here.
        for (int i = 0; i < inListData.size(); i++) {
            String strCancellationReason = inListData.get(i);
            arrayListForSpinnerDataCancellationReason.add(strCancellationReason);
        }
        spinnerForCancellationReasonAdapter = new ArrayAdapter(this, R.layout.spinner_item, arrayListForSpinnerDataCancellationReason);
        spinnerForCancellationReason.setAdapter(spinnerForCancellationReasonAdapter);
        // While Completed is checked a selection keeps the reason at NA. Otherwise the selected
        // text becomes the reason and the gateway number becomes NA, so picking --Select-- records
        // --Select--, which onTapSubmitBtn rejects.
        spinnerForCancellationReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (radioButtonJobStatusCompleted.isChecked()) {
                    m_strCancellationReason = "NA";
                } else {
                    m_strCancellationReason = arrayListForSpinnerDataCancellationReason.get(position);
                    m_strGatewayNo = "NA";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (radioButtonJobStatusCompleted.isChecked()) {
                    m_strCancellationReason = "NA";
                }
            }
        });
    }

    /**
     * Copies inListData into the gateway spinner's backing list and appends the scanned value, or
     * No Data when it is null or empty, as the last item. Only a non-empty inListData clears the
     * backing list first; with an empty one the list keeps its earlier items and gains another
     * trailing item. Example: --Select--, GW01, GW02 with scanned GW09 yields --Select--, GW01,
     * GW02, GW09.
     */
    public void setSpinnerDataForGatewayNo(List<String> inListData, String in_strScannedData) {
        if (inListData.size() > 0) {
            arrayListForSpinnerDataGatewayNo.clear();
            for (int i = 0; i < inListData.size(); i++) {
                String strCancellationReason = inListData.get(i);
                arrayListForSpinnerDataGatewayNo.add(i, strCancellationReason);
            }
        } else {
            for (int i = 0; i < inListData.size(); i++) {
                String strCancellationReason = inListData.get(i);
                arrayListForSpinnerDataGatewayNo.add(i, strCancellationReason);
            }
        }

        try {
            if (in_strScannedData == null || in_strScannedData.isEmpty()) {
                arrayListForSpinnerDataGatewayNo.add("No Data");
            } else {
                arrayListForSpinnerDataGatewayNo.add(in_strScannedData);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A new adapter and selection listener replace the previous ones on each call.
        spinnerForGatewayNoAdapter = new ArrayAdapter(this, R.layout.spinner_item, arrayListForSpinnerDataGatewayNo);
        spinnerForGatewayNo.setAdapter(spinnerForGatewayNoAdapter);
        spinnerForGatewayNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("List: ", String.valueOf(position));
                // Position 0, which holds --Select-- when the list came from the filtered gateway
                // numbers, only updates m_strGatewayNo. Every other position also stores the
                // number in SPForGatewayNo, which onTapSubmitBtn prefers over the field when it is
                // non-empty.
                switch (position) {
                    case 0:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        break;

                    case 1:
                        // Positions 1 to 50 each set the field, write the number to SPForGatewayNo
                        // with commit followed by apply, and hide the gateway error anchor.
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    // Cases 2 to 50 repeat case 1 exactly, so any change to what a selection does
                    // has to be made in each of these cases and in the default branch alike.
                    case 2:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 3:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 4:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 5:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 6:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 7:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 8:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 9:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 10:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 11:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 12:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 13:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 14:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 15:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 16:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 17:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 18:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 19:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 20:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 21:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 22:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 23:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 24:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 25:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 26:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 27:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 28:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 29:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 30:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 31:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 32:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 33:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 34:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 35:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 36:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 37:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 38:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 39:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 40:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 41:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 42:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 43:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 44:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 45:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 46:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 47:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 48:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 49:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    case 50:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.commit();
                        sharedPreferenceEditorGatewayNo.apply();
                        if (m_strGatewayNo.equals("NA") && m_strGatewayNo.isEmpty()) {
                            ;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                        break;

                    // Positions beyond 50 set and persist the number with apply only and leave the
                    // gateway error anchor as it is.
                    default:
                        m_strGatewayNo = arrayListForSpinnerDataGatewayNo.get(position);
                        sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
                        sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
                        sharedPreferenceEditorGatewayNo.apply();
                        break;
                }//end - switch(position)
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Do nothing
            }
        });
    }

    /**
     * Background task that asks the SOAP service for the user's assigned devices and collects
     * gateway numbers into the activity's spinner list. doInBackground only gathers numbers;
     * onPostExecute, back on the main thread, removes consumed numbers and rebuilds the spinner
     * with the same steps as the local-database builder.
     */
    public class CFetchGatewayDataFromServerInReadableFields extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg2) {
            // Starts as true and turns false only when the dataset is empty; a failed call also
            // leaves it true. onPostExecute decides from the list size instead of this value.
            String resultData = "true";

            Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

            // The request carries the payroll number and session token, with the three
            // assigned-device parameters sent empty.
            SoapObject requestAssignedDeviceData = new SoapObject("http://tempuri.org/", "getAssignedMetersSealsNew");
            requestAssignedDeviceData.addProperty("payroll_no", Payroll_no);
            requestAssignedDeviceData.addProperty("token", m_strToken);
            requestAssignedDeviceData.addProperty("assigned_meters", "");
            requestAssignedDeviceData.addProperty("assigned_seals", "");
            requestAssignedDeviceData.addProperty("assigned_materials", "");
            // SOAP 1.2 envelope with dotNet set so ksoap2 encodes parameters the way .NET services
            // expect; the authentication header is the single outgoing header element.
            SoapSerializationEnvelope envelopeResponse = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelopeResponse.dotNet = true;
            envelopeResponse.setOutputSoapObject(requestAssignedDeviceData);
            envelopeResponse.headerOut = new org.kxml2.kdom.Element[1];
            // The header is built from a service username and credential pair, each decrypted
            // before use.
            envelopeResponse.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(CUtils.getServiceUsername(CGatewayActivity.this).get(23)), encryption.decryptOrNull(CUtils.getServiceCredential(CGatewayActivity.this).get(23)));

            // Server address kept encrypted in the serverip_log preferences; the service path is
            // appended to it, and the call waits at most 60000 ms.
            String dynamicIPAddress = encryption.decryptOrNull(getSharedPreferences("serverip_log", Context.MODE_PRIVATE).getString("server_ip", ""));

            try {
                // If the call throws, envelopeResponse still refers to the request envelope when
                // the catch below reads bodyIn.
                envelopeResponse = NetworkHelper.call(CGatewayActivity.this, requestAssignedDeviceData, envelopeResponse, dynamicIPAddress + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);

                // The parsed response is used only for logging; the data is read from bodyIn
                // below.
                SoapObject so = (SoapObject) envelopeResponse.getResponse();

                Log.d("SOAP Response Utils: ", so.toString());

                // Walks the body's first property and that property's second child, where the data
                // rows sit.
                SoapObject result = (SoapObject) envelopeResponse.bodyIn;
                SoapObject diffgram = (SoapObject) result.getProperty(0);
                SoapObject newDataSet = (SoapObject) diffgram.getProperty(1);

                // An empty dataset prints as anyType{}. Only a string starting with
                // anyType{NewDataSet that also has a NewDataSet property is parsed into gateway
                // numbers.
                if (newDataSet.toString().equals("anyType{}")) { //No table data nodes
                    resultData = "false";
                } else {
                    if (newDataSet.toString().startsWith("anyType{NewDataSet") && newDataSet.hasProperty("NewDataSet")) {
                        getMeterNoAsGatewayNo(newDataSet, "NewDataSet", true);
                    }
                }

            } catch (Exception e) {
                SoapFault fault = null;
                try {
                    fault = (SoapFault) envelopeResponse.bodyIn;
                    Log.e("Utils-Fault_1 service", fault.toString());
                } catch (Exception e2) {
                }
                Log.e("Utils-Fault_1 service", e.toString());
            }
            return resultData;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // One item or fewer counts as no assigned gateway numbers and shows the alert; the
            // local-database builder uses zero or fewer.
            if (arrayListForSpinnerDataGatewayNo.size() <= 1) {
                CUtils.presentAlertIfNoGatewayNoAssigned(CGatewayActivity.this, CGatewayActivity.this, "Gateway No.", "You don't have any assigned gateway no.", "Close");
            } else {
                ArrayList<String> temparray = new ArrayList<String>();
                // Builds temparray from the consumed numbers, then, after the last one, inserts
                // blanks at the front, one fewer than the available count. removeAll drops every
                // available number equal to any entry, so the blanks only remove empty strings.
                // Example: available GW3, GW1, GW2 with GW2 consumed gives blank, blank, GW2, and
                // the available list becomes GW1, GW3.
                if (arrayListForSpinnerConsumedGatewayNoItem.size() > 0) {
                    for (int i = 0; i < arrayListForSpinnerConsumedGatewayNoItem.size(); i++) {
                        temparray.add(arrayListForSpinnerConsumedGatewayNoItem.get(i));

                        if (i == arrayListForSpinnerConsumedGatewayNoItem.size() - 1) {
                            for (int j = 0; j < arrayListForSpinnerDataGatewayNo.size() - 1; j++) {
                                temparray.add(j, "");
                            }
                        }
                    }
                    // Sorting leaves the remaining numbers in ascending string order in the
                    // spinner.
                    Collections.sort(arrayListForSpinnerDataGatewayNo);
                    Collections.sort(temparray);
                    arrayListForSpinnerDataGatewayNo.removeAll(temparray);

                    // Copies the filtered numbers first into
                    // arrayListResultForSpinnerWithUpdatedValue and then into
                    // listOfStaticGatewayNoData; neither list is cleared beforehand, so both grow
                    // if this runs again.
                    for (String meterNo : arrayListForSpinnerDataGatewayNo) {
                        arrayListResultForSpinnerWithUpdatedValue.add(meterNo);
                    }

                    for (String updatedValue : arrayListResultForSpinnerWithUpdatedValue) {
                        listOfStaticGatewayNoData.add(updatedValue);
                    }

                    // Runs size + 1 times: index 0 gets --Select-- and index i gets item i - 1.
                    // For a fresh list GW1, GW3 the result is --Select--, GW1, GW3.
                    for (int i = 0; i < listOfStaticGatewayNoData.size() + 1; i++) {
                        if (i == 0) {
                            listOfGatewayNos.add(i, "--Select--");
                        } else {
                            listOfGatewayNos.add(i, listOfStaticGatewayNoData.get(i - 1));
                        }
                    }
                    // The clear empties the old list object before the field is pointed at
                    // listOfGatewayNos, so from here on the two names share one list.
                    listOfStaticGatewayNoData.clear();
                    listOfStaticGatewayNoData = listOfGatewayNos;

                    // Both branches pass the scanned value unchanged; only null is replaced with
                    // No Data, which then appears as the spinner's last item.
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
                    // With nothing consumed, the available numbers follow --Select-- in their
                    // fetched order, without sorting.
                    listOfStaticGatewayNoData.add(0, "--Select--");
                    for (String meterNo : arrayListForSpinnerDataGatewayNo) {
                        listOfStaticGatewayNoData.add(meterNo);
                    }
                    setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
                }
            }
        }
    }

    /**
     * Opens the camera screen for a single photo with request code 1111, which onActivityResult
     * matches. With CLEAR_TOP and SINGLE_TOP, an existing camera activity in this task has the
     * activities above it cleared and receives the intent instead of a new instance being stacked.
     */
    public void displayCamera() {
        try {
            Intent intent = new Intent(CGatewayActivity.this, CameraControllerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Options for the camera screen: at most one photo, manual focus, preview enabled, and
            // a bucket named after this class that is cleared on each launch.
            Bundle extras = new CameraBundleBuilder()
                    .setFullscreenMode(false)
                    .setDoneButtonString("Add")
                    .setSinglePhotoMode(false)
                    .setMax_photo(1)
                    .setManualFocus(true)
                    .setBucketName(CGatewayActivity.this.getClass().getName())
                    .setPreviewEnableCount(true)
                    .setPreviewIconVisiblity(true)
                    .setPreviewPageRedirection(true)
                    .setEnableDone(false)
                    .setClearBucket(true)
                    .createCameraBundle();
            intent.putExtra("inputData", extras);
            startActivityForResult(intent, 1111);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end - displayCamera()

    /**
     * Takes the form snapshot before the camera starts; onCaptureImageResult copies the values
     * back from it. The arguments must stay in the order the model's constructor expects.
     */
    public void onTapCameraBtn(View v) {
        objModelGatewayReadableFields = new CModelGatewayFields(m_strOrderNo, m_strAddress, m_strZone, m_strLocationFromOrder, m_strRadioBtnJobStatus, m_strGatewayNo, m_strCancellationReason, m_strRadioBtnCommunicationStatus, m_strEncodedStringInBase64, m_strCurrentLocationToPassOnNextScreen);
        displayCamera();
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a fixed file name built from the app's external
     * files directory path, so each capture replaces the previous file.
     */
    public void saveImageInStorage(Bitmap inBitmap) {
        String filePathForCompressedImage = getExternalFilesDir(null).getAbsolutePath() + "imgCameraCapture.jpg";

        File currentFile = new File(filePathForCompressedImage);

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(currentFile);

            inBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }//end - saveImageInStorage(Bitmap inBitmap)

    /**
     * Compresses the bitmap to JPEG at quality 100 and returns the bytes as Base64 with the
     * DEFAULT flag, which breaks the output into lines.
     */
    public String encodeBitmapImageToBase64(Bitmap inBitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        inBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return android.util.Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Opens the scanner screen with the order's number, address and location. This activity does
     * not wait for a result; onResume looks for a scanned value in SPForQRCodeScan when the user
     * comes back.
     */
    public void onTapScanWithQuickResponseScanner(View v) {
        Intent intentQrCodeScan = new Intent(this, CQRCodeScannerActivity.class);
        intentQrCodeScan.putExtra("KeyOrderNo", m_strOrderNo);
        intentQrCodeScan.putExtra("KeyAddress", m_strAddress);
        intentQrCodeScan.putExtra("KeyLocation", m_strLocationFromOrder);
        startActivity(intentQrCodeScan);
    }

    /**
     * Only request code 1111 with RESULT_OK is handled. The camera result carries file paths under
     * resultData; each becomes a file URI and is decoded, images that fail to load are skipped,
     * and the list goes to onCaptureImageResult. A null result array, an empty list or a missing
     * snapshot throws inside the try and is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1111:
                if (resultCode == RESULT_OK) {
                    try {
                        ArrayList<Bitmap> ImageList = new ArrayList<Bitmap>();
                        String[] result1 = data.getStringArrayExtra("resultData");
                        for (int i = 0; i < result1.length; i++) {
                            try {
                                Uri uri = Uri.parse("file://" + result1[i]);
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                ImageList.add(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        onCaptureImageResult(ImageList);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }//end - onActivityResult(int requestCode, int resultCode, Intent data)

    /**
     * Uses the first image only. It compresses it, restores the form fields from the snapshot
     * taken in onTapCameraBtn, stores the gateway number in SPForGatewayNo, saves and shows the
     * photo, and starts a current-location lookup. A null first image changes nothing.
     */
    public void onCaptureImageResult(ArrayList<Bitmap> ImageList) {
        Bitmap capturedImgBitmap = ImageList.get(0);
        if (capturedImgBitmap != null) {
            // The compressed result, not the captured bitmap, is what gets saved, shown and later
            // encoded on submit.
            m_imgBitmap = new ImageCompression().compressImage(capturedImgBitmap);

            m_strOrderNo = objModelGatewayReadableFields.getStrOrderNo();
            m_strAddress = objModelGatewayReadableFields.getStrAddress();
            m_strZone = objModelGatewayReadableFields.getStrZone();
            // The snapshot's location goes into m_strLocation, not m_strLocationFromOrder, so the
            // order location used on submit stays as it was.
            m_strLocation = objModelGatewayReadableFields.getStrLocation();
            m_strRadioBtnJobStatus = objModelGatewayReadableFields.getStrJobStatus();
            m_strGatewayNo = objModelGatewayReadableFields.getStrGatewayNo();
            m_strCancellationReason = objModelGatewayReadableFields.getStrCancellationReason();
            m_strRadioBtnCommunicationStatus = objModelGatewayReadableFields.getStrCommunicationStatus();
            m_strCurrentLocationToPassOnNextScreen = objModelGatewayReadableFields.getStrSiteAddress();

            // Persisting the restored number keeps SPForGatewayNo in step with the field, since
            // submit prefers the stored value.
            sharedPreferenceEditorGatewayNo = sharedPreferencesForGatewayNo.edit();
            sharedPreferenceEditorGatewayNo.putString("SPEditorGatewayNo", m_strGatewayNo);
            sharedPreferenceEditorGatewayNo.commit();
            sharedPreferenceEditorGatewayNo.apply();
            saveImageInStorage(m_imgBitmap);
            imageViewForInstallationPhoto.setImageBitmap(m_imgBitmap);

            // Runs the lookup with bStatus true, so the geocoded address is written into the site
            // address box and not only kept in the field.
            getCurrentLocationOfTheUserWhileClickingPhotoOrOnBtnTap();

            autoCompleteTextViewForInstallationPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Both coordinates at zero count as no location and only show a toast. Otherwise the location
     * string goes to the map screen under both KeyLocation and KEY_LOC_LAT_LONG, together with the
     * order number and address.
     */
    public void collectLocationDataAndPassItForLocatingOnMap(String in_strLocationFromDb) {
        if (dLatitude == 0 && dLongitude == 0) {
            Toast.makeText(getApplicationContext(), "Location Found Empty", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(CGatewayActivity.this, CMapsActivity.class);
            intent.putExtra("KeyOrderNo", m_strOrderNo);
            intent.putExtra("KeyAddress", m_strAddress);
            intent.putExtra("KeyLocation", in_strLocationFromDb);
            intent.putExtra("KEY_LOC_LAT_LONG", in_strLocationFromDb);
            startActivity(intent);
        }
    }//end - collectLocationDataAndPassItForLocatingOnMap(String in_strLocationFromDb)

    /**
     * Asks the geocoder for at most one address and stores its first line in
     * m_strCurrentLocationToPassOnNextScreen whatever inBoolean is, so the site address check on
     * submit passes once any lookup returns a result. inBoolean true also writes the line into the
     * site address box; false only sets a hint. The lookup is synchronous, and an IOException
     * leaves the field unchanged.
     */
    public void getAddressOfTheLocationThroughReverseGeocoding(final double in_dLatitude, final double in_dLongitude, Boolean inBoolean) {
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> listAddresses = geocoder.getFromLocation(in_dLatitude, in_dLongitude, 1);
            // With at most one result the loop runs once, and i = 0 selects the first address
            // line.
            for (int i = 0; i < listAddresses.size(); i++) {
                m_strCurrentLocationToPassOnNextScreen = listAddresses.get(i).getAddressLine(i);
                try {
                    if (inBoolean) {
                        editTextReverseGeocodedAddressLocation.setText(m_strCurrentLocationToPassOnNextScreen);
                    } else {
                        editTextReverseGeocodedAddressLocation.setHint("Your Location Here");
                    }//endif condition to decide if inBoolean is true then set editText else set Hint
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }//end - for to traverse listAddress elements
        } catch (IOException e) {
            e.printStackTrace();
        }
    }//end - getAddressOfTheLocationThroughReverseGeocoding(double latitude, double longitude)

    /**
     * Same lookup for the order's own coordinates. The first address line becomes
     * m_strAddressOfOrderedLocationInText, shown in txtVwLocation and later saved and passed to
     * the preview screen; no result leaves both unchanged.
     */
    public void getAddressOfReadableLocationThroughReverseGeocoding(final double in_dLatitude, final double in_dLongitude) {
        final Geocoder geocoderForOrderedLocation = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> listAddresses = geocoderForOrderedLocation.getFromLocation(in_dLatitude, in_dLongitude, 1);
            for (int i = 0; i < listAddresses.size(); i++) {
                m_strAddressOfOrderedLocationInText = listAddresses.get(i).getAddressLine(i);
                txtVwLocation.setText(m_strAddressOfOrderedLocationInText);
            }//end - for to traverse listAddress elements
        } catch (IOException e) {
            e.printStackTrace();
        }
    }//end - getAddressOfReadableLocationThroughReverseGeocoding(double latitude, double longitude)

    /**
     * Requests the map again and, once it is ready, reads the last known location with bStatus
     * true so the result fills the site address box. Without fine or coarse location permission it
     * returns silently and nothing is filled.
     */
    public void getCurrentLocationOfTheUserWhileClickingPhotoOrOnBtnTap() {
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (ActivityCompat.checkSelfPermission(CGatewayActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(CGatewayActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    try {
                        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(CGatewayActivity.this);
                        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                Boolean bStatus = true;
                                // A null last location falls back to the fixed latitude 27 and
                                // longitude 77, which go through the same geocoding; the lat/long
                                // string then becomes 27.0, 77.0.
                                if (location != null) {
                                    m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = location.getLatitude() + ", " + location.getLongitude();
                                    getAddressOfTheLocationThroughReverseGeocoding(location.getLatitude(), location.getLongitude(), bStatus);
                                } else {
                                    // Fall back to a default location
                                    locationCurrent = new Location("");
                                    locationCurrent.setLatitude(27);
                                    locationCurrent.setLongitude(77);

                                    m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = locationCurrent.getLatitude() + ", " + locationCurrent.getLongitude();
                                    getAddressOfTheLocationThroughReverseGeocoding(locationCurrent.getLatitude(), locationCurrent.getLongitude(), bStatus);
                                }
                            }//end - onSuccess(Location location)
                        });//end - FusedLocationProviderClient.getLastLocation()
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }//end - onMapReady(GoogleMap googleMap)
        });//end - getMapAsync((OnMapReadyCallback())
    }//end - getCurrentLocationOfTheUserWhileClickingPhotoOrOnBtnTap()

    /**
     * Tap handler that refreshes the current location and the site address box.
     */
    public void onTapFetchAddressLocation(View v) {
        getCurrentLocationOfTheUserWhileClickingPhotoOrOnBtnTap();
    }//end - onTapFetchAddressLocation(View v)

    /**
     * Inserts one submit row built from the current form fields and the three address lines and
     * returns the helper's result. The photo column uses m_strEncodedStringInBase64, which is
     * filled only during onTapSubmitBtn.
     */
    public Boolean storeConfirmedSubmittedDataInDatabase() {
        return objDbEarlier.insertTblSubmit(m_strOrderNo, m_strAddress, m_strZone, m_strLocationFromOrder, m_strRadioBtnJobStatus, m_strGatewayNo,
                m_strCancellationReason, m_strRadioBtnCommunicationStatus, m_strEncodedStringInBase64, m_strAddressOfOrderedLocationInText, m_strAddressOne, m_strAddressTwo, m_strAddressThree);
    }//end - storeConfirmedSubmittedDataInDatabase()

    /**
     * Reads the three address boxes and checks them in order; the first one that is empty or
     * contains any listed character gets an error, and later ones are not checked. Characters
     * outside the list, such as letters, digits, spaces, comma, period and ampersand, pass.
     * Example: 12, Main St. passes while Flat-4 fails on the hyphen. Returns true only when all
     * three pass.
     */
    public Boolean validateAddressFields() {
        Boolean bValue = false;
        try {
            m_strAddressOne = editTextForAddressOne.getText().toString();
            m_strAddressTwo = editTextForAddressTwo.getText().toString();
            m_strAddressThree = editTextForAddressThree.getText().toString();
            // The list covers ASCII punctuation and a group of symbols written as Unicode escapes;
            // the same list is repeated for the other two boxes.
            if (m_strAddressOne.contains("!") || m_strAddressOne.contains("@") || m_strAddressOne.contains("#") || m_strAddressOne.contains("$") || m_strAddressOne.contains("%") ||
                    m_strAddressOne.contains("^") || m_strAddressOne.contains("*") || m_strAddressOne.contains("(") || m_strAddressOne.contains(")") || m_strAddressOne.contains("-") ||
                    m_strAddressOne.contains("_") || m_strAddressOne.contains("+") || m_strAddressOne.contains("=") || m_strAddressOne.contains("[") || m_strAddressOne.contains("]") ||
                    m_strAddressOne.contains("{") || m_strAddressOne.contains("}") || m_strAddressOne.contains("'") || m_strAddressOne.contains("/") || m_strAddressOne.contains("?") ||
                    m_strAddressOne.contains(":") || m_strAddressOne.contains(";") || m_strAddressOne.contains("<") || m_strAddressOne.contains(">") || m_strAddressOne.contains("|") ||
                    m_strAddressOne.contains("~") || m_strAddressOne.contains("`") || m_strAddressOne.contains("\u20ac") || m_strAddressOne.contains("\u20b9") || m_strAddressOne.contains("\u00a5") ||
                    m_strAddressOne.contains("\ud835\udf7f") || m_strAddressOne.contains("\u00a2") || m_strAddressOne.contains("\u00a9") || m_strAddressOne.contains("\u2122") || m_strAddressOne.contains("\u00ae") ||
                    m_strAddressOne.contains("\u2713") || m_strAddressOne.contains("\u0394") || m_strAddressOne.contains("\u00b6") || m_strAddressOne.contains("\u02da") || m_strAddressOne.contains("'\"'") ||
                    m_strAddressOne.isEmpty()) {
                editTextForAddressOne.setError("Address One: Found Data Empty/Invalid. Address One can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)");
            } else if (m_strAddressTwo.contains("!") || m_strAddressTwo.contains("@") || m_strAddressTwo.contains("#") || m_strAddressTwo.contains("$") || m_strAddressTwo.contains("%") ||
                    m_strAddressTwo.contains("^") || m_strAddressTwo.contains("*") || m_strAddressTwo.contains("(") || m_strAddressTwo.contains(")") || m_strAddressTwo.contains("-") ||
                    m_strAddressTwo.contains("_") || m_strAddressTwo.contains("+") || m_strAddressTwo.contains("=") || m_strAddressTwo.contains("[") || m_strAddressTwo.contains("]") ||
                    m_strAddressTwo.contains("{") || m_strAddressTwo.contains("}") || m_strAddressTwo.contains("'") || m_strAddressTwo.contains("/") || m_strAddressTwo.contains("?") ||
                    m_strAddressTwo.contains(":") || m_strAddressTwo.contains(";") || m_strAddressTwo.contains("<") || m_strAddressTwo.contains(">") || m_strAddressTwo.contains("|") ||
                    m_strAddressTwo.contains("~") || m_strAddressTwo.contains("`") || m_strAddressTwo.contains("\u20ac") || m_strAddressTwo.contains("\u20b9") || m_strAddressTwo.contains("\u00a5") ||
                    m_strAddressTwo.contains("\ud835\udf7f") || m_strAddressTwo.contains("\u00a2") || m_strAddressTwo.contains("\u00a9") || m_strAddressTwo.contains("\u2122") || m_strAddressTwo.contains("\u00ae") ||
                    m_strAddressTwo.contains("\u2713") || m_strAddressTwo.contains("\u0394") || m_strAddressTwo.contains("\u00b6") || m_strAddressTwo.contains("\u02da") || m_strAddressTwo.contains("'\"'") ||
                    m_strAddressTwo.isEmpty()) {
                editTextForAddressTwo.setError("Address Two: Found Data Empty/Invalid. Address Two can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)");
            } else if (m_strAddressThree.contains("!") || m_strAddressThree.contains("@") || m_strAddressThree.contains("#") || m_strAddressThree.contains("$") || m_strAddressThree.contains("%") ||
                    m_strAddressThree.contains("^") || m_strAddressThree.contains("*") || m_strAddressThree.contains("(") || m_strAddressThree.contains(")") || m_strAddressThree.contains("-") ||
                    m_strAddressThree.contains("_") || m_strAddressThree.contains("+") || m_strAddressThree.contains("=") || m_strAddressThree.contains("[") || m_strAddressThree.contains("]") ||
                    m_strAddressThree.contains("{") || m_strAddressThree.contains("}") || m_strAddressThree.contains("'") || m_strAddressThree.contains("/") || m_strAddressThree.contains("?") ||
                    m_strAddressThree.contains(":") || m_strAddressThree.contains(";") || m_strAddressThree.contains("<") || m_strAddressThree.contains(">") || m_strAddressThree.contains("|") ||
                    m_strAddressThree.contains("~") || m_strAddressThree.contains("`") || m_strAddressThree.contains("\u20ac") || m_strAddressThree.contains("\u20b9") || m_strAddressThree.contains("\u00a5") ||
                    m_strAddressThree.contains("\ud835\udf7f") || m_strAddressThree.contains("\u00a2") || m_strAddressThree.contains("\u00a9") || m_strAddressThree.contains("\u2122") || m_strAddressThree.contains("\u00ae") ||
                    m_strAddressThree.contains("\u2713") || m_strAddressThree.contains("\u0394") || m_strAddressThree.contains("\u00b6") || m_strAddressThree.contains("\u02da") || m_strAddressThree.contains("'\"'") ||
                    m_strAddressThree.isEmpty()) {
                editTextForAddressThree.setError("Address Three: Found Data Empty/Invalid. Address Three can have Alphabets, Comma (,), Concat Operator (.) or Ampersand (&)");
            } else {
                bValue = true;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bValue;
    }//end - validateAddressFields()

    /**
     * Checks the form in a fixed order and stops at the first failure: job status chosen,
     * communication status chosen, photo taken, gateway number or cancellation reason as the job
     * status needs, then every required field. Only then is the photo encoded and stored, the
     * address boxes validated, and the preview screen started.
     */
    public void onTapSubmitBtn(View v) {
        if (!radioButtonJobStatusCompleted.isChecked() && !radioButtonJobStatusCancelled.isChecked()) {
            autoCompleteTextVwJobStatusRadioBtnsSection.setVisibility(View.VISIBLE);
            autoCompleteTextVwJobStatusRadioBtnsSection.setError("Please Select Any One Option From Job Status Field");
        } else {
            autoCompleteTextVwJobStatusRadioBtnsSection.setVisibility(View.GONE);
            if (!radioButtonCommunicationStatusConnected.isChecked() && !radioButtonCommunicationStatusDisconnected.isChecked()) {
                autoCompleteTextVwCommunicationStatusRadioBtnsSection.setVisibility(View.VISIBLE);
                autoCompleteTextVwCommunicationStatusRadioBtnsSection.setError("Please Select Any One Option From Communication Status Field");
            } else {
                autoCompleteTextVwCommunicationStatusRadioBtnsSection.setVisibility(View.GONE);
                // m_imgBitmap is set only by onCaptureImageResult, so a photo must have come back
                // from the camera.
                if (m_imgBitmap == null) {
                    autoCompleteTextViewForInstallationPhoto.setVisibility(View.VISIBLE);
                    autoCompleteTextViewForInstallationPhoto.setError("Installation Photo Field Found Empty.");
                } else {
                    autoCompleteTextViewForInstallationPhoto.setVisibility(View.GONE);
                    if (radioButtonJobStatusCompleted.isChecked()) {
                        // A non-empty stored number wins over the field, because onResume clears
                        // the field and the spinner persists positions 1 and above.
                        if (!(sharedPreferencesForGatewayNo.getString("SPEditorGatewayNo", "").isEmpty())) {
                            m_strGatewayNo = sharedPreferencesForGatewayNo.getString("SPEditorGatewayNo", "");
                        }
                        // NA, empty, No Data and --Select-- all count as no gateway number, the
                        // last two compared ignoring case. The field is reset to empty and the
                        // error shown before returning.
                        if (m_strGatewayNo.equals("NA") || m_strGatewayNo.isEmpty() || m_strGatewayNo.equalsIgnoreCase("No Data") || m_strGatewayNo.equalsIgnoreCase("--Select--")) {
                            m_strGatewayNo = "";
                            if (!m_strGatewayNo.isEmpty()) {
                                ;
                            } else {
                                autoCompleteTextViewForGatewayNo.setVisibility(View.VISIBLE);
                                autoCompleteTextViewForGatewayNo.setError("Gateway No Field Found Empty.");
                            }
                            return;
                        } else {
                            autoCompleteTextViewForGatewayNo.setVisibility(View.GONE);
                        }
                    }

                    // Under Cancelled the reason must be a real choice; its error is shown on the
                    // gateway number anchor view.
                    if (radioButtonJobStatusCancelled.isChecked()) {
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

                    // Final check of the stored values. Under Completed the reason is NA and
                    // passes. The site address stays empty until a reverse-geocoding lookup has
                    // returned a result, so a user without location permission or without a
                    // geocoder answer stops here.
                    if (m_strOrderNo.isEmpty() || m_strAddress.isEmpty() || m_strZone.isEmpty() || m_strLocationFromOrder.isEmpty() || m_strRadioBtnJobStatus.isEmpty() ||
                            m_strCancellationReason.isEmpty() || m_strCancellationReason.equals("--Select--") || m_strRadioBtnCommunicationStatus.isEmpty() || m_imgBitmap == null ||
                            m_strCurrentLocationToPassOnNextScreen.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Required details found empty (site address, zone or order data).", Toast.LENGTH_SHORT).show();
                    } else {
                        // The photo is encoded only here and stored in SPForCameraCompressedImage;
                        // the installation_photo extra below is sent empty.
                        m_strEncodedStringInBase64 = encodeBitmapImageToBase64(m_imgBitmap);
                        sharedPreferenceEditorCameraCompressedImage = sharedPreferencesForCompressedImageFromCamera.edit();
                        sharedPreferenceEditorCameraCompressedImage.putString("SPEditorCameraCompressedImage", m_strEncodedStringInBase64);
                        sharedPreferenceEditorCameraCompressedImage.commit();
                        sharedPreferenceEditorCameraCompressedImage.apply();

                        // The address boxes are validated last, after the photo is stored; when
                        // they fail, the user stays here with the error shown on the first failing
                        // box.
                        if (validateAddressFields()) {
                            Intent previewActivity = new Intent(this, CPreviewScreenActivity.class);
                            previewActivity.putExtra("order_no", m_strOrderNo);
                            previewActivity.putExtra("address", m_strAddress);
                            previewActivity.putExtra("zone", m_strZone);
                            previewActivity.putExtra("location", m_strLocationFromOrder);
                            previewActivity.putExtra("addressLocation", m_strAddressOfOrderedLocationInText);
                            previewActivity.putExtra("job_status", m_strRadioBtnJobStatus);
                            previewActivity.putExtra("gateway_no", m_strGatewayNo);
                            previewActivity.putExtra("cancellation_reason", m_strCancellationReason);
                            previewActivity.putExtra("communication_status", m_strRadioBtnCommunicationStatus);
                            previewActivity.putExtra("installation_photo", "");
                            previewActivity.putExtra("site_address", m_strCurrentLocationToPassOnNextScreen);
                            previewActivity.putExtra("site_address_lat_long", m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen);
                            previewActivity.putExtra("address_one", m_strAddressOne);
                            previewActivity.putExtra("address_two", m_strAddressTwo);
                            previewActivity.putExtra("address_three", m_strAddressThree);
                            // Passes the origin marker on so the preview screen receives the same
                            // screen-determination value this screen got.
                            previewActivity.putExtra("KeyScreenDetermination", m_strIncRecActivityAdapterOrIncRecMapsActivityFinder);
                            startActivity(previewActivity);
                        }
                    }
                }
            }
        }
    }//end - onTapSubmitBtn(View v)

    /**
     * Called once the map from onCreate is ready. With location permission it reads the last known
     * location with bStatus false, so the geocoded address is kept in the field while the site
     * address box only gets a hint; without permission it returns and the field stays empty.
     */
    @Override
    public void onMapReady(GoogleMap gmap) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    Boolean bStatus = false;
                    if (location != null) {
                        m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = location.getLatitude() + ", " + location.getLongitude();
                        getAddressOfTheLocationThroughReverseGeocoding(location.getLatitude(), location.getLongitude(), bStatus);
                    } else {
                        // Fall back to a default location
                        locationCurrent = new Location("");
                        locationCurrent.setLatitude(27);
                        locationCurrent.setLongitude(77);

                        m_strCurrentLocationLatitudeLongitudeToPassOnNextScreen = locationCurrent.getLatitude() + ", " + locationCurrent.getLongitude();
                        getAddressOfTheLocationThroughReverseGeocoding(locationCurrent.getLatitude(), locationCurrent.getLongitude(), bStatus);
                    }
                }
            });
        }//end if condition for location permission check
    }//end - onMapReady(GoogleMap gmap)

    /**
     * Builds the gateway spinner from local data: unused assigned materials give the available
     * numbers, numbers in the consumed list are removed, and --Select-- is put in front. With no
     * numbers at all it shows the no-gateway alert and leaves the spinner unbuilt.
     */
    public void fetchDataFromDatabaseRegardingGatewayNosUsedToDisplayInSpinnerInsteadOfServer() {
        List<AssignedMaterials> receivedAssignedMaterialsModelWhoseGWNosIsNotUsed = objDbEarlier.getAssignedMaterialsGWNosNotUsed(false);
        for (AssignedMaterials modelParser : receivedAssignedMaterialsModelWhoseGWNosIsNotUsed) {
            // Appends to the backing list, which is still empty when this runs from onCreate.
            arrayListForSpinnerDataGatewayNo.add(modelParser.getMeter_no());
        }
        if (arrayListForSpinnerDataGatewayNo.size() <= 0) {
            CUtils.presentAlertIfNoGatewayNoAssigned(CGatewayActivity.this, CGatewayActivity.this, "Gateway No.", "You don't have any assigned gateway no.", "Close");
        } else {
            ArrayList<String> temparray = new ArrayList<String>();

            if (arrayListForSpinnerConsumedGatewayNoItem.size() > 0) {
                // Blank padding and removeAll work as in the inner task: every available number
                // equal to a consumed one is dropped, and the rest are sorted ascending.
                for (int i = 0; i < arrayListForSpinnerConsumedGatewayNoItem.size(); i++) {
                    temparray.add(arrayListForSpinnerConsumedGatewayNoItem.get(i));

                    if (i == arrayListForSpinnerConsumedGatewayNoItem.size() - 1) {
                        for (int j = 0; j < arrayListForSpinnerDataGatewayNo.size() - 1; j++) {
                            temparray.add(j, "");
                        }
                    }
                }
                Collections.sort(arrayListForSpinnerDataGatewayNo);
                Collections.sort(temparray);
                arrayListForSpinnerDataGatewayNo.removeAll(temparray);

                for (String meterNo : arrayListForSpinnerDataGatewayNo) {
                    arrayListResultForSpinnerWithUpdatedValue.add(meterNo);
                }

                for (String updatedValue : arrayListResultForSpinnerWithUpdatedValue) {
                    listOfStaticGatewayNoData.add(updatedValue);
                }

                // Prepends --Select-- by rebuilding into listOfGatewayNos; two remaining numbers
                // give three entries.
                for (int i = 0; i < listOfStaticGatewayNoData.size() + 1; i++) {
                    if (i == 0) {
                        listOfGatewayNos.add(i, "--Select--");
                    } else {
                        listOfGatewayNos.add(i, listOfStaticGatewayNoData.get(i - 1));
                    }
                }
                // After this line listOfStaticGatewayNoData and listOfGatewayNos are the same
                // list, which onResume later passes back to setSpinnerDataForGatewayNo.
                listOfStaticGatewayNoData.clear();
                listOfStaticGatewayNoData = listOfGatewayNos;

                // A null scanned value is replaced with No Data before the spinner is built; other
                // values pass through unchanged.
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
                // Without consumed numbers the list is --Select-- followed by the available
                // numbers in database order.
                listOfStaticGatewayNoData.add(0, "--Select--");
                for (String meterNo : arrayListForSpinnerDataGatewayNo) {
                    listOfStaticGatewayNoData.add(meterNo);
                }
                setSpinnerDataForGatewayNo(listOfStaticGatewayNoData, m_strScannedQrCodeData);
            }
        }
    }

    /**
     * Keeps only orders whose latitude is non-empty and not the literal empty. Example: latitudes
     * 12.9, empty and blank keep only the first order. A null latitude throws.
     */
    private List<IncRecovery> getListWithCoordinates(List<IncRecovery> orderList) {
        List<IncRecovery> dashNodeList = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            if (!orderList.get(i).getLatitude().isEmpty() && !orderList.get(i).getLatitude().equals("empty")) {
                dashNodeList.add(orderList.get(i));
            }
        }
        return dashNodeList;
    }//end - getListWithCoordinates(List<IncRecovery> orderList)

    /**
     * Reads orders through getDashOrders with the fixed arguments ALL, false, 50 and false and
     * returns them unchanged.
     */
    public List<IncRecovery> unOrderedListData() {

        List<IncRecovery> listOfUnOrderedNodes = objDbEarlier.getDashOrders("ALL", false, 50, false);

        return listOfUnOrderedNodes;
    }//End getting non ordered List Data

    /**
     * Builds the filtered order list and discards it; any exception is logged.
     */
    private void calculateDistance() {
        try {
            getListWithCoordinates(unOrderedListData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end - calculateDistance()

    /**
     * The back key first runs navigateBack and then still goes to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
        }
        return super.onKeyDown(keyCode, event);
    }//end - onKeyDown(int keyCode, KeyEvent event)

    /**
     * Returning true reports the up press as handled; the screen closes only if navigateBack
     * finishes it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        navigateBack();
        return true;
    }//end - onSupportNavigateUp()

    /**
     * Routes back by origin: from the list adapter screen it just finishes, and from the maps
     * screen it starts the maps screen again with the orders that have coordinates and then
     * finishes. Any other value does nothing, and a null value throws inside the try and is only
     * logged.
     */
    public void navigateBack() {
        try {
            if (m_strIncRecActivityAdapterOrIncRecMapsActivityFinder.equals("IncRecActivityAdapterScreen")) {
                finish();
            } else {
                if (m_strIncRecActivityAdapterOrIncRecMapsActivityFinder.equals("IncRecMapsActivity")) {
                    Intent i = new Intent(this, IncRecMapsActivity.class);
                    // The filtered order list is sent as a Serializable extra under
                    // EXTRA_FILTERED_LIST.
                    i.putExtra("EXTRA_FILTERED_LIST", (Serializable) getListWithCoordinates(unOrderedListData()));
                    startActivity(i);
                    finish();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end - navigateBack()

    /**
     * Maps the empty SOAP value anyType{} to NA and returns any other string unchanged; a null
     * argument throws.
     */
    public String checkAnytype(String anytypeString) {
        if (anytypeString.equals("anyType{}")) {
            return "NA";
        } else {
            return anytypeString;
        }
    }//end - checkAnytype(String anytypeString)

    /**
     * When inBoolean is true, reads the named property as the row container and appends every
     * row's METER_NO that starts with GW to the gateway spinner list. Example: rows with GW0012
     * and MT0450 add only GW0012. A row without METER_NO throws and is skipped; false does
     * nothing.
     */
    public void getMeterNoAsGatewayNo(SoapObject inSoapObject, String in_strPropertyStart, Boolean inBoolean) {
        if (inBoolean) {
            SoapObject databaseReadNodesSo = (SoapObject) inSoapObject.getProperty(in_strPropertyStart);

            for (int k = 0; k < databaseReadNodesSo.getPropertyCount(); k++) {
                try {
                    SoapObject rootSoapObject = (SoapObject) databaseReadNodesSo.getProperty(k);

                    if (rootSoapObject.getPropertyAsString("METER_NO").startsWith("GW")) {
                        arrayListForSpinnerDataGatewayNo.add(rootSoapObject.getPropertyAsString("METER_NO"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }//end - getMeterNoAsGatewayNo(SoapObject inSoapObject, String in_strPropertyStart, Boolean inBoolean)

    /**
     * Closes the database helper opened in onCreate once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        objDbEarlier.close();
    }//end - onDestroy()
}
