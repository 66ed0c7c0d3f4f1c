package com.peltavel.easegis.ltptwo.activity;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterDetailsDialog;
import com.peltavel.easegis.ltptwo.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dbhelper.StandaloneDbHelper;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.peltavel.easegis.meterreading.model.MeterStatusModel;
import com.valdenia.locationstatus.ReceiveLocation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import meldarix.MeterDataListener;

/**
 * Detail screen for one LTP2 order passed as the "orderData" extra. Its sections and master-data
 * choices are tailored by the "type" extra, held in option.
 */
public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, View.OnClickListener, MeterDataListener, ReceiveLocation {

    public DbHelperLtp dbHelperLtp;
    public String option;
    private StandaloneDbHelper mDbHelper;
    private ActivityIncDetailsZsipBinding detailsZsipBinding;
    LTP2Recovery incRecoveryData;
    private LocationManager mLocationManager = null;
    GoogleApiClient mGoogleApiClient;
    OrderDataDetailsltp2 orderdata;
    SharedPreferences spCurrentJob, LoginDetails;
    Encryption encryption;
    ArrayAdapter<MasterModel> adapterPending;

    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();
    List<MasterModel> remarksList = new ArrayList<>();
    List<MasterModel> listReasonPending, listReasonPendingCustomer;
    List<MasterModel> abnormalitiesList = new ArrayList<>();

    /**
     * Starting values hold until the ZDIV block finds the real positions in abnormalitiesList.
     */
    int POSITION_NO_ABNORMALITIES = -1;
    int POSITION_OTHERS = -2;

    String Payroll_no = "";
    private int suborder_position = 0;
    int count = 0;
    int rotationAngle = 0;

    ArrayAdapter<String> mtrStat2WithReadingAdapter, mtrStat2WithoutReadingAdapter;
    Location mLastLocation;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    byte[] photo1 = null, photo2 = null;

    /**
     * Index 0 ("Select") is the placeholder. The remaining codes are shown exactly as listed.
     */
    String[] mtrStat2WithReadingArray = {"Select", "99", "01", "05", "07", "10", "11", "12", "13", "15", "55"};
    String[] mtrStat2WithoutReadingArray = {"Select", "02", "04", "05", "06", "07", "11", "12", "55"};

    ArrayList<MeterStatusModel> listWithReading = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithoutReading = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithReading1 = new ArrayList<>();
    ArrayList<MeterStatusModel> listWithoutReading1 = new ArrayList<>();
    private List<byte[]> photoList = new ArrayList<>();

    HashMap<String, String> hashClasses = new HashMap<>();

    boolean btnFetchFlag = false;
    CountDownTimer timer;

    /**
     * detailsZsipBinding must already be inflated before this runs, because the toolbar and views
     * are used directly.
     */
    private void initialization() {
        mDbHelper = new StandaloneDbHelper(LtpTwoDetailsZSIPActivity.this);
        option = getIntent().getStringExtra("type");
        incRecoveryData = (LTP2Recovery) getIntent().getExtras().get("orderData");
        suborder_position = getIntent().getIntExtra("suborder_position", 0);
        // count starts at the sub-order position passed in, which defaults to 0.
        count = suborder_position;
        dbHelperLtp = new DbHelperLtp(getApplicationContext());
        // The order is read as a reopened ("1") or normal ("0") copy, depending on
        // isOrderReopened().
        orderdata = dbHelperLtp.getSpecificOrder(incRecoveryData.getOrder_no(), isOrderReopened() ? "1" : "0");
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        MapMasterModel = dbHelperLtp.getMasterData();

        Log.e("meter_noooooo", orderdata.getMETER_NO() + " " + orderdata.getOLD_METER_TYPE());

        createLocationRequest( );
        if (!isGooglePlayServicesAvailable( )) {
            // finish() only schedules the activity to close, so the rest of this method still runs
            // after it.
            finish( );
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build( );
        mLocationManager = (LocationManager) getApplicationContext( ).getSystemService(Context.LOCATION_SERVICE);


        if (
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(this, "Please enable location permission.", Toast.LENGTH_SHORT).show( );
            // If neither fine nor coarse location is granted, initialization stops here, so the
            // toolbar, timer, spinners, photo strip and every listener below are never set up.
            return;
        }
        // GPS updates arrive at least 100 ms apart and only after at least 10 m of movement.
        mLocationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 100, 10, this);
        // Until the first fix arrives, mLastLocation is a blank GPS location with zero latitude
        // and longitude.
        mLastLocation = new Location(LocationManager.GPS_PROVIDER);


        mtrStat2WithReadingAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mtrStat2WithReadingArray );
        mtrStat2WithoutReadingAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mtrStat2WithoutReadingArray );
        populateMeterStatusArrayAdapter( );

        // These copies must come after populateMeterStatusArrayAdapter, which fills the source
        // lists.
        listWithReading1.addAll(listWithReading);
        listWithoutReading1.addAll(listWithoutReading);


        detailsZsipBinding.toolbarzsip.setTitle(incRecoveryData.getOrder_no( ));
        detailsZsipBinding.toolbarzsip.setTitleTextColor(Color.WHITE);
        setSupportActionBar(detailsZsipBinding.toolbarzsip);
        getSupportActionBar( ).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar( ).setDisplayShowHomeEnabled(true);
        detailsZsipBinding.elConsumerDetailszsipMain.setExpanded(true);
        // setData runs only when the order exists in the local database.
        if (orderdata != null) {
            setData( );
        }
        setEnableZSIP(false);

        // Session expires after 15 minutes
        timer = new CountDownTimer(900000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                SharedPreferences.Editor editor = getSharedPreferences("session_log", MODE_PRIVATE).edit( );
                editor.clear( );
                editor.commit( );

                SharedPreferences.Editor editor1 = getSharedPreferences("module_access_prefs", MODE_PRIVATE).edit( );
                editor1.clear( );
                editor1.commit( );

                Intent intent = new Intent(getApplicationContext( ), SessionTimeOut.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to this
                // screen after the timeout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish( );
            }

        };


        try {
            GradientDrawable gradientDrawable = new GradientDrawable( );
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
            // Only the two left corners are rounded, by 12 px each.
            gradientDrawable.setCornerRadii(new float[]{12, 12, 0, 0, 0, 0, 12, 12});
            gradientDrawable.setColor(incRecoveryData.getTitleBgColor( ));

            // Drawable.setTint exists only from API 21 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                detailsZsipBinding.viewOrderTypeTriangleltp.getBackground( ).setTint(incRecoveryData.getTitleBgColor( ));
            }
            ViewCompat.setBackground(detailsZsipBinding.tvOrderTypeltp, gradientDrawable);

            String title = incRecoveryData.getTitle( );
            if (title != null) {
                title = title.replace("\n", "");
            }
            detailsZsipBinding.tvOrderTypeltp.setText(title);
            ViewCompat.setElevation(detailsZsipBinding.tvOrderTypeltp, 12);


        } catch (Exception e) {
            e.printStackTrace( );
            detailsZsipBinding.tvOrderTypeltp.setVisibility(View.GONE);

        }

        // The badge and its triangle shift right by the vertical scroll offset. Scrolling down 300
        // px moves them 300 px right.
        detailsZsipBinding.layoutScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            detailsZsipBinding.tvOrderTypeltp.setTranslationX(scrollY);
            detailsZsipBinding.viewOrderTypeTriangleltp.setTranslationX(scrollY);
        });
        spCurrentJob = getSharedPreferences("work_order", MODE_PRIVATE);
        // The job counts as started only when the stored started_order_no equals this order. Only
        // then is the job content shown and FRAuthCall made.
        if (!spCurrentJob.getString("started_order_no", "").equals(incRecoveryData.getOrder_no( ))) {
            detailsZsipBinding.rlStartJobltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.linearStartJobContentltp.setVisibility(View.GONE);
        } else {
            detailsZsipBinding.rlStartJobltp.setVisibility(View.GONE);
            detailsZsipBinding.linearStartJobContentltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.lvInfoltp.setVisibility(View.VISIBLE);
            FRAuthCall( );
        }

        detailsZsipBinding.btnStartJobltp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationBeforeStartingJob(spCurrentJob, false);
            }
        });

        detailsZsipBinding.rlCustomerDetailszsip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsZsipBinding.elConsumerDetailszsipMain.toggle( );
                // The arrow alternates between 0 and 180 degrees, in step with the expand/collapse
                // toggle.
                rotationAngle = rotationAngle == 0 ? 180 : 0;
                detailsZsipBinding.ivDropDownzsip.animate( )
                        .rotation(rotationAngle)
                        .setDuration(500)
                        .start( );
            }
        });

        detailsZsipBinding.fabSignzsip.setOnClickListener(v -> {
            Intent intent = new Intent(LtpTwoDetailsZSIPActivity.this, CaptureSignatureLtptwo.class);
            startActivityForResult(intent, 1);
        });
        detailsZsipBinding.cbIsMeterInterchangedltp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    detailsZsipBinding.llMeterFoundInterchangedltp.setVisibility(View.VISIBLE);
                } else {
                    detailsZsipBinding.llMeterFoundInterchangedltp.setVisibility(View.GONE);
                }
            }
        });

        List<MasterModel> actionsatsite = MapMasterModel.get("LTP2_MASTER_ACTION_AT_SITE");
        List<MasterModel> arrayActionOnSite = new ArrayList<>( );

        // The first master entry is always kept as the leading choice. get(0) throws if the
        // action-at-site list is empty.
        arrayActionOnSite.add(actionsatsite.get(0));

        if (option.contains("ZSIP")) {
            for (MasterModel model : actionsatsite) {
                if (model.getActivity_type( ) != null) {
                    // Entries are kept when their activity type is a substring of option. For
                    // example, an entry with activity type "P02" is kept for option "ZSIP-P02".
                    if (option.contains(model.getActivity_type( ))) {
                        arrayActionOnSite.add(model);
                    }
                }
            }


        }


        ArrayAdapter<MasterModel> spinnerArrayAdapter2 = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, arrayActionOnSite);
        detailsZsipBinding.spActionOnSitezsip.setAdapter(spinnerArrayAdapter2);

        ArrayAdapter<MasterModel> spinnerPurposeOfConnection = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("LTP2_MASTER_CONNECTION_PURPOSE"));
        detailsZsipBinding.spnPurposeCon.setAdapter(spinnerPurposeOfConnection);
        detailsZsipBinding.spnPurposeCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The site activity text is cleared on every purpose change, so an earlier choice
                // never carries over to a different purpose.
                detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.setText("");
                MasterModel item = (MasterModel) adapterView.getSelectedItem( );
                // Id "0" only clears the text. "D17" shows the free-text field and hides the
                // autocomplete. Any other id fills the autocomplete with matching subpurposes.
                if (item.getId( ).equalsIgnoreCase("0") || item.getId( ).equals("D17")) {
                    if (item.getId( ).equals("D17")) {
                        detailsZsipBinding.layoutSiteActivity.getRoot( ).setVisibility(View.VISIBLE);
                        detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.setVisibility(View.GONE);
                        detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.setVisibility(View.VISIBLE);
                    }

                } else {
                    detailsZsipBinding.layoutSiteActivity.getRoot( ).setVisibility(View.VISIBLE);
                    // Subpurposes are kept when their parent id matches the chosen purpose or is
                    // empty. Empty parent ids appear under every purpose.
                    List<MasterModel> ActivityAtSite = MapMasterModel.get("LTP2_MASTER_CONNECTION_SUBPURPOSE").stream( )
                            .filter(e -> e.getP_id( ).equals(item.getId( )) || e.getP_id( ).equals(""))
                            .collect(Collectors.toList( ));
                    ArrayAdapter<MasterModel> aucoActivityatsite = new ArrayAdapter<MasterModel>(LtpTwoDetailsZSIPActivity.this, android.R.layout.simple_dropdown_item_1line, ActivityAtSite);
                    detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.setAdapter(aucoActivityatsite);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        List<MasterModel> structTypeList = MapMasterModel.get("LTP2_MASTER_STRUCTURE_TYPE");
        if (option.contains("ZSIP")) {
            if (option.contains("P01") || option.contains("P02") || option.contains("P06") || option.contains("P07") || option.contains("P13") || option.contains("P17")) {
                // This adds to the list held inside MapMasterModel, not a copy. Any later reader
                // of LTP2_MASTER_STRUCTURE_TYPE sees the extra "-2" entry, and the ZDIV branch can
                // append a second one.
                structTypeList.add(new MasterModel("-2", "Others", false));
            }
        }
        ArrayAdapter<MasterModel> structTypeAdapter = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, structTypeList);
        detailsZsipBinding.spnStructType.setAdapter(structTypeAdapter);

        detailsZsipBinding.spnStructType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The lookup uses position i in structTypeList, so the adapter must keep showing
                // this same list instance in the same order.
                if (structTypeList.get(i).getId( ).equals("-2")) {
                    detailsZsipBinding.llStructTypeOtherltp.setVisibility(View.VISIBLE);
                } else {
                    detailsZsipBinding.llStructTypeOtherltp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        List<MasterModel> rp = MapMasterModel.get("LTP2_MASTER_REASON_PENDING");
        listReasonPending = new ArrayList<>( );
        listReasonPendingCustomer = new ArrayList<>( );
        // The first reason is kept as the leading entry of both lists. An empty master list leaves
        // both lists empty.
        if (rp.size( ) > 0) {
            listReasonPending.add(rp.get(0));
            listReasonPendingCustomer.add(rp.get(0));
        }
        for (MasterModel model : rp) {
            // With no order loaded, neither list gains anything past its first entry.
            if (orderdata != null) {
                // Order-type reasons are added only when option contains this order's type. Ids
                // "29" and "30" go to the customer list regardless of type.
                if (option.contains(orderdata.getORDER_TYPE( ))) {
                    if (model.getOrder_type( ) != null) {
                        if (model.getOrder_type( ).equals(orderdata.getORDER_TYPE( ))) {
                            listReasonPending.add(model);
                        }
                    }
                }
                if (model.getId( ).equals("29") || model.getId( ).equals("30")) {
                    listReasonPendingCustomer.add(model);
                }
            }
        }
        adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);
        detailsZsipBinding.spPending.setAdapter(adapterPending);


        ArrayAdapter<MasterModel> spinnerArrayAdapter5 = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("LTP2_MASTER_ACTIVITY_ON_SITE"));
        detailsZsipBinding.spActivityAtSitezsip.setAdapter(spinnerArrayAdapter5);

        // Each field gets its own request code. Keep them distinct from one another and from the
        // screen's other codes: 1 for the signature and 34623 for camera permission.
        detailsZsipBinding.etHolog1.setREQUEST_CODE(43453);
        detailsZsipBinding.etHolog2.setREQUEST_CODE(43454);
        detailsZsipBinding.etTerminalCoverltp2.setREQUEST_CODE(34242);
        detailsZsipBinding.etInterchangedMeterNoltp.setREQUEST_CODE(23491);
        detailsZsipBinding.btnManualtpOld.setOnClickListener(this);
        detailsZsipBinding.btnOpticalOld.setOnClickListener(this);

        toggleTextChangeListener(true);

        detailsZsipBinding.btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getTag() is null until a tag is set, so this throws and the dialog opens
                    // only after the button has been tagged. The exception is only logged.
                    detailsZsipBinding.btnLastthreeReading.getTag( ).toString( );
                    new MeterDetailsDialog(LtpTwoDetailsZSIPActivity.this, orderdata.getPREVIOUS_READING( )).show( );
                } catch (Exception e) {
                    Log.e("onClick: ", "" + e.getMessage( ));
                }
            }
        });

        try {
            detailsZsipBinding.rvRcvPhotos.setHasFixedSize(true);
            detailsZsipBinding.rvRcvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // Slot 0 holds an empty byte array ahead of the real photos, which start at index 1.
            // This is why removePhoto maps position 1 to photo1 and position 2 to photo2.
            photoList.add(0, new byte[0]);
            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, this, new IncRecPhotoAdapter.PhotoOperations() {
                @Override
                public void removePhoto(int pos) {
                    try {
                        photoList.remove(pos);
                        if (pos == 1) {
                            photo1 = null;
                        } else if (pos == 2) {
                            photo2 = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void addPhoto() {
                    // Without camera permission it asks with code 34623 and returns without
                    // opening the camera.
                    if (ActivityCompat.checkSelfPermission(LtpTwoDetailsZSIPActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(LtpTwoDetailsZSIPActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(LtpTwoDetailsZSIPActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                        Toast.makeText(LtpTwoDetailsZSIPActivity.this, "Please allow camera permission.", Toast.LENGTH_SHORT).show( );
                        return;
                    }
                    openCamera( );
                }
            });
            detailsZsipBinding.rvRcvPhotos.setAdapter(incRecPhotoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ZSIP-P02 starts with both verification boxes checked. Unchecking the address box shows
        // the revised-address fields.
        if (option.equalsIgnoreCase("ZSIP-P02")) {
            detailsZsipBinding.llAddrVerificationltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.cbAddrVerificationltp.setChecked(true);
            detailsZsipBinding.cbMeterConnectionVerificationltp.setChecked(true);
            detailsZsipBinding.cbAddrVerificationltp.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                detailsZsipBinding.etRevisedAddrltp.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                detailsZsipBinding.tvRevisedAddrInfoltp.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            });
        }

        // These options swap additional remarks for load details. The ZDIV block further down
        // shows additional remarks again, so it must stay after this one.
        if (option.equalsIgnoreCase("ZSIP-P04") || option.equalsIgnoreCase("ZSIP-P07") || option.equalsIgnoreCase("ZSIP-P13") || option.contains("ZDIV")) {
            detailsZsipBinding.llAdditionalRemarksltp.setVisibility(View.GONE);
            detailsZsipBinding.llLoadDetailsltp.setVisibility(View.VISIBLE);

            ArrayAdapter<MasterModel> spnLoadDetailsAdapter = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("LTP2_MASTER_LOAD_DETAILS"));

            detailsZsipBinding.spnLoadDetailsltp.setAdapter(spnLoadDetailsAdapter);

            // Tapping the left drawable decrements the quantity, the right drawable increments it
            detailsZsipBinding.etQuantityltp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Load types containing "--" are placeholders. Quantity taps are refused with
                    // a toast until a real type is chosen.
                    if (!detailsZsipBinding.spnLoadDetailsltp.getSelectedItem( ).toString( ).contains("--")) {
                        v.performClick( );
                        EditText et = (EditText) v;
                        final int drawableRight = 2;
                        final int drawableLeft = 0;

                        if (event.getAction( ) == MotionEvent.ACTION_UP) {
                            // A tap counts as a left-drawable hit when its x lies within that
                            // drawable's width. Both compound drawables must be set on this field,
                            // or getBounds fails.
                            if (event.getX( ) <= et.getCompoundDrawables( )[drawableLeft].getBounds( ).width( )) {
                                if (et.getText( ) != null && !TextUtils.isEmpty(et.getText( ))) {
                                    int val = Integer.parseInt(et.getText( ).toString( ));
                                    // Decrement rule: 3 becomes 2 and 1 becomes 0, while 0 or any
                                    // negative value resets to 1.
                                    if (val <= 0) {
                                        et.setText("1");
                                    } else
                                        et.setText("" + (val - 1));
                                } else {
                                    et.setText("1");
                                }

                                // Returning true consumes the tap, so the cursor does not move
                                // when a drawable is hit.
                                return true;
                            } else if (event.getX( ) >= (et.getRight( ) - et.getCompoundDrawables( )[drawableRight].getBounds( ).width( ))) {
                                if (et.getText( ) != null && !TextUtils.isEmpty(et.getText( ))) {
                                    int val = Integer.parseInt(et.getText( ).toString( ));
                                    et.setText("" + (val + 1));
                                } else {
                                    et.setText("1");
                                }

                                return true;
                            }
                        }
                    } else {
                        Toast.makeText(LtpTwoDetailsZSIPActivity.this, "Please select any one Load type.", Toast.LENGTH_SHORT).show( );
                    }


                    return false;
                }
            });


            detailsZsipBinding.btnAddQttltp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String qnt = detailsZsipBinding.etQuantityltp.getText( ).toString( ).trim( );
                    String loadType = detailsZsipBinding.spnLoadDetailsltp.getSelectedItem( ).toString( );

                    // An empty or "0" quantity removes the load type from hashClasses. Any other
                    // quantity adds it or replaces the earlier one.
                    if (!loadType.contains("--")) {
                        if (qnt.length( ) == 0 || qnt.equals("0"))
                            hashClasses.remove(loadType);
                        else
                            hashClasses.put(loadType, qnt);

                        // The table is rebuilt from scratch on every add. Headers appear only
                        // while at least one load type remains.
                        if (detailsZsipBinding.loadTableLayoutltp.getChildCount( ) > 0) {
                            detailsZsipBinding.loadTableLayoutltp.removeAllViews( );
                        }
                        if (hashClasses.size( ) != 0) {
                            addHeaders( );
                            detailsZsipBinding.loadTableLayoutltp.setVisibility(View.VISIBLE);
                        } else {
                            detailsZsipBinding.loadTableLayoutltp.setVisibility(View.GONE);
                        }
                        addTable(hashClasses);
                    }
                }
            });

            detailsZsipBinding.spnLoadDetailsltp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a real load type presets the quantity to 1. Picking a placeholder
                    // clears it.
                    if (detailsZsipBinding.spnLoadDetailsltp.getSelectedItem( ).toString( ).contains("--")) {
                        detailsZsipBinding.etQuantityltp.setText("");
                    } else {
                        detailsZsipBinding.etQuantityltp.setText("1");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        if (option.equalsIgnoreCase("ZSIP-P06")) {
            detailsZsipBinding.llLoadDetailsltp.setVisibility(View.VISIBLE);
        }
        if (option.equalsIgnoreCase("ZSIP-P01")) {
            detailsZsipBinding.cbIsMeterInterchangedltp.setVisibility(View.VISIBLE);
        }
        if (option.contains("ZDIV")) {
            detailsZsipBinding.llLoadDetailsltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.llAdditionalRemarksltp.setVisibility(View.VISIBLE);
            detailsZsipBinding.llActivitySite.setVisibility(View.GONE);
            // ZDIV always offers "Others" ("-2") as a structure type, which opens the free-text
            // field.
            structTypeList.add(new MasterModel("-2", "Others", false));

            detailsZsipBinding.llAbnormalities.setVisibility(View.VISIBLE);
            detailsZsipBinding.llEasycheck.setVisibility(View.VISIBLE);
            detailsZsipBinding.llSpRemarks.setVisibility(View.VISIBLE);


            detailsZsipBinding.btnFetechDetails.setVisibility(View.VISIBLE);
            detailsZsipBinding.btnFetechDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnFetchFlag = true;
                    // If meter tuples for this order are already flagged as used, the user is
                    // asked first. Otherwise the terminal screen opens without overwriting.
                    if (dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO( )).size( ) > 0) {
                        MessageBox( );
                    } else {
                        navigateToWSTerminalScreenWithTupleOverwrite(false);
                    }
                }
            });

            abnormalitiesList = MapMasterModel.get("LTP2_MASTER_ABNORMALITIES");
            // The appended "Others" entry takes the list size before adding as its id. With 11
            // master entries it gets id "11", which the loop below then records as
            // POSITION_OTHERS.
            abnormalitiesList.add(new MasterModel(String.valueOf(abnormalitiesList.size( )), "Others", false));
            detailsZsipBinding.spnAbnormalities.setItems(abnormalitiesList);

            // Positions are found by id. A missing id leaves the starting value in place.
            for (int i = 0; i < abnormalitiesList.size( ); i++) {
                if (abnormalitiesList.get(i).getId( ).equals("10")) {
                    POSITION_NO_ABNORMALITIES = i;
                }
                if (abnormalitiesList.get(i).getId( ).equals("11")) {
                    POSITION_OTHERS = i;
                }
            }


            // "No abnormalities" and "Others" are exclusive: selecting one clears every other choice
            detailsZsipBinding.spnAbnormalities.setOnMultipleItemSelectedListener(new MultiSelectionSpinner.OnMultipleItemSelectedListener() {
                @Override
                public void onItemSelected(DialogInterface dialog, int which, boolean isChecked, boolean[] mSelection) {
                    if (mSelection != null) {
                        try {
                            // When both are checked, "No abnormalities" wins over "Others". The
                            // dialog's checked rows are cleared too, so the list and mSelection
                            // stay in step.
                            if (POSITION_NO_ABNORMALITIES != -1 && mSelection[POSITION_NO_ABNORMALITIES]) {
                                for (int i = 0; i < mSelection.length; i++) {
                                    if (i != POSITION_NO_ABNORMALITIES) {
                                        mSelection[i] = false;
                                        ((AlertDialog) dialog).getListView( ).setItemChecked(i, false);
                                    }
                                }
                                detailsZsipBinding.spnAbnormalities.setmSelection(mSelection);
                            } else if (POSITION_OTHERS != -1 && mSelection[POSITION_OTHERS]) {
                                for (int i = 0; i < mSelection.length; i++) {
                                    if (i != POSITION_OTHERS) {
                                        mSelection[i] = false;
                                        ((AlertDialog) dialog).getListView( ).setItemChecked(i, false);
                                    }
                                }
                                detailsZsipBinding.spnAbnormalities.setmSelection(mSelection);
                            }
                        } catch (Exception e) {
                            e.printStackTrace( );
                        }
                    }
                }
            });

            // The fixed remarks list opens with a "-1" placeholder.
            remarksList = new ArrayList<MasterModel>( ) {{
                add(new MasterModel("-1", "--Select--", false));
                add(new MasterModel("1", "1. Unable to execute MRI", false));
                add(new MasterModel("2", "2. MRI done", false));
                add(new MasterModel("3", "3. Easycheck done", false));
                add(new MasterModel("4", "4. Easycheck not done", false));
            }};
            ArrayAdapter<MasterModel> sp_remarks = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, remarksList);
            detailsZsipBinding.spRemarks.setAdapter(sp_remarks);
        }
    }
}
