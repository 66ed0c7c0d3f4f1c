/*
 * Hosts the car-check entry list. It stays open only when launched with the expected pin flag or a
 * payroll number matching the one decrypted from the User_Log preferences. It then applies the
 * saved language, fills the RecyclerView through MainItemAdapter, and fetches master data when the
 * device is online and READ_PHONE_STATE is granted. Once the listener is registered in onStart,
 * preference writes to the last entry date, dummy-data flag, delete date and language keys go
 * through onSharedPreferenceChanged. There they hide the add button, start DeleteOldDataAsync or
 * restart the activity in the new language. The floating button opens CarCheckActivity; its
 * visibility is decided by showOrHideFab and then gated during scrolling by showOrHideFabOnScroll.
 */
package com.peltavel.easegis.carcheck.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.adapter.MainItemAdapter;
import com.peltavel.easegis.carcheck.task.DeleteOldDataAsync;
import com.peltavel.easegis.carcheck.task.GetMasterDetailAsync;
import com.peltavel.easegis.carcheck.task.SyncLocalDataToServerAsync;
import com.peltavel.easegis.carcheck.utils.Constants;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.utils.Encryption;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * This is Main Activity of EaseGIS application.
 * This activity has toolbar with language option.
 * This activity has RecyclerView to display list of entries.
 * Floating action button is also in this activity.
 */

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "MainActivity";
    private Context mContext;
    private MainItemAdapter mMainAdapter;
    /**
     * Today's date in COMPARE_FORMAT (dd/MM/yyyy), computed once in onCreate. It is compared with
     * the last entry and delete dates and passed to DeleteOldDataAsync.
     */
    private String mTodayDate;
    private FloatingActionButton mFab;
    private CoordinatorLayout mParentLayout;
    private RecyclerView mMainRowRv;
    private LinearLayout mEmptyListLayout;
    /**
     * Language code in use when this instance was created, so a PREFERRED_LANGUAGE change restarts
     * the activity only when the stored code really differs.
     */
    private String mLastSelectedLang;
    /**
     * Mirrors the DUMMY_DATA_FLAG preference, which is stored as the text "true" or "false"; it is
     * refreshed in onStart and on each change of that key.
     */
    private Boolean mDummyDataInserted;
    /**
     * Set by showOrHideFab. When false, the scroll listener never shows the button again, so a
     * driver who has already made today's entry cannot bring it back by scrolling.
     */
    private Boolean showOrHideFabOnScroll;

    SharedPreferences LoginDetails;
    SharedPreferences loginSessionPrefs;
    public static final String user_log_prefs = "User_Log";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 25;
    String pretoken,Payroll_no;
    Encryption encryption;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.carcheck_main_activity);

        //Display toolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Get Payroll No..
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        // Payroll number decrypted from the login preferences; it is handed to
        // GetMasterDetailAsync whenever master data is fetched.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        int pin_flag = getIntent().getIntExtra("pinFlag",0);
        String payroll = getIntent().getStringExtra("payroll_no");

        // Entry check: the activity continues only if the intent's pinFlag extra is 123 or its
        // payroll_no extra equals the stored decrypted payroll number; otherwise it asks for pin
        // login and closes. A missing pinFlag reads as 0 and a missing payroll_no as null, so a
        // launch without either extra fails both tests.
        if ((pin_flag != 123) && !(payroll != null && payroll.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""))))) {
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here stops onCreate, so no views, adapter or tasks are set up for an
            // activity that is already finishing.
            return;
        }


        mContext = MainActivity.this;
        mLastSelectedLang = mShredPrefs.getString(mContext.getString(R.string.PREFERRED_LANGUAGE),
                "en");
        // The locale is applied before setTitle and before the adapter loads, so strings resolved
        // from here on use the saved language, defaulting to en.
        setLocale(mShredPrefs.getString(mContext.getString(R.string.PREFERRED_LANGUAGE),
                "en"));
        setTitle(getString(R.string.title_activity_main));

        // Views must be found before the adapter is built, because the adapter receives the
        // RecyclerView and the empty-list layout.
        initViews();
        intiAdapter();
        showOrHideFabOnRvScroll();

        Calendar calendar = Calendar.getInstance();
        // Computed in onCreate so it is ready before onStart, where updateLastDeleteDate and
        // showOrHideFab compare against it.
        mTodayDate = Constants.COMPARE_FORMAT.format(calendar.getTime());

        // Runs after the views exist, because it may show a Snackbar on mParentLayout and hide the
        // button.
        checkForPermission();

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CarCheckActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered before updateLastDeleteDate, so the delete-date write made there comes back
        // through onSharedPreferenceChanged and starts the old-data cleanup.
        mShredPrefs.registerOnSharedPreferenceChangeListener(this);
        mDummyDataInserted = Boolean.valueOf(mShredPrefs.getString(getString(R.string.DUMMY_DATA_FLAG),
                String.valueOf(false)));
        updateLastDeleteDate();
        showOrHideFab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShredPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    private void initViews() {
        mFab = findViewById(R.id.fab);
        mParentLayout = findViewById(R.id.main_activity_parent);
        mMainRowRv = findViewById(R.id.main_activity_recycler_view);
        mEmptyListLayout = findViewById(R.id.main_no_data_layout);
    }

    private void intiAdapter() {
        mMainAdapter = new MainItemAdapter(MainActivity.this, mEmptyListLayout, mMainRowRv);
        mMainRowRv.setAdapter(mMainAdapter);
        mMainRowRv.setLayoutManager(new LinearLayoutManager(this));
        // 1 = vertical orientation
        DividerItemDecoration divider = new DividerItemDecoration(this,
                1);
        mMainRowRv.addItemDecoration(divider);
        mMainAdapter.swapData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_carcheck, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sync_data:
                // Sync is attempted only with an active or connecting network; otherwise a
                // Snackbar says internet is required and nothing is sent.
                if (mGenUtils.confirmActiveInternetConnection(mContext)){
                    SyncLocalDataToServerAsync syncToServer = new SyncLocalDataToServerAsync
                            (mGenUtils, mMainAdapter);
                    syncToServer.execute();
                } else {
                    Snackbar.make(mParentLayout, getString(R.string.snackbar_internet_required),
                            Snackbar.LENGTH_LONG).show();
                }
                break;

            case R.id.action_language:
                // call dialog method
                Dialog dialog = mGenUtils.languageDialog(MainActivity.this);
                dialog.show();
                break;
            case R.id.action_exit:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The case labels are literal key names, so they match only while the string resources
        // used as keys elsewhere hold exactly the same text.
        switch (s) {
            case "LAST_ENTRY_DATE":
                showOrHideFab();
                break;
            case "DUMMY_DATA_FLAG":
                if (Boolean.valueOf(mShredPrefs.getString(getString(R.string.DUMMY_DATA_FLAG),
                 String.valueOf(false)))){
                    mDummyDataInserted = true;
                } else {
                    mDummyDataInserted = false;
                }
                break;
            case "LAST_DATA_DELETE_DATE":
                // Triggered by the write in updateLastDeleteDate, which happens only when the
                // stored date differs from today. The cleanup task therefore runs at most once per
                // calendar day while the listener is registered.
                DeleteOldDataAsync deleteOldData = new DeleteOldDataAsync (mShredPrefs, mSpEditor,
                        mMainAdapter, mTodayDate);
                deleteOldData.execute();
                break;
            case "PREFERRED_LANGUAGE":
                // Restarts only when the stored code differs from the one this instance started
                // with.
                if (!mLastSelectedLang.equals(mShredPrefs.getString(mContext.getString(R.string.PREFERRED_LANGUAGE),
                        "en"))) {
                    setLocale(mShredPrefs.getString(mContext.getString(R.string.PREFERRED_LANGUAGE),
                            "en"));
                    // The new instance receives this intent's extras, so its pinFlag or payroll_no
                    // still passes the entry check in onCreate.
                    startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
                    finish();
                }
                break;
        }

    }

    @SuppressLint("RestrictedApi")
    private void showOrHideFab() {
        // A missing last-entry date falls back to a marker that skips parsing; a missing role is
        // treated as DRIVER.
        String lastEntryDate = mShredPrefs.getString(getString(R.string.LAST_ENTRY_DATE), "DATE_NOT_PRESENT");
        String userRole = mShredPrefs.getString(getString(R.string.USER_ROLE), "DRIVER");
        String formattedDate = null;
        try {
            if (!lastEntryDate.equals("DATE_NOT_PRESENT")) {
            // The stored date is in UUID_DATE_FORMAT (yyyyMMdd HHmmss). Reformatting it to
            // dd/MM/yyyy drops the time, so it can be compared with mTodayDate by day alone. If
            // parsing fails, formattedDate stays null and the button is shown.
            formattedDate = Constants.COMPARE_FORMAT.format(Constants.UUID_DATE_FORMAT.parse(lastEntryDate));
            }
        } catch (ParseException ignore) {}
        // The button is hidden only when the last entry was made today and the role equals the
        // driver role string, ignoring case. Any other role keeps the button even after today's
        // entry.
        if (mTodayDate.equals(formattedDate) && userRole.equalsIgnoreCase(getString(R.string.USER_ROLE_DRIVER))) {
            Snackbar.make(mParentLayout, getString(R.string.snackbar_already_present),
                    Snackbar.LENGTH_INDEFINITE).show();
            mMainAdapter.swapData();
            mFab.hide();
            showOrHideFabOnScroll = false;
        } else {
            mFab.show();
            showOrHideFabOnScroll = true;
        }
    }

    private void showOrHideFabOnRvScroll() {
        mMainRowRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, the button reappears unless showOrHideFab has locked it
                // hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(showOrHideFabOnScroll){
                        mFab.show();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Vertical movement hides the button while scrolling, again only when the lock
                // flag allows it. A purely horizontal move (dy of 0) leaves it as it is.
                if (dy > 0 || dy < 0 && mFab.isShown()){
                    if (showOrHideFabOnScroll){
                        mFab.hide();
                    }
                }
            }
        });
    }

    private void checkForPermission() {
        // Offline with the permission already granted: if a driver name has been stored, an
        // indefinite Snackbar asks for internet and the add button is hidden.
        if(!mGenUtils.confirmActiveInternetConnection(getApplicationContext()) &&
                ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED){
            if (!mShredPrefs.getString(getString(R.string.DRIVER_NAME), "").isEmpty()) {
                Snackbar.make(mParentLayout, getString(R.string.snackbar_internet_required), Snackbar.LENGTH_INDEFINITE).show();
                mFab.hide();
            }
        }

        // Online with the permission granted: master data is fetched for the decrypted payroll
        // number. Without the permission neither branch runs, and the fetch waits for
        // onRequestPermissionsResult.
        if(mGenUtils.confirmActiveInternetConnection(getApplicationContext()) &&
                ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED){
            new GetMasterDetailAsync(mContext, Payroll_no).execute();
        }

        // Without the permission it is requested, and the answer arrives in
        // onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_READ_PHONE_STATE.
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {


            if (ActivityCompat.shouldShowRequestPermissionRationale
                    (this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            } else {

                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // An empty grantResults array, as on a cancelled request, is handled as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, master data is fetched only if the device is online at that
                    // moment.
                    if(mGenUtils.confirmActiveInternetConnection(getApplicationContext())){
                        new GetMasterDetailAsync(mContext, Payroll_no).execute();
                    }
                } else {
                    // While the system still allows a rationale, the permission is asked for
                    // again. Once it does not, the app reports that it cannot be used without the
                    // permission and closes.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.toast_cannot_be_used),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                return;
            }
        }
    }

    public void setLocale(String languageToLoad) {
        // Changes both the default Locale and the application resources' configuration, so later
        // string lookups through those resources use the new language. The date formats in
        // Constants are fixed to Locale.ENGLISH and are not affected.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    private void updateLastDeleteDate() {
        // The fallback default can never equal today's date, so on first run the date is written
        // and the cleanup is triggered.
        String lastDeleteDate = mShredPrefs.getString(getResources().getString(R.string.LAST_DATA_DELETE_DATE),
                "01/01/1900");
        // Writes only on a new day. apply() still notifies the registered listener, which starts
        // DeleteOldDataAsync.
        if (!lastDeleteDate.equals(mTodayDate)) {
            mSpEditor.putString(getResources().getString(R.string.LAST_DATA_DELETE_DATE), mTodayDate);
            mSpEditor.apply();
        }
    }
}
