/*
 * Builds three list tabs over one order table held in DbhelperINCR. onCreate creates the tabs,
 * starts the master download and one sync round, arms the check timer and sets the reminder. A
 * sync round runs through chained callbacks and always ends in updateFragments, which refills
 * every attached fragment from the table. The shared progress dialog and payroll number are handed
 * to every task. The refresh spinner is turned on by a pull or the reload item and turned off by
 * updateFragments.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Utility.CustomViewPager;
import com.peltavel.easegis.inc_recovery_wap.adapter.FragmentAdapterPager;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.MapViewPrefDialog;
import com.peltavel.easegis.inc_recovery_wap.fragments.AllFragment;
import com.peltavel.easegis.inc_recovery_wap.fragments.IncFragment;
import com.peltavel.easegis.inc_recovery_wap.fragments.RecoveryFragment;
import com.peltavel.easegis.inc_recovery_wap.network.ReorganiseOrderTableTask;
import com.peltavel.easegis.inc_recovery_wap.network.UpdateOrdersAsyncTask;
import com.peltavel.easegis.inc_recovery_wap.network.UpdateSubOrderAsyncTask;
import com.peltavel.easegis.inc_recovery_wap.network.getAllMasterTableTask;
import com.peltavel.easegis.inc_recovery_wap.network.getAllOrderRecordsTask;
import com.peltavel.easegis.inc_recovery_wap.notification.NotificationBroadCast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * The order screen of the business process: INC, recovery and all orders in tabs. On start and on
 * every pull or reload it re-sequences the orders by the user's place (reorganise_orders), sends
 * the pending submits and the filled sub-orders, and downloads new orders; the masters are
 * downloaded once. Every two minutes, when online, it re-sequences again and fetches the assigned
 * meters and seals. It sets the daily reminder of the pending orders (14:00). Its menu offers the
 * map, the map/list view choice, the order history and the assigned meters.
 */
public class IncRecActivity extends AppCompatActivity {
    /**
     * Request code for the map screen; onActivityResult refills the lists for any returning
     * screen, this one included.
     */
    private static final int REQUEST_CODE_MAP = 259;
    /**
     * Two minutes in milliseconds (120 × 1000 = 120000), used both as the first delay and as the
     * repeat period, so the first check comes two minutes after start, not at once.
     */
    private static final long CHECK_PERIOD = 120 * 1000;

    Context context;
    DbhelperINCR dbhelperINCR;
    boolean m_bDoubleBackToExitPressedOnce = false;

    private TabLayout tabLayout;
    private CustomViewPager pager;
    private SwipeRefreshLayout srl;
    private RelativeLayout rlNoData;
    private ProgressDialog progressDialog;
    /**
     * Tab titles in the same order as the fragments are added to the pager, so index i names both
     * tab i and page i.
     */
    private final List<String> tabNames = new ArrayList<>();
    /**
     * The fragments are created once with the activity, so updateFragments can reach them directly
     * rather than looking them up in the pager.
     */
    private final IncFragment incFragment = new IncFragment();
    private final RecoveryFragment recoveryFragment = new RecoveryFragment();
    private final AllFragment allFragment = new AllFragment();
    private Timer checkTimer;
    /**
     * Decrypted once in onCreate and passed to every sync task as the user's identity.
     */
    private String payrollNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_rec);
        context = this;
        dbhelperINCR = new DbhelperINCR(getApplicationContext());
        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The payroll number is kept encrypted in the User_Log preferences and is decrypted here
        // for the sync tasks.
        payrollNo = encryption.decryptOrNull(getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("Payroll_no", ""));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Business Process");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.irtab_layout);
        pager = findViewById(R.id.pager);
        srl = findViewById(R.id.srl_inc_rec);
        rlNoData = findViewById(R.id.rl_nodata);
        tabNames.add("INC");
        tabNames.add("Recovery");
        tabNames.add("All");
        FragmentAdapterPager adapterPager = new FragmentAdapterPager(getSupportFragmentManager());
        adapterPager.addFrag(incFragment, tabNames.get(0));
        adapterPager.addFrag(recoveryFragment, tabNames.get(1));
        adapterPager.addFrag(allFragment, tabNames.get(2));
        pager.setAdapter(adapterPager);
        // With three pages, a limit of two keeps every page alive once it is created, so a refill
        // can reach all three lists and not only the visible one and its neighbour.
        pager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(pager);
        // setupWithViewPager made one tab per page; each tab gets the custom view whose name is
        // set here and whose count field UpdateTabCount changes later.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.custom_tab);
            ((TextView) tab.getCustomView().findViewById(R.id.txt_tab_name)).setText(tabNames.get(i));
        }

        // Not cancellable, so the loading dialog stays until code closes it; the same dialog is
        // handed to every task of a sync round.
        progressDialog = new ExitConfirmProgressDialog(this, this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.show();
        srl.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        // A pull on the list starts a full sync round, the same as the reload menu item.
        srl.setOnRefreshListener(() -> new ReorganiseOrderTable().execute());

        // The master tables are fetched only here, not on a pull or a reload.
        new getAllMasterTableTask(context).execute();
        new ReorganiseOrderTable().execute();
        checkTimer = new Timer();
        // The task runs on the timer's own thread, not the UI thread; onDestroy cancels it.
        checkTimer.schedule(new InternetCheckTimerTask(this), CHECK_PERIOD, CHECK_PERIOD);
        scheduleReminder();
    }

    /** The pending-orders reminder at the next 14:00; the reminder sets the one after it. */
    private void scheduleReminder() {
        // Starts from now. At 15:30 the hour is 15, which is at least 14, so the alarm moves to
        // tomorrow at 14:00; at 09:10 it stays at today's 14:00.
        Calendar at = Calendar.getInstance();
        if (at.get(Calendar.HOUR_OF_DAY) >= 14) {
            at.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Only the hour and minute are set, so the current seconds and milliseconds carry over
        // into the alarm time.
        at.set(Calendar.HOUR_OF_DAY, 14);
        at.set(Calendar.MINUTE, 0);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each call, so
        // calling this again replaces the pending alarm rather than adding a second one.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationBroadCast.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), reminder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the two-minute checks so the timer no longer runs against a finished activity.
        checkTimer.cancel();
    }

    /** The last place the phone knows (GPS, else network); null where none is known. */
    public Location getLastKnowLocation() {
        // Only fine-location permission is checked; without it the caller gets null and sends
        // empty coordinates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the fix with the smallest accuracy radius wins
        // whatever its provider. An 8 m GPS fix beats a 40 m network fix, and a 5 m network fix
        // would beat both.
        for (String provider : manager.getProviders(true)) {
            @SuppressLint("MissingPermission") Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        // Null when no enabled provider has a cached fix.
        return best;
    }

    /** Shows a tab's order count, blinking it when it changes. */
    public void UpdateTabCount(int pos, String count) {
        // The count view comes from the custom tab layout set in onCreate, so the tabs must exist
        // before this is called.
        TextView tv = tabLayout.getTabAt(pos).getCustomView().findViewById(R.id.txt_update_count);
        // An unchanged count is neither rewritten nor animated, so repeated refreshes with the
        // same numbers do not blink.
        if (!tv.getText().toString().equals(count)) {
            tv.setText(count);
            // Fades from 0 to 1 over 150 ms, then plays five more times in alternating directions.
            // That makes six passes, about 900 ms, ending fully visible.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(150);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            tv.startAnimation(anim);
        }
    }

    /** Refills the three lists from the order table; says so where there is no order at all. */
    private void updateFragments() {
        // Ends the spinner started by a pull or the reload item, because this is the last step of
        // every sync round.
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        // The no-data view and the toast depend on the whole order table, not on any one tab's
        // filter.
        boolean none = dbhelperINCR.getAllOrders().isEmpty();
        rlNoData.setVisibility(none ? View.VISIBLE : View.GONE);
        if (none) {
            Toast.makeText(this, "No orders assigned", Toast.LENGTH_SHORT).show();
        }
        // setDataAdapter is called only on fragments attached to the activity.
        if (incFragment.isAdded()) incFragment.setDataAdapter();
        if (recoveryFragment.isAdded()) recoveryFragment.setDataAdapter();
        if (allFragment.isAdded()) allFragment.setDataAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inc_rec_wap, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_map) {
            // This list is filtered only on latitude; the map screen also drops orders whose
            // coordinates do not parse.
            List<IncRecovery> placed = placedOrders();
            if (placed.isEmpty()) {
                Toast.makeText(this, "No record found with coordinates.", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, IncRecMapsActivity.class);
                // Passed as Serializable; placedOrders returns an ArrayList, which is
                // Serializable.
                intent.putExtra("EXTRA_FILTERED_LIST", (Serializable) placed);
                startActivityForResult(intent, REQUEST_CODE_MAP);
            }
        } else if (id == R.id.action_map_pref) {
            // The dialog gets the placed list even when it is empty.
            new MapViewPrefDialog(this, placedOrders()).show();
        } else if (id == R.id.action_incr_history) {
            startActivity(new Intent(this, OrderHistoryActivity.class));
        } else if (id == R.id.action_assigned_meters) {
            startActivity(new Intent(this, AssignedMetersActivity.class));
        } else if (id == R.id.action_incr_reload) {
            // A reload from the menu does not pull the list, so the spinner is turned on here;
            // updateFragments turns it off.
            srl.setRefreshing(true);
            new ReorganiseOrderTable().execute();
        }
        return true;
    }

    /** The orders that have coordinates, for the map. */
    private List<IncRecovery> placedOrders() {
        List<IncRecovery> placed = new ArrayList<>();
        for (IncRecovery order : dbhelperINCR.getAllOrders()) {
            // An order counts as placed when its latitude is non-null and not blank; the longitude
            // is not checked here.
            if (order.getLatitude() != null && !order.getLatitude().trim().isEmpty()) {
                placed.add(order);
            }
        }
        return placed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning screen whatever its request or result code, so the lists pick
        // up whatever that screen stored.
        updateFragments();
    }

    /**
     * One sync round: re-sequence the order table by the current place, send the submits kept
     * offline, then download the new orders and refill the lists.
     */
    class ReorganiseOrderTable extends AsyncTask<String, Void, Location> {
        /**
         * Does no work and returns null; the round begins in onPostExecute on the UI thread, where
         * the location is read and the tasks are started.
         */
        @Override
        protected Location doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(Location ignored) {
            Location location = getLastKnowLocation();
            // With no fix, all three values are sent as empty strings.
            String lat = location == null ? "" : String.valueOf(location.getLatitude());
            String lon = location == null ? "" : String.valueOf(location.getLongitude());
            String acc = location == null ? "" : String.valueOf(location.getAccuracy());
            // Each task is given the next one as its callback, so the nesting fixes the order. It
            // re-sequences, sends the stored orders, sends the sub-orders, downloads the orders,
            // and finally calls updateFragments.
            new ReorganiseOrderTableTask(context, progressDialog, payrollNo, lat, lon, acc,
                    () -> new UpdateOrdersAsyncTask(context, progressDialog, payrollNo,
                            () -> new UpdateSubOrderAsyncTask(context, progressDialog, payrollNo,
                                    () -> new getAllOrderRecordsTask(context, progressDialog, IncRecActivity.this::updateFragments)
                                            .execute(payrollNo)).execute()).execute()).execute();
        }
    }
}
