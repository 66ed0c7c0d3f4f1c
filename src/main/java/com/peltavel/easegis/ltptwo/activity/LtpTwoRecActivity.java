package com.peltavel.easegis.ltptwo.activity;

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
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Utility.CustomViewPager;
import com.peltavel.easegis.ltptwo.adapter.FragmentAdapterPager;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.dialog.MRUSummaryDialog;
import com.peltavel.easegis.ltptwo.dialog.MapViewPrefDialog;
import com.peltavel.easegis.ltptwo.fragments.AllFragment;
import com.peltavel.easegis.ltptwo.fragments.IncFragment;
import com.peltavel.easegis.ltptwo.fragments.RecoveryFragment;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.network.ReorganiseOrderTableTask;
import com.peltavel.easegis.ltptwo.network.getAllMasterTableTask;
import com.peltavel.easegis.ltptwo.notification.NotificationBroadCast;
import com.peltavel.easegis.ltptwo.utils.CUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * The LTP2 order list: LTP2, recovery and all orders in tabs. On opening it downloads the masters,
 * re-sequences the orders by the user's place (LT2_reorganise_orders), sends the submits kept
 * offline, downloads the new orders and sends the order files kept for upload; a pull or the
 * reload item does the same round, and so does a timer every two minutes while online. It sets
 * the daily reminder of the pending orders (14:00). Its menu opens the orders' map, the list/map
 * preference, the MRU summary, the order history and the assigned meters.
 */
public class LtpTwoRecActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_MAP = 259;
    private static final long CHECK_PERIOD = 120 * 1000;
    private static final String NAMESPACE = "http://tempuri.org/";

    Context context;
    String Payroll_no;
    ProgressDialog progressDialog;
    SwipeRefreshLayout srl;
    DbHelperLtp dbHelperLtp;
    /** The place the re-sequencing sends; (0, 0) until the phone knows one. */
    Location mLastKnownLocation = new Location("");

    private Encryption encryption;
    private TabLayout tabLayout;
    private CustomViewPager pager;
    private RelativeLayout rlNoData;
    private final List<String> tabNames = new ArrayList<>();
    private final IncFragment incFragment = new IncFragment();
    private final RecoveryFragment recoveryFragment = new RecoveryFragment();
    private final AllFragment allFragment = new AllFragment();
    private List<LTP2Recovery> unorderedList = new ArrayList<>();
    private Timer checkTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_rec);
        context = this;
        dbHelperLtp = new DbHelperLtp(this);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Payroll_no = encryption.decryptOrNull(getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("Payroll_no", ""));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("LTP2");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.irtab_layout);
        pager = findViewById(R.id.pager);
        srl = findViewById(R.id.srl_inc_rec);
        rlNoData = findViewById(R.id.rl_nodata);
        tabNames.add("LTP2");
        tabNames.add("Recovery");
        tabNames.add("All");
        FragmentAdapterPager adapterPager = new FragmentAdapterPager(getSupportFragmentManager());
        adapterPager.addFrag(incFragment, tabNames.get(0));
        adapterPager.addFrag(recoveryFragment, tabNames.get(1));
        adapterPager.addFrag(allFragment, tabNames.get(2));
        pager.setAdapter(adapterPager);
        pager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(pager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.custom_tab);
            ((TextView) tab.getCustomView().findViewById(R.id.txt_tab_name)).setText(tabNames.get(i));
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.show();
        srl.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        srl.setOnRefreshListener(this::reorganiseOrders);

        new getAllMasterTableTask(context).execute();
        reorganiseOrders();
        checkTimer = new Timer();
        checkTimer.schedule(new PeriodicSyncTask(this), CHECK_PERIOD, CHECK_PERIOD);
        scheduleReminder();
    }

    /** One sync round from the current place: re-sequence, send the submits, download, refill. */
    private void reorganiseOrders() {
        Location location = getLastKnowLocation();
        if (location != null) {
            mLastKnownLocation = location;
        }
        new ReorganiseOrderTableTask(context, progressDialog, Payroll_no, String.valueOf(mLastKnownLocation.getLatitude()),
                String.valueOf(mLastKnownLocation.getLongitude()), String.valueOf(mLastKnownLocation.getAccuracy()),
                new ReorganiseThenUpdateListener(this)).execute();
    }

    /** The pending-orders reminder at the next 14:00; the reminder sets the one after it. */
    private void scheduleReminder() {
        Calendar at = Calendar.getInstance();
        if (at.get(Calendar.HOUR_OF_DAY) >= 14) {
            at.add(Calendar.DAY_OF_YEAR, 1);
        }
        at.set(Calendar.HOUR_OF_DAY, 14);
        at.set(Calendar.MINUTE, 0);
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationBroadCast.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), reminder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        checkTimer.cancel();
    }

    /** The last place the phone knows (GPS, else network); null where none is known. */
    public Location getLastKnowLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            @SuppressLint("MissingPermission") Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        if (best != null) {
            mLastKnownLocation = best;
        }
        return best;
    }

    /** Shows a tab's order count, blinking it when it changes. */
    public void UpdateTabCount(int pos, String count) {
        TextView tv = tabLayout.getTabAt(pos).getCustomView().findViewById(R.id.txt_update_count);
        if (!tv.getText().toString().equals(count)) {
            tv.setText(count);
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(150);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            tv.startAnimation(anim);
        }
    }

    /** Refills the three lists from the order table; says so where there is no order at all. */
    void updateFragments() {
        boolean none = dbHelperLtp.getDashOrders("ALL", false, 50, false).isEmpty();
        rlNoData.setVisibility(none ? View.VISIBLE : View.GONE);
        if (none) {
            Toast.makeText(this, "No orders assigned", Toast.LENGTH_SHORT).show();
        }
        if (incFragment.isAdded()) incFragment.setDataAdapter();
        if (recoveryFragment.isAdded()) recoveryFragment.setDataAdapter();
        if (allFragment.isAdded()) allFragment.setDataAdapter();
    }

    /** The orders that have a place, for the map. */
    void calculateDistance() {
        unorderedList = new ArrayList<>();
        for (LTP2Recovery order : dbHelperLtp.getDashOrders("ALL", false, 50, false)) {
            if (order.getLatitude() != null && !order.getLatitude().trim().isEmpty() && !order.getLatitude().equals("empty")) {
                unorderedList.add(order);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ltp_two_rec, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_map) {
            calculateDistance();
            if (unorderedList.isEmpty()) {
                Toast.makeText(this, "No record found with coordinates.", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, IncRecMapsActivityLtptwo.class);
                intent.putExtra("EXTRA_FILTERED_LIST", (Serializable) unorderedList);
                intent.putExtra("Payroll_No", Payroll_no);
                startActivityForResult(intent, REQUEST_CODE_MAP);
            }
        } else if (id == R.id.action_map_pref) {
            calculateDistance();
            new MapViewPrefDialog(this, unorderedList).show();
        } else if (id == R.id.action_mru_summary) {
            new MRUSummaryDialog(this).show();
        } else if (id == R.id.action_incr_history) {
            startActivity(new Intent(this, OrderHistoryActivityLtptwo.class));
        } else if (id == R.id.action_assigned_meters) {
            startActivity(new Intent(this, AssignedMetersActivityLtptwo.class));
        } else if (id == R.id.action_incr_reload) {
            srl.setRefreshing(true);
            progressDialog.show();
            reorganiseOrders();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateFragments();
    }

    /**
     * Sends the order files kept for upload (the device files that the job screens mark as used
     * for an order) with LTP2_DEVICE_PDF_UPDATED; says how many the server took.
     */
    class SendFileToServer extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            List<String> rows = dbHelperLtp.readDataFromWSMeterTbl();
            String serverIp = encryption.decryptOrNull(getSharedPreferences("serverip_log", MODE_PRIVATE).getString("server_ip", ""));
            int sent = 0;
            // four entries a row: order_no, is_used_flag, file name, file content
            for (int i = 0; i + 3 < rows.size(); i += 4) {
                if (!"1".equals(rows.get(i + 1))) {
                    continue;
                }
                SoapObject request = new SoapObject(NAMESPACE, "LTP2_DEVICE_PDF_UPDATED");
                request.addProperty("payroll_no", Payroll_no);
                request.addProperty("Filename", rows.get(i + 2));
                request.addProperty("base64String", rows.get(i + 3));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[]{WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull((String) CUtils.getServiceUsername(context).get(23)),
                        encryption.decryptOrNull((String) CUtils.getServiceCredential(context).get(23)))};
                envelope.dotNet = true;
                try {
                    SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context, request, envelope,
                            serverIp + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000).getResponse();
                    if ("true".equalsIgnoreCase(response.toString())) {
                        sent++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return sent;
        }

        @Override
        protected void onPostExecute(Integer sent) {
            if (sent > 0) {
                Toast.makeText(context, sent + " order files sent", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
