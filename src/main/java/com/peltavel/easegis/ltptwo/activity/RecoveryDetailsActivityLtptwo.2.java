package com.peltavel.easegis.ltptwo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.ScannerIntegrate;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dialog.OtherMeterReadingDialog2;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;
import com.valdenia.locationstatus.SatelliteLocation;
import java.util.HashMap;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Detail screen for one LTP2 recovery order. It takes location from the GPS provider, the Play
 * services client and the SatelliteLocation receiver.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements
        LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>, ReceiveLocation {

    private Context context;
    private SharedPreferences spCurrentJob;
    private LTP2Recovery incRecovery;
    private String type;
    private Toolbar toolbar;
    Encryption encryption;
    String Payroll_no, Name, user_log_prefs;
    SharedPreferences LoginDetails;
    private RelativeLayout rlCustomerDetails, rlStartJob;
    private NestedScrollView layout_scrollView;
    private TextView tvCustomerDetails;
    private ImageView ivDropDown;
    private LinearLayout llStartJobContent, llParent1, llParent2, llParent3, llParent4,
            llParent5, llParent6, llPending, llContactNo;
    private LinearLayout llCheckBox, llCheckBoxOtherNo, llNewMeterNo, llLastPeriodicReading,
            llOverdueAmt, llLastPaymentDate, llSoftDisconnectionDate, llReadingAtRemoval2,
            llDemolishedBy, llAcknowledgedBy, llAcknowledgedCopyDetailsParent, llEmailId;
    private LinearLayout llZdrm1, llZdrm2, llMeterParent, llRateCategory, llReadingAtDisconnection,
            llReadingAtRemoval, llPromise2pay, llReconnectionReading, llReconnectionReading2,
            llReadingAtDisconnection2;
    private LinearLayout lvInfo;
    private MeterReadingTextWatcher textWatcherReading;
    private MeterReadingTextWatcher textWatcherAck;
    private RadioGroup rgMeterRemoved;
    private RadioButton rbMeterRemoved, rbMeterNotRemoved;
    private CheckBox cbDiffMeterNo, cbOtherMeterReading, cbSupplyRecon, cbNotice, cbReadingNotVisible;
    private Button btnStartJob;
    private ExpandableLayout elConsumerDetails;
    private FloatingActionButton fabSign;
    private EditText etMeterNo, etMeterReading, etNearstTappingNo, etAcknowledgedBy,
            etReadingAtDisconnection, etReadingAtRemoval, etReadingAtRemoval2, etReconnectionReading;
    private TextView etSoftDisconnectionDate;
    private Spinner spDemolishedBy;
    private Spinner spPending, spSupplyStatus, spPremiseStatus;
    private Button btnValidateMeter;
    ArrayAdapter<MasterModel> adapterPending1;
    ArrayAdapter<MasterModel> adapterPending2;
    private TextView tvReadingAtRemoval, tvReadingDisconnection, tvReadingDisconnection2, tvReadingAtRemoval2;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private RecyclerView rvRcvPhotos;
    private OrderDataDetailsltp2 model;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    private LocationManager mLocationManager;
    private List<byte[]> photoList;
    int rotationAngle;
    HashMap<String, List<MasterModel>> MapMasterModel;
    private String TAG_NEARST_TAPPING_NO, TAG_ACKNOWLEDGED_BY;
    private int etReadingAtRemovalClickedCounter;
    private String CURRENT_METER;
    /**
     * 1 while the other-meter reading checkbox is checked, 0 otherwise.
     */
    int bOtherMeterReadingDone;
    String sapCOId;
    boolean readingFlag;
    String nearbymeterreading;
    private DbHelperLtp db;
    String EASEGIS_ORDER_ACCURACY, EASEGIS_PROM2PAYDATE_VISIBLITY;
    /**
     * The number of pending orders allowed before a new job may start is read from
     * "RECOVERY_JOBSTART_COUNT" and defaults to 2.
     */
    private int RecoverSendLogicCount;
    private String applyRecoverSendLogic, distanceLogic;
    boolean bOthermeters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Google Play services are required for the location client
        if (!isGooglePlayServicesAvailable()) finish();

        setContentView(R.layout.activity_recovery_details_ltptwo);
        context = this;

        try {
            // Location also arrives through the SatelliteLocation receiver. A failure to register
            // is only logged, and the screen carries on without it.
            SatelliteLocation mlocationsender = SatelliteLocation.getInstance(getApplicationContext());
            mlocationsender.registerReceiveLocation(this);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

        db = new DbHelperLtp(context);
        // Master data is loaded before the views because the spinner listeners index into this
        // map.
        MapMasterModel = db.getMasterData();
        // The order must be passed as the "orderData" extra, since its type and number are read
        // right below.
        incRecovery = (LTP2Recovery) getIntent().getSerializableExtra("orderData");

        SharedPreferences pref = getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);

        try {
            // Both switches default to "0", which leaves the start-job gate off.
            applyRecoverSendLogic = pref.getString("EASEGIS_RECOVERY_SEND", "0");
            distanceLogic = pref.getString("EASEGIS_DISTANCE_STATUS","0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing or non-numeric value falls back to 2, so "abc" gives 2.
            RecoverSendLogicCount = Integer.parseInt(pref.getString("RECOVERY_JOBSTART_COUNT", "2"));
        } catch (Exception e) {
            RecoverSendLogicCount = 2;
        }

        try {
            // The accuracy setting is kept as text, with "500" when it is absent.
            EASEGIS_ORDER_ACCURACY = pref.getString("EASEGIS_ORDER_ACCURACY", "500");
        } catch (Exception e) {
            EASEGIS_ORDER_ACCURACY = "500";
        }

        type = incRecovery.getActivity_type();
        initView();
        // The layout's original tags are saved before any listener can set them to null, so they
        // can be restored later. Both fields must have a tag in the layout, or toString() throws
        // here.
        TAG_NEARST_TAPPING_NO = etNearstTappingNo.getTag().toString();
        TAG_ACKNOWLEDGED_BY = etAcknowledgedBy.getTag().toString();

        getIntent().getStringExtra("type");

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(incRecovery.getOrder_no());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tvOrderType = findViewById(R.id.tv_order_type);
        View tv_order_type_triangle = findViewById(R.id.tv_order_type_triangle);
        tvReadingDisconnection = findViewById(R.id.tvReadingDisconnection);
        tvReadingDisconnection2 = findViewById(R.id.tvReadingDisconnection2);

        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. So
            // {12,12,0,0,0,0,12,12} rounds only the left corners, by 12 px.
            float[] cornerRadii = new float[]{12, 12, 0, 0, 0, 0, 12, 12};
            drawable.setCornerRadii(cornerRadii);
            drawable.setColor(incRecovery.getTitleBgColor());

            ViewCompat.setBackground(tvOrderType, drawable);
            // Drawable.setTint exists only from API 21, so older devices keep the triangle's
            // default color.
            if (Build.VERSION.SDK_INT >= 21)
                tv_order_type_triangle.getBackground().setTint(incRecovery.getTitleBgColor());

            String title = incRecovery.getTitle();
            // Newlines are removed so the title fits on one line; a null title stays null.
            tvOrderType.setText(title != null ? title.replace("\n", "") : null);

            ViewCompat.setElevation(tvOrderType, 12);

        } catch (Exception ex) {
            ex.printStackTrace();
            // If styling the label fails for any reason, the label is hidden rather than shown
            // half-styled.
            tvOrderType.setVisibility(View.GONE);
        }

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        EASEGIS_PROM2PAYDATE_VISIBLITY = getSharedPreferences("wap_config_pref",
                MODE_PRIVATE).getString("EASEGIS_PROM2PAYDATE_VISIBLITY", "0");

        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = encryption.decryptOrNull(LoginDetails.getString("Name", ""));
        Name = toTitleCase(Name);

        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationManager = (LocationManager) getApplicationContext().getSystemService(
                Context.LOCATION_SERVICE);

        // Without either fine or coarse location permission, onCreate returns here. None of the
        // click handlers, layout configuration, data loading or photo list below are then set up.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Please enable location permission.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Updates come at most every 1001 ms and only after at least 10 m of movement.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1001, 10, this);
        // A new Location has latitude and longitude 0 until a real update replaces it.
        mLastLocation = new Location(LocationManager.GPS_PROVIDER);

        rlCustomerDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elConsumerDetails.toggle();
                // The arrow alternates between 0 and 180 degrees, timed to match the expand or
                // collapse animation.
                rotationAngle = rotationAngle == 0 ? 180 : 0;
                ivDropDown.animate()
                        .rotation(rotationAngle)
                        .setDuration(elConsumerDetails.getDuration())
                        .start();
                // The header reads "Customer Details" when expanded and shows the customer name
                // when collapsed.
                tvCustomerDetails.setText(elConsumerDetails.isExpanded()
                        ? "Customer Details" : incRecovery.getName());
            }
        });

        spCurrentJob = context.getSharedPreferences("work_order", MODE_PRIVATE);
        // Which order is started is kept under "started_order_no" in "work_order". A stored value
        // that does not match this order, including the empty default, shows Start Job. A match
        // opens the job content and the signature button directly.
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
        taskMeterCount.execute(incRecovery.getSap_coid().toString());

        btnStartJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start-job gate applies only when "EASEGIS_RECOVERY_SEND" is "1". With the
                // default count of 2, the pending list may hold 0 or 1 orders. Beyond that, a
                // pending count above 1 starts the job without a network check, and otherwise
                // internet is required.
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
            case "R11":
                llZdrm1.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                break;
            case "R14":
                llZdrm1.setVisibility(View.VISIBLE);
                llRateCategory.setVisibility(View.GONE);
                break;
            case "D05":
                llZdrm2.setVisibility(View.VISIBLE);
                llNewMeterNo.setVisibility(View.GONE);
                etReadingAtDisconnection.setEnabled(true);
                llReadingAtRemoval.setVisibility(View.GONE);
                llAcknowledgedCopyDetailsParent.setVisibility(View.GONE);
                llSoftDisconnectionDate.setVisibility(View.GONE);
                break;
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
        // This runs after the first switch and adds to it. For R03 and D07, the removal,
        // acknowledgement, contact and pending rows stay hidden until a meter-removed option is
        // chosen.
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
                        if (checked) llNewMeterNo.setVisibility(View.VISIBLE);
                        else llNewMeterNo.setVisibility(View.GONE);
                    }
                });

                cbOtherMeterReading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b){
                            // bOtherMeterReadingDone is 1 while the box is checked. The dialog's
                            // callbacks fill sapCOId, readingFlag and nearbymeterreading.
                            // Unchecking resets only the flag to 0 and leaves those values as they
                            // were.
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
                                // Position i indexes the "RCV_MASTER_SUPPLY_STATUS" master list
                                // directly, so the spinner's items must be in the same order as
                                // that list. Ids "3" and "4" clear and show the meter number and
                                // reading fields; any other id hides them.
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
                                // Position i indexes "RCV_MASTER_PREMISE_STATUS" the same way. Ids
                                // "3" and "4" show the demolished-by row and clear the
                                // tapping-number tag. Otherwise the row is hidden, its spinner is
                                // reset to item 0 and the saved tag is put back.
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
                    // checked. Any error already shown on it is cleared on each change.
                    etReconnectionReading.setTag(isChecked ? "Reconnection Reading" : null);
                    etReconnectionReading.setError(null);

                } catch (Exception ex){

                }
            }
        });

        // One listener serves both radio buttons. Checking one unchecks the other, so it fires
        // twice per change; only the call with isChecked true does any work. Each switch clears
        // both removal readings and resets the click counter.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        llReadingAtRemoval.setVisibility(View.VISIBLE);
                        llAcknowledgedBy.setVisibility(View.VISIBLE);
                        llContactNo.setVisibility(View.VISIBLE);
                        llPending.setVisibility(View.VISIBLE);
                        etReadingAtRemoval.setText("");
                        etReadingAtRemoval2.setText("");

                        // The removal reading cannot be typed into by touch; a tap goes through
                        // onRemovalMeterClick with CURRENT_METER set to the primary meter number.
                        etReadingAtRemoval.setFocusableInTouchMode(false);

                        etReadingAtRemovalClickedCounter = 0;

                        etReadingAtRemoval.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CURRENT_METER = model.getMETER_NO();
                                onRemovalMeterClick();
                            }
                        });

                        // Meter removed: the other-meter checkbox is hidden, and the pending
                        // spinner is tagged "Reason for pending".
                        if (buttonView.getId() == R.id.rb_meter_removed) {
                            llCheckBoxOtherNo.setVisibility(View.GONE);
                            tvReadingAtRemoval.setText("Reading at the time of Removal (" + model.getMETER_NO() + ")");
                            tvReadingAtRemoval2.setText("Reading at the time of Removal (" + trimLeadingZeros(model.getMETER_NO2()) + ")");

                            spPending.setTag("Reason for pending");
                            if (TextUtils.isEmpty(etReadingAtRemoval.getText())) spPending.setAdapter(adapterPending1);
                            else spPending.setAdapter(adapterPending2);
                            spPending.setAdapter(adapterPending2);
                        } else if (buttonView.getId() == R.id.rb_meter_not_removed) {
                            // Meter not removed: the other-meter checkbox appears only when
                            // bOthermeters is set, and the pending spinner's tag is removed.
                            cbReadingNotVisible.setVisibility(View.VISIBLE);

                            if (bOthermeters)
                                llCheckBoxOtherNo.setVisibility(View.VISIBLE);

                            tvReadingAtRemoval.setText("Current Reading (" + model.getMETER_NO() + ")");
                            tvReadingAtRemoval2.setText("Current Reading (" + trimLeadingZeros(model.getMETER_NO2()) + ")");

                            spPending.setTag(null);
                            spPending.setAdapter(adapterPending1);
                        }

                        // Each second-meter row is shown only when its primary row is visible and
                        // METER_NO2 is non-empty. Nothing here hides these rows again.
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
                // The signature result comes back under request code 1.
                startActivityForResult(intent, 1);
            }
        });

        btnValidateMeter.setOnClickListener(clickedView -> {
            Activity activity = (Activity) context;

            IntentIntegrator integrator = new IntentIntegrator(activity);
            integrator.setCaptureActivity(ScannerIntegrate.class);
            integrator.setPrompt("Scan a barcode or QRcode");
            integrator.setOrientationLocked(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The scan result is matched by request code 23489. The activity is locked to portrait
            // before the scanner opens.
            integrator.setRequestCode(23489);
            integrator.initiateScan();
        });

        // Any failure while loading the order data is swallowed, and the screen keeps whatever
        // values it already has.
        try {
            loadData();
        } catch (Exception e) {
        }

        // The flag is false for reading fields and true for the acknowledged-by field.
        textWatcherReading = new RecoveryDetailsActivityLtptwo.MeterReadingTextWatcher(false);
        textWatcherAck = new RecoveryDetailsActivityLtptwo.MeterReadingTextWatcher(true);

        // getVisibility() returns this field's own flag, not whether a parent row is shown. The
        // watcher is attached even when the enclosing row was hidden by the order-type switches
        // above.
        if (etReadingAtDisconnection.getVisibility() == View.VISIBLE)
            etReadingAtDisconnection.addTextChangedListener(textWatcherReading);

        etReadingAtRemoval.getVisibility();

        if (etAcknowledgedBy.getVisibility() == View.VISIBLE)
            etAcknowledgedBy.addTextChangedListener(textWatcherAck);

        // SETTING PROPERTIES FOR SPINNER ITEM VISIBILITY MANAGEMENT
        if (spPending.getVisibility() == View.VISIBLE)
            spPending.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // The selected item is cast to MasterModel, so every adapter given to
                            // spPending must hold MasterModel items.
                            MasterModel masterModel = (MasterModel) adapterView.getSelectedItem();
                            // Pending reasons with id "8" or "9" clear the acknowledged-by field
                            // and drop its tag. The watcher is removed while the text is cleared,
                            // so the clearing itself does not trigger it, and is then added back.
                            // The promise-to-pay row is left as it was in this branch.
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

                                // The promise-to-pay row is shown only when the config value is
                                // "1" and the selected reason's flag is "1". A null flag counts as
                                // not shown.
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

            // An empty array is put at index 0 ahead of any photos. The adapter holds this same
            // list, so positions passed to removePhoto count that first entry.
            photoList.add(0, new byte[0]);

            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList,
                    context,
                    new IncRecPhotoAdapter.PhotoOperations() {
                        @Override
                        public void removePhoto(int position) {
                            photoList.remove(position);
                        }

                        @Override
                        public void addPhoto() {
                            if (ActivityCompat.checkSelfPermission(RecoveryDetailsActivityLtptwo.this,
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    || ActivityCompat.checkSelfPermission(RecoveryDetailsActivityLtptwo.this,
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                openCamera();
                            } else {
                                // The camera permission request uses code 34623. The toast appears
                                // while the system prompt is shown.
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
                // The label moves sideways by the vertical scroll distance; scrolling 200 px down
                // shifts it 200 px right.
                tvOrderType.setTranslationX(scrollY);
                tv_order_type_triangle.setTranslationX(scrollY);
            }
        });
    }

}
