package com.peltavel.easegis.inc_recovery_wap.activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class IncDetailsActivity extends MyBaseActivity implements LocationListener,com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {
    public DbhelperINCR dbhelperINCR;
    private Context context;
    Location mLastLocation;
    public String option;
    public boolean isMeterSealVerified;
    private int suborder_position;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private LocationManager mLocationManager;
    IncRecovery incRecoveryData;
    public boolean isFilledOrderDetailsVerified;
    byte[] photo1, photo2;

    Button btnNext, btnPrev, btnSkipNext, btnSkipPrev;
    private static final String TAG;
    Encryption encryption;
    TextView tvOrderType;
    SharedPreferences FRAuthShare, LoginDetails;
    String Payroll_no, user_log_prefs;
    GoogleApiClient mGoogleApiClient;
    MultiSelectionSpinner spnAbnormalities;
    EditText etEasycheck;
    boolean btnFetchFlag;
    CountDownTimer timer;
    List<SubOrderData> subOrderDataList;
    int count;
    NestedScrollView layout_scrollView;
    HashMap<String, List<MasterModel>> MapMasterModel;
    OrderDataDetails orderdata;
    private Animation rotateAnimation;
    private RecyclerView rvIncPhotos;
    private List<byte[]> photoList;


    //==============================================Activity cycle Methods========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isGooglePlayServicesAvailable()) finish();
        setContentView(R.layout.activity_inc_details_wap);
        context = this;
        option = getIntent().getStringExtra("type");
        incRecoveryData = (IncRecovery) getIntent().getExtras().get("orderData");
        suborder_position = getIntent().getIntExtra("suborder_position", 0);
        count = suborder_position;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(incRecoveryData.getOrder_no());
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvOrderType = findViewById(R.id.tv_order_type);
        final View tvOrderTypeTriangle = findViewById(R.id.tv_order_type_triangle);
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The left corners get a 12 radius and the right corners stay square.
            gradientDrawable.setCornerRadii(new float[]{12, 12, 0, 0, 0, 0, 12, 12});  //X -> TopLeft, Y -> TopLeft, X -> TopRight, Y -> TopRight, X -> BottomRight, Y -> BottomRight, X -> BottomLeft, Y -> BottomLeft,
            gradientDrawable.setColor(incRecoveryData.getTitleBgColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvOrderTypeTriangle.getBackground().setTint(incRecoveryData.getTitleBgColor());
            }
            ViewCompat.setBackground(tvOrderType, gradientDrawable);
            // A missing title leaves the label empty, and line breaks are removed so the title
            // fits on one line.
            String orderTypeBefore = null;
            if (incRecoveryData.getTitle() != null) {
                orderTypeBefore = incRecoveryData.getTitle().replace("\n", "");
            }
            tvOrderType.setText(orderTypeBefore);
            ViewCompat.setElevation(tvOrderType, 12);
        } catch (Exception e) {
            e.printStackTrace();
            tvOrderType.setVisibility(View.GONE);
        }

        // Inactivity timeout of 900000 ms (15 minutes) with 1 s ticks; onTick does nothing, so
        // only onFinish matters.
        timer = new CountDownTimer(900000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On expiry the session and module-access preferences are wiped before moving to
                // the timeout screen.
                SharedPreferences session_logPrefs = getSharedPreferences("session_log", 0);
                SharedPreferences.Editor session_logPrefsEditer = session_logPrefs.edit();
                session_logPrefsEditer.clear();
                session_logPrefsEditer.commit();

                SharedPreferences module_access_prefs = getSharedPreferences("module_access_prefs", 0);
                SharedPreferences.Editor module_access_prefs_Editor = module_access_prefs.edit();
                module_access_prefs_Editor.clear();
                module_access_prefs_Editor.commit();

                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so Back
                // cannot return to the order.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        };
        //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        FRAuthShare = getSharedPreferences("FRAuthINC", 0);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, 0);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbhelperINCR = new DbhelperINCR(getApplicationContext());

        // Reopened orders are looked up with flag "1" and new ones with "0", so the same order
        // number can map to two rows.
        orderdata = dbhelperINCR.getSpecificOrder(incRecoveryData.getOrder_no(), isOrderReopened() ? "1" : "0");
        MapMasterModel = dbhelperINCR.getMasterData();

        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Returning here skips all setup below, including init, data binding, the photo list and
        // the scroll listener.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Please enable location permission.", Toast.LENGTH_SHORT).show();
            return;
        }

        // GPS updates arrive at most every 100 ms and only after moving at least 10 m.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 10, this);
        // Until the first fix arrives, this location has latitude and longitude 0.
        mLastLocation = new Location(LocationManager.GPS_PROVIDER);

        try {
            init(option);
            // Only orders whose type contains one of these codes get their data bound.
            if (option.contains("ZDIV") || option.contains("ZSIP") || option.contains("ZDRP") || option.contains("ZDRM") || option.contains("ZDIN") || option.contains("ZAMR") || option.contains("ZREC")) {
                if (orderdata != null) {
                    // These two types carry sub-orders. ZDIN-T02 still binds the whole order
                    // through setData, while ZDRM-R02 binds the sub-order at count.
                    if (option.contains("ZDRM-R02") || option.contains("ZDIN-T02")) {
                        subOrderDataList = dbhelperINCR.getSubOrdersOf(orderdata.getORDER_NO());

                        if (subOrderDataList.size() > 0) {
                            // count comes from the "suborder_position" extra and must be a valid
                            // index into subOrderDataList.
                            if (!option.contains("ZDIN-T02")) setListData(subOrderDataList.get(count));
                            else
                                setData();
                            // Previous buttons are hidden on the first sub-order. On the last one
                            // only Skip Next is hidden and Next stays visible.
                            if (count != 0) {
                                btnPrev.setVisibility(View.VISIBLE);
                                btnSkipPrev.setVisibility(View.VISIBLE);
                            } else {
                                btnPrev.setVisibility(View.GONE);
                                btnSkipPrev.setVisibility(View.GONE);
                            }

                            if (count != subOrderDataList.size() - 1) {
                                btnNext.setVisibility(View.VISIBLE);
                                btnSkipNext.setVisibility(View.VISIBLE);
                            } else {
                                btnNext.setVisibility(View.VISIBLE);
                                btnSkipNext.setVisibility(View.GONE);
                            }
                        }
                    } else {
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
            // Slot 0 holds an empty array as a placeholder, so real photos start at position 1.
            photoList.add(0, new byte[0]);
            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                @Override
                public void removePhoto(int position) {
                    try {
                        photoList.remove(position);
                        // Positions 1 and 2 map to photo1 and photo2, so removing an item clears
                        // the matching field.
                        if (position == 1) photo1 = null;
                        else if (position == 2) photo2 = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void addPhoto() {
                    if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                        Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    openCamera();
                }
            });
            rvIncPhotos.setAdapter(incRecPhotoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // i1 is the vertical scroll offset. The label and its triangle are shifted along X by that
        // amount.
        layout_scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, i, i1, i2, i3) -> {
            tvOrderType.setTranslationX(i1);
            tvOrderTypeTriangle.setTranslationX(i1);
        });

        // The assigned meter/seal dialog is shown only for orders that are not reopened and not
        // ZDIN-T02.
        if (!isOrderReopened() && !option.contains("ZDIN-T02")) {
            showAssignedMeterSealDialog();
        }

        try {
            SharedPreferences session_logPrefs = getSharedPreferences("session_log", 0);
            String verification_allowed = session_logPrefs.getString("validate_meter", "");
            verification_allowed = encryption.decryptOrNull(verification_allowed);


            // When the stored value is "4", the seal counts as verified and the filled order
            // details are marked unverified. Any failure here, including a null result, is ignored
            // and leaves both flags unchanged.
            if (verification_allowed.equals("4")) {
                isMeterSealVerified = true;
                isFilledOrderDetailsVerified = false;
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * Time out
     */
    @Override
    public void onUserInteraction() {
        // Every touch or key restarts the full 15 minute countdown.
        stopDisconnectTimer();
        resetTimer();
        Log.i(TAG, "onuserinteraction");
    }

    public void resetTimer() {
        timer.cancel();
        timer.start();
        Log.i(TAG, "timer reset");
    }

    @Override
    public void onResume() {
        super.onResume();
        stopDisconnectTimer();
        // Starting the timer on resume begins a fresh 15 minutes.
        timer.start();
        // Resuming the periodic location updates
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
            Log.d(TAG, "Location update resumed .....................");
        }

        Log.i(TAG, "onresume");


        if (option.contains("ZDIV")) {
            // The flag makes the stored meter data apply only once per fetch, not on every resume.
            if (btnFetchFlag) {
                List<String> wsMTR_data = dbhelperINCR.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(incRecoveryData.getOrder_no());
                if (wsMTR_data.size() > 0) {
                    // The fourth entry holds newline-separated records. The one starting with
                    // "161;" carries the reading, and "null" is used when none matches.
                    String matchingData = Arrays.stream(wsMTR_data.get(3).split("\\n")).filter(s -> s.startsWith("161;")).findFirst().orElse("null");
                    double easy_reading = 0;
                    // Without a match there is no ';', so the reading stays 0. With a match the
                    // value is the third ';' field up to '^', e.g. "161;a;3.1^b" gives 3.1.
                    if (matchingData.contains(";")) {
                        easy_reading = Double.parseDouble(matchingData.split("\\;")[2].split("\\^")[0]);
                    }

                    etEasycheck.setText(String.valueOf(easy_reading));
                    // A reading above 2.5 forces abnormality index 7 and locks the spinner, while
                    // 2.5 or below leaves it editable.
                    if (easy_reading > 2.5) {
                        spnAbnormalities.setSelection(7);
                        spnAbnormalities.setEnabled(false);
                    } else spnAbnormalities.setEnabled(true);
                }
                btnFetchFlag = false;
            }
        }
    }

}
