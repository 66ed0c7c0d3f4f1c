/*
 * Records one customer visit. Launch extras prefill the form, and the dropdowns are filled from
 * master data in PmpDbHelper, which GetPmpVisitDetailsAsync refreshes first when a network is up.
 * The Add button validates the form, then saveVisit writes an AddVisitModel to the local database
 * and hands it to PostUploadDataAsync. Two location sources, the platform GPS provider and the
 * fused provider behind GoogleApiClient, both feed onLocationChanged, which keeps the coordinates
 * stamped on the saved visit. onResume connects the client and keeps Add disabled until automatic
 * date and time and automatic time zone are both on; onPause disconnects it.
 */
package com.peltavel.easegis.pmp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.ui.EmptyStateTextInputLayout;
import com.peltavel.easegis.pmp.adapter.SpinAdapter;
import com.peltavel.easegis.pmp.db.PmpDbHelper;
import com.peltavel.easegis.pmp.model.AddVisitModel;
import com.peltavel.easegis.pmp.model.SpinnerModel;
import com.peltavel.easegis.pmp.network.GetPmpVisitDetailsAsync;
import com.peltavel.easegis.pmp.network.PostUploadDataAsync;
import com.peltavel.easegis.pmp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Both LocationListener interfaces declare the same onLocationChanged(Location) signature, so the
 * single override below receives fixes from both the platform GPS provider and the fused provider.
 * The ResultCallback receives the outcome of the location-settings check started by
 * checkLocationSettings.
 */
public class AddVisitActivity extends AppCompatActivity
        implements View.OnClickListener, View.OnTouchListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener, ResultCallback<LocationSettingsResult> {
    private static final String TAG = AddVisitActivity.class.getSimpleName();
    /**
     * Intent extra keys that onCreate reads once to prefill the form. A missing string extra gives
     * null, which setText shows as an empty field. A missing payroll extra leaves payroll null.
     */
    public static final String KEY_CA_NUMBER = "key_ca_number";
    public static final String KEY_CONTACT_PERSON = "key_contact_person";
    public static final String KEY_MOBILE = "key_mobile";
    public static final String KEY_TELEPHONE = "key_telephone";
    public static final String KEY_PLANNED_DATE = "key_planned_date";
    public static final String KEY_PAYROLL_NO = "key_payroll_no";
    private static final int SETTINGS_GPS_CODE = 342;
    /**
     * Request code passed to startResolutionForResult when Play services offers a fix for a failed
     * connection in onConnectionFailed.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Request code for the location-settings resolution dialog. onActivityResult reconnects on
     * RESULT_OK and closes the screen on RESULT_CANCELED.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x3;
    /**
     * The caller's list position, read from the "position" extra (0 when the extra is absent) and
     * returned unchanged in the result intent after a save.
     */
    int position;
    private TextInputEditText etCaNumber, etContactDate, etContactPerson, etDesignation, etEmail, etMobileNumber, etTelephoneNumber, etDiscussion, etTargetDate, etMeetingDate, etApplReceived;
    private TextInputEditText etPopularSocietyName;
    private TextInputEditText etCustomerRemarkDate;
    private Button btnAdd, btnClear;
    private EmptyStateTextInputLayout tilCaNumber, tilContactDate, tilContactPerson, tilDesignation, tilEmail, tilMobileNumber, tilTelephoneNumber, tilDiscussion, tilTargetDate, tilMeetingDate, tilApplReceived;
    private EmptyStateTextInputLayout tilPlannedDate;
    /**
     * Planned-date field. onCreate fills it from KEY_PLANNED_DATE or with a fixed marker string,
     * and saveVisit maps that marker back to an empty value.
     */
    private TextInputEditText etPlannedDate;
    ArrayAdapter<String> adapterActivityType;
    ArrayAdapter<String> adapterCustomerFeedback;
    private RadioButton rbVisitTypeVisit, rbVisitTypeCall, rbVisitTypeEmail, rbVisitTypeLetter, rbNextVisitTypeVisit, rbNextVisitTypeCall, rbNextVisitTypeEmail, rbNextVisitTypeLetter;
    private TextView etTelmobError;
    private Spinner spFeedback, spActivityType;
    private Spinner spReceiptOfApplication, spCustomerRemark, spCustomerReason, spDiscussionStatus;
    /**
     * Backing lists for the feedback and activity-type spinners. They start empty and are later
     * replaced rather than refilled, which is why onCreate builds new adapters after loading
     * master data.
     */
    ArrayList<String> listOfcustomerDescrip = new ArrayList<>();
    ArrayList<String> listOfActivityType = new ArrayList<>();
    /**
     * Two separate helpers. pmpDbHelper supplies the master-data lists in onCreate, while db
     * handles visit insert and delete and the radio-button lookups. db is created after initView;
     * this works because the listeners that use it only run on later taps.
     */
    PmpDbHelper pmpDbHelper;
    private PmpDbHelper db;
    private Context context;
    /**
     * Latest position, written by onLocationChanged and onConnected. Both values stay 0.0 until a
     * fix arrives, and saveVisit stores them as text, so a visit saved before any fix carries
     * "0.0".
     */
    private double currentLatitude, currentLongitude;
    /**
     * Sent to both network tasks. Replaced in onCreate by the KEY_PAYROLL_NO extra, which may be
     * null.
     */
    private String payroll = "";
    /**
     * Set by the Yes/No radio listeners in initView; they turn on the extra spinner checks in
     * onClick. Both stay false until the user taps the matching Yes button.
     */
    private boolean customerInterestedFlag, discussionFlag;
    /**
     * Built by buildLocationSettingsRequest and read by checkLocationSettings, so it must be built
     * before any check runs.
     */
    protected LocationSettingsRequest mLocationSettingsRequest;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * pbar is a modal, non-cancelable dialog shown while master data loads; pbAddVisit is the
     * inline progress bar shown during the upload.
     */
    private ProgressDialog pbar;
    private ProgressBar pbAddVisit;
    private RadioButton rbCustomerInterestedYes, rbCustomerInterestedNo;
    private RadioButton rbCustomerNeedTimeYes, rbCustomerNeedTimeNo;
    private RadioButton rbInDiscussionYes, rbInDiscussionNo;
    private RadioButton rbPremiseActivityClosedYes, rbPremiseActivityClosedNo;
    private TextInputEditText etOtherRemarks, etOtherReasons;
    private EmptyStateTextInputLayout tilOtherRemarks, tilOtherReasons;
    private LocationManager mLocationManager = null;
    /**
     * mLocation also works as a flag: onConnected requests fused updates only while it is null.
     */
    private Location mLocation;

    /**
     * Reads the automatic date-and-time setting from Settings.Global on API 17 and later, and from
     * Settings.System before that. An unset value defaults to 0 and counts as off.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    /**
     * Same as isTimeAutomatic, but for the automatic time-zone setting.
     */
    public static boolean isTimeZoneAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On failure an error dialog is shown and finish is requested. finish() only schedules the
        // close, so the rest of onCreate still runs.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }
        setContentView(R.layout.activity_add_visit);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        context = this;
        pmpDbHelper = new PmpDbHelper(this);
        // initView must run before the extras are applied, because it assigns every view field
        // used below.
        initView();

        if (getIntent() != null) {
            etCaNumber.setText(getIntent().getStringExtra(KEY_CA_NUMBER));
            etContactPerson.setText(getIntent().getStringExtra(KEY_CONTACT_PERSON));
            etMobileNumber.setText(getIntent().getStringExtra(KEY_MOBILE));
            etTelephoneNumber.setText(getIntent().getStringExtra(KEY_TELEPHONE));
            etPlannedDate.setText(getIntent().getStringExtra(KEY_PLANNED_DATE));
            payroll = getIntent().getStringExtra(KEY_PAYROLL_NO);
            position = getIntent().getIntExtra("position", 0);
        }

        // Seeds mYear, mMonth and mDay with today, so a picker opened on an empty field starts at
        // the current date.
        setDateForDatePicker(null);

        adapterCustomerFeedback = new ArrayAdapter<String>(
                context, R.layout.multiline_spinner_item, listOfcustomerDescrip);
        adapterCustomerFeedback
                .setDropDownViewResource(R.layout.multiline_spinner_item);
        spFeedback.setAdapter(adapterCustomerFeedback);

        adapterActivityType = new ArrayAdapter<String>(
                context, R.layout.multiline_spinner_item, listOfActivityType);
        adapterActivityType
                .setDropDownViewResource(R.layout.multiline_spinner_item);
        spActivityType.setAdapter(adapterActivityType);

        // The watchers switch each date field's end icon between a calendar icon and a clear icon.
        // onTouch reads that icon's width to tell a tap on the icon from a tap elsewhere.
        // etCustomerRemarkDate gets the touch handler but no watcher.
        etContactDate.addTextChangedListener(new MyTextWatcher(context, etContactDate));
        etMeetingDate.addTextChangedListener(new MyTextWatcher(context, etMeetingDate));
        etTargetDate.addTextChangedListener(new MyTextWatcher(context, etTargetDate));
        etApplReceived.addTextChangedListener(new MyTextWatcher(context, etApplReceived));

        etContactDate.setOnTouchListener(this);
        etMeetingDate.setOnTouchListener(this);
        etTargetDate.setOnTouchListener(this);
        etApplReceived.setOnTouchListener(this);
        etCustomerRemarkDate.setOnTouchListener(this);

        // An empty planned date is replaced by this fixed marker string so the field is not left
        // blank. saveVisit compares against the same literal and stores an empty string in its
        // place, so the two literals must stay identical.
        if (TextUtils.isEmpty(etPlannedDate.getText())) {
            etPlannedDate.setText(" \u200F\u200F\u200E ");
        }

        db = new PmpDbHelper(context);

        btnAdd.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        // Creates the client for the fused location and settings APIs. It only connects in
        // onResume or later, so onConnected and onConnectionFailed never fire during onCreate.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // High-accuracy fused request: updates every 10 seconds, accepted as often as every 1
        // second. buildLocationSettingsRequest reuses the same request for the settings check.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1 * 1000);

        mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // Without either location permission, onCreate skips the GPS updates here, but still
        // loads the master data. onConnected later requests fine location with code 72.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A placeholder Location makes mLocation non-null, so the first onConnected skips the
            // fused request. GPS updates are registered with a minimum interval of 100 ms and a
            // minimum distance of 10 metres.
            mLocation = new Location(LocationManager.GPS_PROVIDER);
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 10.0f, this);
        }

        // Online, the task runs first and the spinners are filled in its callback. Offline, the
        // same filling happens right away from the local tables.
        if (isNetworkConnected()) {
            GetPmpVisitDetailsAsync getFeedbackTypeAsyncTask = new GetPmpVisitDetailsAsync(context, payroll, new GetPmpVisitDetailsAsync.AsyncResponse() {
                @Override
                public void processStarted() {
                    // pbar cannot be cancelled, so the form is blocked until processFinish
                    // dismisses it.
                    pbar.show();
                }

                @Override
                public void processFinish(String output) {
                    pbar.dismiss();

                    listOfcustomerDescrip.clear();
                    listOfActivityType.clear();

                    // A null result closes the activity without touching the spinners.
                    if (output == null) {
                        finish();
                        return;
                    }

                    // The lists are reread from the local tables after the task finishes. An empty
                    // table yields a single "Select" entry, which checkSpinnerFilled treats as no
                    // choice, so Add cannot save until real data exists.
                    listOfcustomerDescrip = pmpDbHelper.fetchMasterData("CUSTOMER_FEEDBACK");
                    listOfActivityType = pmpDbHelper.fetchMasterData("ACTIVITY_TYPE");
                    if (listOfcustomerDescrip.size() <= 0) {
                        listOfcustomerDescrip.add("Select");
                    }
                    if (listOfActivityType.size() <= 0) {
                        listOfActivityType.add("Select");
                    }

                    // New adapters are needed because the fields now point at the lists returned
                    // by fetchMasterData, while the adapters built earlier still hold the old,
                    // empty lists.
                    adapterCustomerFeedback = new ArrayAdapter<String>(
                            context, R.layout.multiline_spinner_item, listOfcustomerDescrip);
                    adapterCustomerFeedback
                            .setDropDownViewResource(R.layout.multiline_spinner_item);
                    spFeedback.setAdapter(adapterCustomerFeedback);

                    adapterActivityType = new ArrayAdapter<String>(
                            context, R.layout.multiline_spinner_item, listOfActivityType);
                    adapterActivityType
                            .setDropDownViewResource(R.layout.multiline_spinner_item);
                    spActivityType.setAdapter(adapterActivityType);
                }
            });
            getFeedbackTypeAsyncTask.execute();
        } else {
            // Offline, the spinners show whatever the local master-data tables already hold, with
            // the same "Select" fallback and the same adapter rebuild as the online callback.
            listOfcustomerDescrip = pmpDbHelper.fetchMasterData("CUSTOMER_FEEDBACK");
            listOfActivityType = pmpDbHelper.fetchMasterData("ACTIVITY_TYPE");
            if (listOfcustomerDescrip.size() <= 0) {
                listOfcustomerDescrip.add("Select");
            }
            if (listOfActivityType.size() <= 0) {
                listOfActivityType.add("Select");
            }

            adapterCustomerFeedback = new ArrayAdapter<String>(
                    context, R.layout.multiline_spinner_item, listOfcustomerDescrip);
            adapterCustomerFeedback
                    .setDropDownViewResource(R.layout.multiline_spinner_item);
            spFeedback.setAdapter(adapterCustomerFeedback);

            adapterActivityType = new ArrayAdapter<String>(
                    context, R.layout.multiline_spinner_item, listOfActivityType);
            adapterActivityType
                    .setDropDownViewResource(R.layout.multiline_spinner_item);
            spActivityType.setAdapter(adapterActivityType);
        }

    }

    /**
     * True only when an active network exists and reports itself connected. No network gives false
     * and sends onCreate down the offline path.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button behaves like Back; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Add runs its checks in a fixed order. The phone check only records its result and shows the
     * inline error. The interest and discussion checks stop at the first gap with a Snackbar. The
     * final spinner check both highlights empty spinners and decides whether saveVisit runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:

                boolean isValid = true;
                // At least one of telephone or mobile must be filled. Because this only clears
                // isValid, the inline error stays visible even when a Snackbar check below returns
                // early.
                if (TextUtils.isEmpty(etTelephoneNumber.getText()) && TextUtils.isEmpty(etMobileNumber.getText())) {
                    etTelmobError.setVisibility(View.VISIBLE);
                    isValid = false;
                } else {
                    etTelmobError.setVisibility(View.INVISIBLE);
                }

                // Position 0 of these spinners is the "Select Option" entry added by the radio
                // listeners, so 0 means nothing was chosen. The reason spinner is required only
                // when "customer needs time" is Yes.
                if (customerInterestedFlag) {
                    if (spCustomerRemark.getSelectedItemPosition() == 0) {
                        Snackbar.make(v, "Please select customer remark.", Snackbar.LENGTH_SHORT).show();
                        return;
                    } else if (spReceiptOfApplication.getSelectedItemPosition() == 0) {
                        Snackbar.make(v, "Please select timeline for receipt of application.", Snackbar.LENGTH_SHORT).show();
                        return;
                    } else if (etCustomerRemarkDate.getText().toString().isEmpty()) {
                        Snackbar.make(v, "Please select customer remark date.", Snackbar.LENGTH_SHORT).show();
                        return;
                    } else if (rbCustomerNeedTimeYes.isChecked() && spCustomerReason.getSelectedItemPosition() == 0) {
                        Snackbar.make(v, "Please select customer reason.", Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Required only after In Discussion Yes has loaded the status list; No leaves the
                // spinner empty and discussionFlag false.
                if (discussionFlag && spDiscussionStatus.getSelectedItemPosition() == 0) {
                    Snackbar.make(v, "Please select discussion status.", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // If both spinner captions are empty, master data is reported as missing.
                // Otherwise checkSpinnerFilled must pass and isValid must still be true. Example:
                // feedback chosen, activity still on "Select", mobile filled: checkSpinnerFilled
                // returns false, the activity spinner turns red, and nothing is saved.
                if (spFeedback.getSelectedItem().toString().isEmpty() && spActivityType.getSelectedItem().toString().isEmpty()) {
                    Snackbar.make(v, "No data found for feedback/activity type", Snackbar.LENGTH_SHORT).show();
                } else {
                    if (checkSpinnerFilled("", spFeedback, spActivityType) && isValid) {
                        saveVisit();
                    }
                }
                break;

            case R.id.btn_clear:
                // Clear sets both visit-type radios back to Visit and empties only the fields
                // listed here. CA number, planned date, society name and the interest and
                // discussion controls keep their values.
                rbVisitTypeVisit.setChecked(true);
                rbNextVisitTypeVisit.setChecked(true);
                etContactDate.setText(null);
                etContactPerson.setText(null);
                etDesignation.setText(null);
                etEmail.setText(null);
                etTelephoneNumber.setText(null);
                etMobileNumber.setText(null);
                etDiscussion.setText(null);
                etTargetDate.setText(null);
                etMeetingDate.setText(null);
                etApplReceived.setText(null);
                // Reset mode runs before the selection moves back to 0, restoring black text and
                // the "Select" caption on the views currently shown.
                checkSpinnerFilled("clear", spFeedback, spActivityType);
                spFeedback.setSelection(0);
                spActivityType.setSelection(0);
                etTelmobError.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * An empty val means validate; any other val means reset. Validation fails when either
     * selected caption is empty or equals "select" in any letter case, and that spinner's shown
     * view gets an error mark, red text and the caption "Select". The reset path always returns
     * true. Both paths cast getSelectedView to TextView, so each spinner item view must be a
     * TextView.
     */
    private boolean checkSpinnerFilled(String val, Spinner sFeedback, Spinner sActivity) {
        boolean isValid = true;
        if (val.isEmpty()) {

            String feedback = sFeedback.getSelectedItem().toString();
            String activity = sActivity.getSelectedItem().toString();
            if (feedback.equalsIgnoreCase("select") || feedback.isEmpty()) {
                TextView errorText = (TextView) sFeedback.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);//just to highlight that this is an error
                errorText.setText("Select");//changes the selected item text to this
                isValid = false;
            }
            if (activity.equalsIgnoreCase("select") || activity.isEmpty()) {
                TextView errorText1 = (TextView) sActivity.getSelectedView();
                errorText1.setError("");
                errorText1.setTextColor(Color.RED);//just to highlight that this is an error
                errorText1.setText("Select");//changes the selected item text to this
                isValid = false;
            }
        } else {
            TextView errorText = (TextView) sFeedback.getSelectedView();
            errorText.setError(null);
            errorText.setText("Select");
            errorText.setTextColor(Color.BLACK);

            TextView errorText1 = (TextView) sActivity.getSelectedView();
            errorText1.setError(null);
            errorText1.setText("Select");
            errorText1.setTextColor(Color.BLACK);
        }

        return isValid;
    }

    /**
     * Copies every form value into one AddVisitModel with status "OPEN", stores it locally, starts
     * its upload, and then closes the screen with RESULT_OK straight away. The upload callback
     * runs after finish has been requested.
     */
    private void saveVisit() {
        String strVisitType = "";
        String strNextVisitType = "";
        // The checks run in order and each one overwrites the last, so if several buttons were
        // checked the later test wins. If none is checked the value stays an empty string.
        if (rbVisitTypeVisit.isChecked()) {
            strVisitType = rbVisitTypeVisit.getText().toString();
        }
        if (rbVisitTypeCall.isChecked()) {
            strVisitType = rbVisitTypeCall.getText().toString();
        }
        if (rbVisitTypeEmail.isChecked()) {
            strVisitType = rbVisitTypeEmail.getText().toString();
        }
        if (rbVisitTypeLetter.isChecked()) {
            strVisitType = rbVisitTypeLetter.getText().toString();
        }

        if (rbNextVisitTypeVisit.isChecked()) {
            strNextVisitType = rbNextVisitTypeVisit.getText().toString();
        }
        if (rbNextVisitTypeCall.isChecked()) {
            strNextVisitType = rbNextVisitTypeCall.getText().toString();
        }
        if (rbNextVisitTypeEmail.isChecked()) {
            strNextVisitType = rbNextVisitTypeEmail.getText().toString();
        }
        if (rbNextVisitTypeLetter.isChecked()) {
            strNextVisitType = rbNextVisitTypeLetter.getText().toString();
        }
        String strCaNumber = etCaNumber.getText().toString();
        String strContactDate = etContactDate.getText().toString();
        String strContactPerson = etContactPerson.getText().toString();
        String strDesignation = etDesignation.getText().toString();
        String strEmail = etEmail.getText().toString();
        String strMobileNumber = etMobileNumber.getText().toString();
        String strTelephoneNumber = etTelephoneNumber.getText().toString();
        String strDiscussion = etDiscussion.getText().toString();
        String strTargetDate = etTargetDate.getText().toString();
        String strMeetingDate = etMeetingDate.getText().toString();
        String strApplReceived = etApplReceived.getText().toString();
        // The marker string written in onCreate is turned back into an empty planned date; any
        // real text is kept as entered.
        String strPlannedDate = etPlannedDate.getText().toString().equals(" \u200F\u200F\u200E ") ? "" : etPlannedDate.getText().toString();
        String strFeedback = spFeedback.getSelectedItem().toString();
        String strActivityType = spActivityType.getSelectedItem().toString();

        String strPopularSocietyName = etPopularSocietyName.getText().toString();
        // Yes/No answers are stored as the literal strings "Yes" and "No", taken from the Yes
        // button alone, so a group with neither button checked counts as "No".
        String strCustomerRemark = rbCustomerInterestedYes.isChecked() ? "Yes" : "No";
        String strCustomerRemarkDate = etCustomerRemarkDate.getText().toString();
        // A spinner that was never given an adapter, or has an empty one, returns null, and "0" is
        // stored. Otherwise the chosen SpinnerModel's id is stored, which is also "0" for the
        // "Select Option" entry.
        String strPurposeOfApplication = spReceiptOfApplication.getSelectedItem() == null ? "0" : ((SpinnerModel) spReceiptOfApplication.getSelectedItem()).getid();
        String strCustomerInterestedId = spCustomerRemark.getSelectedItem() == null ? "0" : ((SpinnerModel) spCustomerRemark.getSelectedItem()).getid();
        String strCustomerNeedsTime = rbCustomerNeedTimeYes.isChecked() ? "Yes" : "No";
        String strCustomerReasonId = spCustomerReason.getSelectedItem() == null ? "0" : ((SpinnerModel) spCustomerReason.getSelectedItem()).getid();
        String strInDiscussion = rbInDiscussionYes.isChecked() ? "Yes" : "No";
        String strDiscussionStatusId = "0";
        // Caught instead of null-checked. After In Discussion No, or with no adapter at all, the
        // selected item is null, the call throws, and the id stays "0".
        try {
            strDiscussionStatusId = ((SpinnerModel) spDiscussionStatus.getSelectedItem()).getid();
        } catch (Exception e) {
        }
        // The free-text boxes are read only while the spinner listeners in initView keep them
        // visible. A hidden box is saved as an empty string even if it still holds text.
        String strOtherRemarks = tilOtherRemarks.getVisibility() == View.VISIBLE ? etOtherRemarks.getText().toString() : "";
        String strOtherReasons = tilOtherReasons.getVisibility() == View.VISIBLE ? etOtherReasons.getText().toString() : "";
        String strPremiseActivityClosed = rbPremiseActivityClosedYes.isChecked() ? "Yes" : "No";


        // Arguments are positional and must follow AddVisitModel's constructor order; the null
        // slots are values this screen does not collect. Visit types are uppercased, so a radio
        // text of "Call" would be stored as "CALL".
        AddVisitModel addVisitModel = new AddVisitModel(null
                , strCaNumber
                , null
                , null
                , null
                , null
                , strContactDate
                , strMeetingDate
                , strApplReceived
                , null
                , "OPEN"
                , strContactPerson
                , strDesignation
                , strMobileNumber
                , strTelephoneNumber
                , strTargetDate
                , strDiscussion
                , strFeedback
                , strEmail
                , null
                , null
                , null
                , null
                , strVisitType.toUpperCase()
                , strNextVisitType.toUpperCase()
                , strActivityType
                , strPlannedDate
                , String.valueOf(currentLatitude)
                , String.valueOf(currentLongitude)
                , strPopularSocietyName
                , strCustomerRemark
                , strCustomerRemarkDate
                , strPurposeOfApplication
                , strCustomerNeedsTime
                , strCustomerInterestedId
                , strCustomerReasonId
                , strInDiscussion
                , strDiscussionStatusId
                , strOtherRemarks
                , strOtherReasons
                , strPremiseActivityClosed
        );

        // insertVisit returns the new row id. Only a positive id shows the success toast, but the
        // upload below starts either way.
        final long Id = db.insertVisit(addVisitModel);
        if (Id > 0) {
            Toast.makeText(context, "Visit added successfully", Toast.LENGTH_SHORT).show();
        }

        // The upload sends a one-item list holding the model just inserted. On a "true" result the
        // callback deletes that row using the captured Id.
        ArrayList<AddVisitModel> data = new ArrayList<>();
        data.add(addVisitModel);
        PostUploadDataAsync postUploadDataAsync = new PostUploadDataAsync(context, payroll, data, new PostUploadDataAsync.AsyncResponse() {
            @Override
            public void processStarted() {
                Log.d(TAG, "processStarted: ");
                // The inline bar is shown for the upload instead of the modal pbar, since the
                // activity finishes right after execute.
                pbAddVisit.setVisibility(View.VISIBLE);
            }

            @Override
            public void processFinish(String output) {
                Log.d(TAG, "processFinish: ");
                pbAddVisit.setVisibility(View.GONE);
                // A null upload result sets RESULT_CANCELED and requests finish again. Any result
                // other than null or "true" leaves the local row in place.
                if (output == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (output.equals("true")) {
                    // Uploaded, so the local copy is no longer needed
                    db.deleteVisit(Id);
                }
            }
        });
        postUploadDataAsync.execute();

        // Runs right after execute returns, so the caller receives RESULT_OK and its position
        // while the upload may still be in progress.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Called for every touch event, down and up alike, before the action is checked.
        v.performClick();
        if (v instanceof TextInputEditText) {
            EditText et = (EditText) v;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right drawable; MyTextWatcher sets it as
                // the relative end drawable, which sits on the right in a left-to-right layout.
                if (event.getX() >= et.getRight() - et.getCompoundDrawables()[2].getBounds().width()) {
                    if (et.getText().toString().isEmpty()) {
                        showDatePickerDialog(et);
                    } else {
                        et.setText(null);
                    }
                    return true;
                } else {
                    showDatePickerDialog(et);
                }
            }
        }
        return false;
    }

    /**
     * Finds every view and installs the radio and spinner listeners. Each tap on a Yes/No radio
     * rebuilds the dependent spinners from db with a "Select Option" entry of id "0" at index 0.
     * The checks in onClick and the ids stored in saveVisit rely on that entry.
     */
    private void initView() {
        // The modal dialog shown by the master-data task in onCreate; it cannot be cancelled by
        // the user.
        pbar = new ProgressDialog(context);
        pbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pbar.setCancelable(false);
        pbar.setMessage("Please wait..");

        rbVisitTypeVisit = (RadioButton) findViewById(R.id.rb_visit_type_visit);
        rbVisitTypeCall = (RadioButton) findViewById(R.id.rb_visit_type_call);
        rbVisitTypeEmail = (RadioButton) findViewById(R.id.rb_visit_type_email);
        rbVisitTypeLetter = (RadioButton) findViewById(R.id.rb_visit_type_letter);
        tilCaNumber = (EmptyStateTextInputLayout) findViewById(R.id.til_ca_number);
        etCaNumber = (TextInputEditText) findViewById(R.id.et_ca_number);
        tilContactDate = (EmptyStateTextInputLayout) findViewById(R.id.til_contact_date);
        etContactDate = (TextInputEditText) findViewById(R.id.et_contact_date);
        tilContactPerson = (EmptyStateTextInputLayout) findViewById(R.id.til_contact_person);
        etContactPerson = (TextInputEditText) findViewById(R.id.et_contact_person);
        tilDesignation = (EmptyStateTextInputLayout) findViewById(R.id.til_designation);
        etDesignation = (TextInputEditText) findViewById(R.id.et_designation);
        tilEmail = (EmptyStateTextInputLayout) findViewById(R.id.til_email);
        etEmail = (TextInputEditText) findViewById(R.id.et_email);
        tilMobileNumber = (EmptyStateTextInputLayout) findViewById(R.id.til_mobile_number);
        etMobileNumber = (TextInputEditText) findViewById(R.id.et_mobile_number);
        tilTelephoneNumber = (EmptyStateTextInputLayout) findViewById(R.id.til_telephone_number);
        etTelephoneNumber = (TextInputEditText) findViewById(R.id.et_telephone_number);
        spFeedback = (Spinner) findViewById(R.id.sp_feedback);
        spActivityType = (Spinner) findViewById(R.id.sp_activity_type);
        tilDiscussion = (EmptyStateTextInputLayout) findViewById(R.id.til_discussion);
        etDiscussion = (TextInputEditText) findViewById(R.id.et_discussion);
        tilTargetDate = (EmptyStateTextInputLayout) findViewById(R.id.til_target_date);
        etTargetDate = (TextInputEditText) findViewById(R.id.et_target_date);
        tilMeetingDate = (EmptyStateTextInputLayout) findViewById(R.id.til_meeting_date);
        etMeetingDate = (TextInputEditText) findViewById(R.id.et_meeting_date);
        rbNextVisitTypeVisit = (RadioButton) findViewById(R.id.rb_next_visit_type_visit);
        rbNextVisitTypeCall = (RadioButton) findViewById(R.id.rb_next_visit_type_call);
        rbNextVisitTypeEmail = (RadioButton) findViewById(R.id.rb_next_visit_type_email);
        rbNextVisitTypeLetter = (RadioButton) findViewById(R.id.rb_next_visit_type_letter);
        tilApplReceived = (EmptyStateTextInputLayout) findViewById(R.id.til_appl_received);
        etApplReceived = (TextInputEditText) findViewById(R.id.et_appl_received);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnClear = (Button) findViewById(R.id.btn_clear);
        tilPlannedDate = (EmptyStateTextInputLayout) findViewById(R.id.til_planned_date);
        etPlannedDate = (TextInputEditText) findViewById(R.id.et_planned_date);
        etTelmobError = findViewById(R.id.et_telmob_error);
        pbAddVisit = findViewById(R.id.pb_add_visit);
        etPopularSocietyName = findViewById(R.id.et_popularSocietyName);
        etCustomerRemarkDate = findViewById(R.id.et_customer_date);
        spReceiptOfApplication = findViewById(R.id.sp_timelineReceipt);
        spCustomerRemark = findViewById(R.id.sp_customer_remark);
        spCustomerReason = findViewById(R.id.sp_customer_reason);
        spDiscussionStatus = findViewById(R.id.sp_discussion_status);
        rbCustomerInterestedNo = findViewById(R.id.rb_customer_no);
        rbCustomerInterestedYes = findViewById(R.id.rb_customer_yes);
        rbCustomerNeedTimeYes = findViewById(R.id.rb_customer_needTime_yes);
        rbCustomerNeedTimeNo = findViewById(R.id.rb_customer_needTime_no);
        rbInDiscussionYes = findViewById(R.id.rb_discussion_yes);
        rbInDiscussionNo = findViewById(R.id.rb_discussion_no);
        rbPremiseActivityClosedYes = findViewById(R.id.rb_premise_closed_yes);
        rbPremiseActivityClosedNo = findViewById(R.id.rb_premise_closed_no);
        tilOtherRemarks = findViewById(R.id.til_otherRemark);
        tilOtherReasons = findViewById(R.id.til_otherReason);
        etOtherRemarks = findViewById(R.id.et_otherRemark);
        etOtherReasons = findViewById(R.id.et_otherReason);

        // Yes and No both reload the timeline spinner with the same list; only the remark list
        // differs, filtered by "YES" or "NO". Setting a new non-empty adapter moves the selection
        // to index 0, the placeholder, so any earlier choice is dropped.
        rbCustomerInterestedYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SpinnerModel> purposes = db.fetchMasterDataNew("RMP_INTERESTED_TIMELINE_MASTER", "");
                purposes.add(0, new SpinnerModel("0", "Select Option"));
                SpinAdapter adapter = new SpinAdapter(AddVisitActivity.this, purposes);
                spReceiptOfApplication.setAdapter(adapter);

                ArrayList<SpinnerModel> customerRemarks = db.fetchMasterDataNew("RMP_CUSTOMER_INTERESTED_MASTER", "YES");
                customerRemarks.add(0, new SpinnerModel("0", "Select Option"));
                SpinAdapter adapter1 = new SpinAdapter(AddVisitActivity.this, customerRemarks);
                spCustomerRemark.setAdapter(adapter1);

                customerInterestedFlag = true;
            }
        });
        rbCustomerInterestedNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SpinnerModel> purposes = db.fetchMasterDataNew("RMP_INTERESTED_TIMELINE_MASTER", "");
                purposes.add(0, new SpinnerModel("0", "Select Option"));
                SpinAdapter adapter = new SpinAdapter(AddVisitActivity.this, purposes);
                spReceiptOfApplication.setAdapter(adapter);

                ArrayList<SpinnerModel> customerRemarks = db.fetchMasterDataNew("RMP_CUSTOMER_INTERESTED_MASTER", "NO");
                customerRemarks.add(0, new SpinnerModel("0", "Select Option"));
                SpinAdapter adapter1 = new SpinAdapter(AddVisitActivity.this, customerRemarks);
                spCustomerRemark.setAdapter(adapter1);

                customerInterestedFlag = false;
            }
        });
        // The reason list depends on the answer: Yes loads the "YES_NEEDS_TIME" entries, No loads
        // the "NO" entries. Both get the same placeholder at index 0.
        rbCustomerNeedTimeYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SpinnerModel> customerReasons = db.fetchMasterDataNew("RMP_CUSTOMER_INTERESTED_MASTER", "YES_NEEDS_TIME");
                customerReasons.add(0, new SpinnerModel("0", "Select Option"));
                SpinAdapter adapter = new SpinAdapter(AddVisitActivity.this, customerReasons);
                spCustomerReason.setAdapter(adapter);
            }
        });

        rbCustomerNeedTimeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SpinnerModel> customerReasons = db.fetchMasterDataNew("RMP_CUSTOMER_INTERESTED_MASTER", "NO");
                customerReasons.add(0, new SpinnerModel("0", "Select Option"));
                SpinAdapter adapter = new SpinAdapter(AddVisitActivity.this, customerReasons);
                spCustomerReason.setAdapter(adapter);
            }
        });

        // Only Yes loads statuses and turns on the discussion check in onClick.
        rbInDiscussionYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SpinnerModel> discussionStatus = db.fetchMasterDataNew("RMP_CUSTOMER_INTERESTED_MASTER", "IN_DISCUSSION");
                discussionStatus.add(0, new SpinnerModel("0", "Select Option"));
                SpinAdapter adapter = new SpinAdapter(AddVisitActivity.this, discussionStatus);
                spDiscussionStatus.setAdapter(adapter);
                discussionFlag = true;
            }
        });

        // No installs an empty adapter, so the spinner has no selection, onClick skips the status
        // check, and saveVisit stores "0".
        rbInDiscussionNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SpinnerModel> discussionStatus = new ArrayList<>();
                SpinAdapter adapter = new SpinAdapter(AddVisitActivity.this, discussionStatus);
                spDiscussionStatus.setAdapter(adapter);
                discussionFlag = false;
            }
        });

        spReceiptOfApplication.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spModel = (SpinnerModel) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the other-remarks box only for ids "23" or "18". Any other id, including the
        // placeholder "0", hides it again.
        spCustomerRemark.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spModel = (SpinnerModel) parent.getSelectedItem();
                if (spModel.getid().equalsIgnoreCase("23") || spModel.getid().equalsIgnoreCase("18")) {
                    tilOtherRemarks.setVisibility(View.VISIBLE);
                } else {
                    tilOtherRemarks.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same rule for reasons: ids "7" or "18" show the other-reasons box, and any other id
        // hides it.
        spCustomerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerModel spModel = (SpinnerModel) parent.getSelectedItem();
                if (spModel.getid().equalsIgnoreCase("7") || spModel.getid().equalsIgnoreCase("18")) {
                    tilOtherReasons.setVisibility(View.VISIBLE);
                } else {
                    tilOtherReasons.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Opens a date picker for one field, starting at that field's current date when it parses as
     * dd/MM/yyyy. Limits on the allowed range depend on which field asked.
     */
    private void showDatePickerDialog(final EditText et) {

        // When parsing fails, and whenever the field is empty, the picker starts at the stored
        // mYear, mMonth and mDay. These are shared by all fields, so after a filled field has been
        // parsed, an empty field opens at that parsed date rather than today.
        if (!et.getText().toString().isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date = sdf.parse(et.getText().toString());
                setDateForDatePicker(date);
            } catch (ParseException e) {

            }
        }

        DatePickerDialog datePickerDialog;
        // monthOfYear is zero-based, so 1 is added before display. Day and month pass through
        // Utils.buildString with width 2, and the day/month/year order matches the pattern used
        // for parsing above, so reopening the field starts at the chosen date.
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String strDate = Utils.buildString(String.valueOf(dayOfMonth), 2, true)
                                + "/" + Utils.buildString(String.valueOf(monthOfYear + 1), 2, true) + "/" + year;
                        et.setText(strDate);
                    }
                }, mYear, mMonth, mDay);
        switch (et.getId()) {
            case R.id.et_contact_date:
                Calendar cal = Calendar.getInstance();

                // The contact date may go back only to the first of the current month, or to the
                // first of the previous month during the first two days. Example: on the 2nd the
                // calendar moves back one month and then to day 1; on the 15th only the day moves,
                // to the 1st of the current month. The latest allowed day is now.
                if (cal.get(Calendar.DAY_OF_MONTH) < 3) {
                    cal.add(Calendar.MONTH, -1);
                }
                cal.set(Calendar.DAY_OF_MONTH, 1);
                datePickerDialog.getDatePicker().setMinDate(cal.getTime().getTime());
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                break;
            // Target and meeting dates cannot be earlier than now, and application-received cannot
            // be later than now. Other fields, such as the customer remark date, get no limits.
            case R.id.et_target_date:
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                break;
            case R.id.et_meeting_date:
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                break;
            case R.id.et_appl_received:
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                break;
        }

        datePickerDialog.show();
    }


    /**
     * Switches the end icon of one date field: a calendar icon when the field is empty, a clear
     * icon when it has text. Holds the context for loading drawables and the field it was built
     * for; only afterTextChanged does any work.
     */
    static class MyTextWatcher implements TextWatcher {
        Context context;
        EditText et;

        public MyTextWatcher(Context context, EditText editText) {
            this.context = context;
            this.et = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Drawable d = null;
            if (TextUtils.isEmpty(s)) {
                d = ContextCompat.getDrawable(context, R.drawable.ic_event_accent_24dp);
            } else {
                d = ContextCompat.getDrawable(context, R.drawable.ic_clear_black_24dp);
            }

            // setCompoundDrawables and its relative form draw at the drawable's own bounds, so the
            // intrinsic size is set here; without it the icon would have zero size and onTouch
            // would read a zero width.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // On API 17 and later the icon goes in the relative end slot; older versions use the
            // plain right slot.
            if (Build.VERSION.SDK_INT >= 17)
                et.setCompoundDrawablesRelative(null, null, d, null);
            else
                et.setCompoundDrawables(null, null, d, null);
        }
    }

    /**
     * Start date for the next picker, in Calendar terms: the month is zero-based, as
     * DatePickerDialog expects. Shared by every date field.
     */
    int mYear, mMonth, mDay;

    /**
     * A null date means today. Otherwise the parsed date's year, month and day are stored for the
     * next picker.
     */
    private void setDateForDatePicker(Date date) {
        final Calendar c = Calendar.getInstance();

        if (date != null)
            c.setTime(date);

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onPause() {
        // Fused updates stop here, but the GPS updates registered in onCreate keep running until
        // onDestroy removes them.
        super.onPause();
        Log.v(this.getClass().getSimpleName(), "onPause()");

        //Disconnect from API onPause()
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the GPS listener registered in onCreate; this call runs even when permission was
        // never granted and nothing was registered.
        mLocationManager.removeUpdates(this);
    }

    @Override
    protected void onResume() {
        // Each resume connects the client, which leads to onConnected or onConnectionFailed.
        super.onResume();

        /*Connect to google play api*/
        mGoogleApiClient.connect();

        // Both automatic date and time and automatic time zone must be on. If either is off, Add
        // is disabled and a non-cancelable dialog offers the date settings or closes the screen.
        // Returning from settings resumes the activity, so this check runs again and re-enables
        // Add once both are on.
        if (!isTimeAutomatic(this) || !isTimeZoneAutomatic(this)) {
            btnAdd.setEnabled(false);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("It seems that your Automatic Date & Time or Automatic Time Zone settings is disabled.\nPlease enable the Automatic Date & Time or Automatic Time Zone Settings.")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(
                                final DialogInterface dialog,
                                final int id) {

                            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        } else {
            btnAdd.setEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 72) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                buildLocationSettingsRequest();
                checkLocationSettings();
                mGoogleApiClient.connect();
            } else {
                Toast.makeText(context, "Location permission is required. \nPlease allow Location permission.", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 72);
            return;
        }
        // On the first connect after onCreate with permission held, mLocation is the placeholder,
        // so this is skipped. The next line then overwrites it with the GPS cached fix, which may
        // be null. In that case a later connect, for example after onPause and onResume, does
        // request fused updates.
        if (mLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // The coordinates change only if the GPS provider has a cached fix; otherwise they keep
        // their previous values.
        mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (mLocation != null) {
            currentLatitude = mLocation.getLatitude();
            currentLongitude = mLocation.getLongitude();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        /*
         * Google Play services can resolve some errors it detects.
         * If the error has a resolution, try sending an Intent to
         * start a Google Play services activity that can resolve
         * error.
         */
        if (connectionResult.hasResolution()) {
            // If the resolution cannot be launched, the exception is ignored and the client stays
            // disconnected until the next connect call, such as the one in onResume.
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(
                        this,
                        CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {

            }

        } else {
            // If no resolution is available, log the error code.
            Log.e("Error", "Location services connection failed with code "
                    + connectionResult.getErrorCode());
        }
    }

    /**
     * Stores the latest known position.
     **/
    @Override
    public void onLocationChanged(Location location) {
        // Called by both the platform GPS listener and the fused client. Whichever fires last sets
        // the coordinates that saveVisit stores.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        mLocation = location;
    }

    /**
     * Any status other than SUCCESS shows Play services' own error dialog, with request code 0,
     * and returns false so that onCreate requests finish.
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

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    /**
     * Wraps mLocationRequest in a settings request. setAlwaysShow asks for the enable dialog to be
     * shown, and setNeedBle adds Bluetooth LE scanning to the settings being checked.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * The check is asynchronous; its outcome arrives in onResult, which may reconnect or show the
     * resolution dialog.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        result.setResultCallback(this);
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can
                // initialize location requests here.
                mGoogleApiClient.connect();

                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be
                // fixed by showing the user a dialog.
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(
                            this,
                            REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way
                // to fix the settings so we won't show the dialog.
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case RESULT_OK:
                        mGoogleApiClient.connect();
                        break;
                    case RESULT_CANCELED:
                        Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }

                break;
        }
    }
}
