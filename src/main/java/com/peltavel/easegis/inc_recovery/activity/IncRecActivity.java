/*
 * Runs the INC and Recovery order screen. It keeps a local order database in step with a SOAP web
 * service and shows the orders in two tabs. On creation it prunes expired local rows, builds the
 * tabs, loads master tables once, and starts a timer. Every timer tick, and every manual refresh,
 * runs a fixed chain on the UI thread: ReorganiseOrderTable removes orders the server names,
 * updateOrdersAsync uploads pending submissions, and getAllOrderRecords downloads new orders. When
 * the download finishes, the tabs and the map list are redrawn from the database. The database
 * helper, the decrypted payroll number and one shared progress dialog are used by every step of
 * that chain.
 */
package com.peltavel.easegis.inc_recovery.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.Model.IncRecoverySubmitted;
import com.peltavel.easegis.inc_recovery.adapter.FragmentAdapterPager;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery.fragments.IncFragment;
import com.peltavel.easegis.inc_recovery.fragments.RecoveryFragment;
import com.peltavel.easegis.inc_recovery_wap.Utility.CustomViewPager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Activity holding both order tabs. Each network task here is a private inner AsyncTask that reads
 * the activity's fields directly, so the tasks run only while this instance exists to create them.
 */
public class IncRecActivity extends MyBaseActivity {
    /**
     * Delay of 0 makes the first sync tick fire as soon as the timer is scheduled in onCreate.
     */
    private final int SCHEDULAR_DELAY = 0;
    /**
     * 120 * 1000 = 120,000 ms, so a full reorganise, upload and download chain starts every two
     * minutes.
     */
    private final int SCHEDULAR_PERIOD = 120 * 1000;

    private Toolbar toolbar;
    private AppBarLayout appbar;
    SwipeRefreshLayout srl;
    private CustomViewPager pager;
    private TabLayout tabLayout;

    private FragmentAdapterPager adapterPager;
    private IncFragment incFragment;
    private RecoveryFragment recoveryFragment;
    /**
     * Replaced by getOrders on every call, so it always holds the result of the most recent
     * database read.
     */
    public List<IncRecovery> incRecoveryList = new ArrayList<>();
    RelativeLayout rl_nodata;
    NestedScrollView nestedScroll;

    /**
     * Positions match the pager pages added in setTabs, with 0 for INC and 1 for Recovery;
     * setupTabView indexes this list by tab position.
     */
    ArrayList<String> tabNames = new ArrayList<>();
    private Context context;
    /**
     * Request code for the order screen; onActivityResult refreshes the tabs and reruns the INC
     * filter only when that screen returns RESULT_OK.
     */
    public static final int REQUEST_CODE_INC = 258;
    /**
     * Request code for the map screen; its result code is ignored and the tabs are refreshed on
     * any return.
     */
    public static final int REQUEST_CODE_MAP = 400;


    private SharedPreferences LoginDetails;
    String Payroll_no;
    Encryption encryption;

    private DbhelperINCR dbhelperINCR;
    private static String user_log_prefs = "User_Log";
    /**
     * SOAP operation names; each one is sent with _NAMESPACE by exactly one of the tasks below.
     */
    public static final String METHOD_REORGANISE_ORDERS = "reorganise_orders";
    public static final String METHOD_NAME_ORDER_DETAILS = "INC_RCV_NEW_AND_SUBORDER_DETAILS";
    public static final String METHOD_NAME_MASTER_DETAILS = "getMasterDetailsNew";
    public static final String METHOD_UPDATE_DATA = "INC_RCV_Save_Details_SUBORDERS_PRD";
    private String _NAMESPACE = "http://tempuri.org/";
    ProgressDialog progressDialog;
    private SharedPreferences loginSessionPrefs;
    Timer autoTimer;
    /**
     * True only between onCreate and the first onResume, so that first resume skips
     * updateFragments while the initial load is still running.
     */
    Boolean startedApp;
    /**
     * Orders that carry a latitude, rebuilt by calculateDistance after each download and sent to
     * the map screen. It stays empty until the first download completes, so the map menu item only
     * shows a toast before then.
     */
    List<IncRecovery> unorderedList = new ArrayList<>();
    Boolean isDateChanged;




    /**
     * Reads AUTO_TIME from Settings.Global on API 17 and above and from Settings.System below
     * that. The default of 0 means a missing setting counts as disabled.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    /**
     * Same lookup as isTimeAutomatic, but for AUTO_TIME_ZONE; a missing value is also treated as
     * disabled.
     */
    public static boolean isTimeZoneAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_rec);
        context = this;
        // The helper must exist before isCoupleOfDaysComplete and the first getOrders call, both
        // of which read the database.
        dbhelperINCR = new DbhelperINCR(getApplicationContext());

        // Must run before setSupportActionBar and before srl and pager are used below, because
        // those fields are null until initView binds them.
        initView();
        startedApp = true;
        context = this;
        // Rebinds tabLayout to the irtab_layout view, so every later tab call targets this view
        // rather than the one found in initView.
        tabLayout = findViewById(R.id.irtab_layout);
        nestedScroll = findViewById(R.id.nestedScroll);
        rl_nodata = findViewById(R.id.rl_nodata);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("INC Recovery");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Decrypts every stored value read by this activity: the payroll number, the server IP and
        // the service header credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // decryptOrNull yields null when the stored string is missing or cannot be decrypted. The
        // resulting value is sent as payroll_no by both the order download and the reorganise
        // call.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));


        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);

        tabNames.add("INC");
        tabNames.add("Recovery");


        // One dialog is shared by the whole sync chain. Each task's onPreExecute only changes its
        // message, and it is dismissed either by getAllOrderRecords or by updateOrdersAsync after
        // a failed upload.
        progressDialog = new ProgressDialog(this) {
            @Override
            public void onBackPressed() {
                // back press is ignored so the dialog cannot be dismissed while loading
            }
        };

        //db operations
        isCoupleOfDaysComplete();

        // Both fragments are created once and reused; updateFragments shows, hides and refreshes
        // these same instances.
        incFragment = new IncFragment();
        recoveryFragment = new RecoveryFragment();

        // The adapter must be set on the pager before setupWithViewPager, because the tabs are
        // created from the adapter's pages; setupTabView then replaces each tab's view.
        setTabs();

        // Master tables are fetched once per creation, outside the timer chain. This task never
        // touches the progress dialog, which is shown on the next lines and left to the chain to
        // dismiss.
        new getAllMasterTable().execute();
        progressDialog.setMessage("Loading");
        progressDialog.show();
        tabLayout.setupWithViewPager(pager);
        setupTabView();

        autoTimer = new Timer();

        // TimerTask runs on the timer's own thread, and AsyncTask must be started from the UI
        // thread, so each tick posts the start through runOnUiThread.
        autoTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(() ->{
                    new ReorganiseOrderTable().execute();
                });


            }
        }, SCHEDULAR_DELAY, SCHEDULAR_PERIOD);

        srl.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        // The listener is stored in a field so the reload menu item can start the same chain that
        // a swipe starts.
        onRefreshListener = () -> new ReorganiseOrderTable().execute();
        srl.setOnRefreshListener(onRefreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is gone; any task that has already started still
        // runs to completion.
        autoTimer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes declared above are handled; results for any other code fall
        // through with no refresh.
        switch (requestCode) {
            case REQUEST_CODE_INC:
                if (resultCode == RESULT_OK) {
                    updateFragments();
                    incFragment.performFiltering();
                }
                break;
            case REQUEST_CODE_MAP:
                updateFragments();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume after the first reloads the tabs from the database, which picks up changes
        // made while another screen was in front.
        if(!startedApp)
            updateFragments();
        else
            startedApp = false;

        // Checked on every resume. After returning from the system date settings screen, onResume
        // runs again and rechecks. Cancelling closes this screen, so it cannot be used while
        // either setting is off.
        if (!isTimeAutomatic(this) || !isTimeZoneAutomatic(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("It seems that your Automatic Date & Time or Automatic Time Zone settings is disabled." +
                    "Please enable the Automatic Date & Time or Automatic Time Zone Settings.")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Deletes local rows more than two days old from two lists: downloaded orders, dated by their
     * creation date, and submitted orders, dated by their transaction time. Rows whose date fails
     * to parse are skipped and kept. Each outer catch ends its own loop silently, so an error in
     * the first list does not stop the pruning of the second.
     */
    public void isCoupleOfDaysComplete() {
        try {
            List<IncRecovery> list = dbhelperINCR.getAllOrders();
            if (list.size() > 0) {
                for (IncRecovery or : list) {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    // Formatting today's date and parsing it back gives midnight today, so the
                    // difference counts whole calendar days. For example, an order created four
                    // days ago gives 4, which is more than 2, and is deleted; one created two days
                    // ago gives 2 and is kept.
                    String formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                    Date d1;
                    try {
                        d1 = dateFormat.parse(or.getCreation_date());
                    } catch (ParseException e) {
                        continue;
                    }
                    Date d2 = dateFormat.parse(formattedDate);
                    long diff = d2.getTime() - d1.getTime();
                    long day = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    if (day > 2) {
                        dbhelperINCR.deleteOrder(or.getOrder_no(), true);
                    }
                }
            }
        } catch (ParseException e) {
        }

        try {
            List<IncRecoverySubmitted> list1 = dbhelperINCR.getUpdatedOrdersList();
            if (list1.size() > 0) {
                for (IncRecoverySubmitted or : list1) {
                    // Submitted rows carry a time as well as a date and are compared with the
                    // current instant. TimeUnit truncates, so 71 hours converts to 2 days and is
                    // kept, while 72 hours or more converts to 3 and is deleted.
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date d1;
                    try {
                        d1 = dateFormat1.parse(or.getMobile_transaction_date());
                    } catch (Exception e) {
                        continue;
                    }
                    Date d2 = new Date();
                    long diff1 = d2.getTime() - d1.getTime();
                    long day1 = TimeUnit.DAYS.convert(diff1, TimeUnit.MILLISECONDS);
                    if (day1 > 2) {
                        dbhelperINCR.deleteUpdatedOrder(or.getOrder_no());
                    }
                }
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Page 0 holds the INC fragment and page 1 the Recovery fragment. updateFragments,
     * UpdateTabCount and tabNames all rely on this order.
     */
    public void setTabs() {
        adapterPager = new FragmentAdapterPager(getSupportFragmentManager());
        adapterPager.addFrag(incFragment, "INC");
        adapterPager.addFrag(recoveryFragment, "RECOVERY");
        pager.setAdapter(adapterPager);
    }

    /**
     * Each tab gets the custom_tab layout, whose txt_update_count view is later filled by
     * UpdateTabCount. The loop reads tabNames by position, so the list needs an entry for every
     * tab the adapter creates.
     */
    public void setupTabView() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.custom_tab);
            TextView tv = tab.getCustomView().findViewById(R.id.txt_tab_name);
            tv.setText("" + tabNames.get(i));
        }
    }

    /**
     * Sets the count and blinks only when the text actually changes, so a repeated refresh with
     * the same count leaves the tab still. The alpha animation plays six 150 ms passes (one plus
     * five repeats), each reversing direction, for about 0.9 s in total.
     */
    public void UpdateTabCount(int pos, String count) {
        TextView tv = tabLayout.getTabAt(pos).getCustomView().findViewById(R.id.txt_update_count);
        if (!tv.getText().toString().equals(count)) {
            tv.setText(count);
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(150); //You can manage the blinking time with this parameter
            anim.setStartOffset(5);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            tv.startAnimation(anim);
        }
    }


    /**
     * Rebuilds both tabs from the database. An empty list hides that tab's view in the tab strip,
     * whose children are the tab views by position, and moves the pager to the other page. Swiping
     * between pages is enabled only when both lists have rows. For example, with no INC rows and
     * four RCV rows, the INC tab is hidden, the Recovery tab shows 4, selectedTab ends at 1 and
     * swiping stays off.
     */
    public void updateFragments() {
        try {
            // When the dashboard query returns nothing, the no-data layout replaces the tabs and
            // the scroll view entirely.
            if (getOrders().size() != 0) {
                rl_nodata.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                nestedScroll.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                int selectedTab = 0;
                // Swiping is turned off first and turned back on near the end only if both lists
                // are non-empty, so a hidden tab can never be reached by swiping.
                pager.setPagingEnabled(false);
                if (setIncDataList().size() == 0) {
                    fragmentTransaction.hide(incFragment);
                    ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
                    // With INC hidden, the pager is moved to the Recovery page so the visible page
                    // matches the one visible tab.
                    pager.setCurrentItem(1);
                } else {
                    selectedTab++;
                    fragmentTransaction.show(incFragment);
                    // setIncDataList rereads the database on each call, so the count and the list
                    // shown come from separate queries.
                    UpdateTabCount(0, String.valueOf(setIncDataList().size()));
                    incFragment.setDataAdapter();
                    // A tab that was hidden by an earlier refresh is shown again here and
                    // selected, so INC takes focus as soon as it has rows again.
                    if (((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0).getVisibility() == View.GONE) {
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
                        pager.setCurrentItem(0);
                    }

                }

                if (setRcvDataList().size() == 0) {
                    fragmentTransaction.hide(recoveryFragment);
                    ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    // With Recovery hidden, the pager is moved to page 0, the INC page.
                    pager.setCurrentItem(0);
                } else {
                    selectedTab++;
                    UpdateTabCount(1, String.valueOf(setRcvDataList().size()));
                    fragmentTransaction.show(recoveryFragment);
                    recoveryFragment.setDataAdapter();
                    if (((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1).getVisibility() == View.GONE) {
                        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                    }
                    if (((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0).getVisibility() == View.GONE &&
                            pager.getCurrentItem() == 1) {
                        pager.setCurrentItem(1);
                    }

                }


                if (selectedTab == 2)
                    pager.setPagingEnabled(true);
                // Allowing state loss lets this commit run even when it is reached after the
                // activity's state has been saved, such as from a task finishing in the
                // background.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                rl_nodata.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                nestedScroll.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception during the rebuild only shows a toast, and the tabs keep whatever
            // state they had reached.
            Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.pager);
        srl = findViewById(R.id.srl_inc_rec);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inc_history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every branch, including unknown ids, returns true, so all item clicks are treated as handled
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_map:
                if (unorderedList.size() > 0) {
                    Intent acitivityIntent = new Intent(this, IncRecMapsActivity.class);
                    // unorderedList is always an ArrayList, built by getListWithCoordinates, so
                    // the cast to Serializable holds and the list can travel as an extra.
                    acitivityIntent.putExtra("EXTRA_FILTERED_LIST", (Serializable) unorderedList);
                    startActivityForResult(acitivityIntent, REQUEST_CODE_MAP);
                }else
                    Toast.makeText(this, "No record found with coordinates.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_incr_history:
                startActivity(new Intent(this, OrderHistoryActivity.class));
                break;
            case R.id.action_incr_reload:
                // setRefreshing(true) only shows the spinner and does not fire the listener, so
                // the listener is called directly to start the chain. getAllOrderRecords clears
                // the spinner at the end.
                srl.setRefreshing(true);
                onRefreshListener.onRefresh();
                break;
        }
        return true;
    }


    /**
     * Queries the database on every call and also stores the result in incRecoveryList.
     */
    public List<IncRecovery> getOrders() {
        incRecoveryList = dbhelperINCR.getDashOrders("RCV");
        return incRecoveryList;
    }

    /**
     * Keeps only rows whose type equals "INC" exactly, with case taken into account; every call
     * runs a fresh getOrders query.
     */
    public List<IncRecovery> setIncDataList() {
        List<IncRecovery> list = new ArrayList<>();
        for (IncRecovery incRecoveryDetails : getOrders()) {
            if (incRecoveryDetails.getType().equals("INC"))
                list.add(incRecoveryDetails);
        }
        return list;
    }

    /**
     * Keeps only rows whose type equals "RCV" exactly, with case taken into account.
     */
    public List<IncRecovery> setRcvDataList() {
        List<IncRecovery> list = new ArrayList<>();
        for (IncRecovery incRecoveryDetails : getOrders()) {
            if (incRecoveryDetails.getType().equals("RCV"))
                list.add(incRecoveryDetails);
        }
        return list;
    }


    /**
     * Uploads each locally saved submission with one SOAP call per row and marks a row sent only
     * when the service answers "true". The result field holds the outcome of the last row only.
     * For example, if the first of three uploads fails and the last succeeds, the task returns
     * "true". With no pending rows it returns "nodata".
     */
    @SuppressLint("StaticFieldLeak")
    private class updateOrdersAsync extends AsyncTask<String, Void, String> {
        String result = "";
        String Order_no = "";

        @Override
        protected String doInBackground(String... strings) {
            ArrayList<HashMap<String, String>> detailsList = dbhelperINCR.getSendOrderList();
            if (detailsList.size() > 0) {
                for (HashMap<String, String> detailsMap : detailsList) {
                    SoapObject request = new SoapObject(_NAMESPACE, METHOD_UPDATE_DATA);
                    Order_no = detailsMap.get("order_no");


                    String sign = detailsMap.get("column_signature");
                    String photo1 = detailsMap.get("column_photo1");

                    request.addProperty("payroll_no", Payroll_no);
                    request.addProperty("ORDER_NO", Order_no);
                    request.addProperty("PLANNER_GROUP", detailsMap.get("planner_grp"));
                    request.addProperty("ORDER_TYPE", detailsMap.get("order_type"));
                    request.addProperty("ACTIVITY_TYPE", detailsMap.get("activity_type"));
                    request.addProperty("DATA", detailsMap.get("column_details"));
                    request.addProperty("MOBILE_TRANS_DATE", detailsMap.get("mobile_transactio_date"));
                    // The confirm date and the sub-order data are read from the database per order
                    // number, not taken from the pending-row map.
                    request.addProperty("ORDER_CONFIRM_DATE", dbhelperINCR.getOrderConfirmDate(Order_no));
                    request.addProperty("SUB_ORDERS", dbhelperINCR.getSubOrderData(Order_no));

                    // Null or whitespace-only signature and photo values are sent as empty
                    // strings, so the SIGN and PHOTO1 properties are always present in the
                    // request.
                    if ((sign != null) && (!sign.trim().isEmpty())) {
                        request.addProperty("SIGN", sign);
                    } else {
                        request.addProperty("SIGN", "");
                    }

                    if ((photo1 != null) && (!photo1.trim().isEmpty())) {
                        request.addProperty("PHOTO1", photo1);
                    } else {
                        request.addProperty("PHOTO1", "");
                    }

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.headerOut = new Element[1];
                    envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                            encryption.decryptOrNull(getServiceUsername().get(23)),
                            encryption.decryptOrNull(getServiceCredential().get(23)));
                    // The server IP is read and decrypted again for every row; the service path is
                    // appended to it to form the endpoint.
                    SharedPreferences getSharedData = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                    String getServerIp = encryption.decryptOrNull(getSharedData.getString("server_ip", ""));
                    try {
                        // Each upload waits up to 180 s. An exception marks that row's result as
                        // "error", and the loop still moves on to the next row.
                        SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(IncRecActivity.this, request, envelope,
                                getServerIp + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 180 * 1000).getResponse();
                        result = response.toString();
                        if (result.equalsIgnoreCase("true")) {
                            dbhelperINCR.update_send_order(Order_no);
                        }
                    } catch (Exception e) {
                        result = "error";
                    }
                }
            } else {
                return "nodata";
            }
            return result;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Syncing Orders");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is closed early only for a failed last upload, since the "true" and
            // "nodata" cases leave it for the download step to close.
            if (s != null && !s.equals("true") && !s.equals("nodata") && progressDialog.isShowing())
                progressDialog.dismiss();
            // The download always follows, whatever the upload result, so new orders are fetched
            // even when an upload failed.
            new getAllOrderRecords().execute(Payroll_no);


        }
    }

    /**
     * Maps the text "anyType{}" to "NA" and returns any other value unchanged. The downloaded
     * fields are stored after passing through this method.
     */
    public String checkAnytype(String value) {
        if (value.equals("anyType{}"))
            return "NA";
        else return value;
    }

    /**
     * Sends the pending order numbers and stores what the service returns. Rows with sub-order
     * fields go to the sub-order table. New orders replace any local copy. Rows for orders already
     * submitted update that order's error status. Returns "true" after all rows, "false" for an
     * empty result and "error" on any exception.
     */
    @SuppressLint("StaticFieldLeak")
    private class getAllOrderRecords extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // This list of pending order numbers is sent as OrderList alongside the payroll
            // number.
            String val_string = dbhelperINCR.getPendingOrdersNumbers();
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_ORDER_DETAILS);
            request.addProperty("payroll_no", strings[0]);
            request.addProperty("OrderList", val_string);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences getSharedData = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String getServerIp = encryption.decryptOrNull(getSharedData.getString("server_ip", ""));

            try {
                envelope = NetworkHelper.call(IncRecActivity.this, request, envelope, getServerIp + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 90 * 1000);
                // The response is read as nested SoapObjects: the body's first property, then its
                // second property, then that property's first child, whose children are the data
                // rows.
                SoapObject root = (SoapObject) envelope.bodyIn;
                Log.i("root", root.toString());
                SoapObject ParentValList = (SoapObject) root.getProperty(0);
                Log.i("t", ParentValList.toString());
                SoapObject ObtainValueList = (SoapObject) ParentValList.getProperty(1);
                Log.i("t1", ObtainValueList.toString());
                // An empty container prints as "anyType{}", which here means the service sent no
                // rows.
                boolean val = ObtainValueList.toString().equals("anyType{}");
                if (val)
                    return "false";
                else {


                    SoapObject ObtainValueList1 = (SoapObject) ObtainValueList.getProperty(0);
                    SoapObject NewValList = null;
                    for (int dt = 0; dt < ObtainValueList1.getPropertyCount(); dt++) {
                        NewValList = (SoapObject) ObtainValueList1.getProperty(dt);
                        String checkVal = NewValList.toString();
                        // Rows whose printed form starts with "anyType{S_" have S_-prefixed fields
                        // and are stored as sub-order details. Every other row is a main order
                        // row.
                        boolean IsNewValid = checkVal.startsWith("anyType{S_");
                        if (!IsNewValid) {


                            String SAP_SEND_FLAG = "";
                            // The send flag is optional; when it is absent it stays empty and the
                            // row is treated as a new order.
                            if (NewValList.hasProperty("SAP_SEND_FLAG")) {
                                String testSapFlag = NewValList.getPropertyAsString("SAP_SEND_FLAG");
                                SAP_SEND_FLAG = checkAnytype(testSapFlag);
                            }

                            // An empty or "NA" flag means a fresh order to insert. For example, a
                            // flag of "anyType{}" becomes "NA" and the order is inserted, while
                            // any other text sends the row to the status update branch.
                            if (!(SAP_SEND_FLAG != null && !SAP_SEND_FLAG.isEmpty() && !SAP_SEND_FLAG.equals("NA"))) {
                                String RESULT_ORDER_STATUS = checkAnytype(NewValList.getPropertyAsString("ORDER_NO"));
                                // Deleting the order before addOrders keeps one local row per
                                // order number when the same order is downloaded again.
                                dbhelperINCR.deleteOrderIfExists(RESULT_ORDER_STATUS);
                                String ORDER_TYPE = checkAnytype(NewValList.getPropertyAsString("ORDER_TYPE"));
                                String ACTIVITY_TYPE = checkAnytype(NewValList.getPropertyAsString("ACTIVITY_TYPE"));
                                String PLANNER_GROUP = checkAnytype(NewValList.getPropertyAsString("PLANNER_GROUP"));
                                String NAME = checkAnytype(NewValList.getPropertyAsString("NAME"));
                                String TELEPHONE_NO = checkAnytype(NewValList.getPropertyAsString("TELEPHONE_NO"));
                                String PADDRESS = checkAnytype(NewValList.getPropertyAsString("PADDRESS"));
                                String CADDRESS = checkAnytype(NewValList.getPropertyAsString("CADDRESS"));
                                String MRU = checkAnytype(NewValList.getPropertyAsString("MRU"));
                                String SERVICE_NO = checkAnytype(NewValList.getPropertyAsString("SERVICE_NO"));
                                String APPLICATION_NO = checkAnytype(NewValList.getPropertyAsString("APPLICATION_NO"));
                                String LEC_NAME = checkAnytype(NewValList.getPropertyAsString("LEC_NAME"));
                                String LEC_NO = checkAnytype(NewValList.getPropertyAsString("LEC_NO"));
                                String NO_OF_METER_FOR_LIGHTING = checkAnytype(NewValList.getPropertyAsString("NO_OF_METER_FOR_LIGHTING"));
                                String NO_OF_PREMISES = checkAnytype(NewValList.getPropertyAsString("NO_OF_PREMISES"));
                                String NO_OF_METERS_FOR_POWER = checkAnytype(NewValList.getPropertyAsString("NO_OF_METERS_FOR_POWER"));
                                String APPLIED_LOAD_IN_KW = checkAnytype(NewValList.getPropertyAsString("APPLIED_LOAD_IN_KW"));
                                String RATE_CATEGORY = checkAnytype(NewValList.getPropertyAsString("RATE_CATEGORY"));
                                String OVERDUE_AMOUNT = checkAnytype(NewValList.getPropertyAsString("OVERDUE_AMOUNT"));
                                String PREVIOUS_READING = checkAnytype(NewValList.getPropertyAsString("PREVIOUS_READING"));
                                String OLD_METER_NO = checkAnytype(NewValList.getPropertyAsString("OLD_METER_NO"));
                                String OLD_METER_SIZE = checkAnytype(NewValList.getPropertyAsString("OLD_METER_SIZE"));
                                String OLD_METER_MAKE = checkAnytype(NewValList.getPropertyAsString("OLD_METER_MAKE"));
                                String HOLOGRAM_SEAL_NO = checkAnytype(NewValList.getPropertyAsString("HOLOGRAM_SEAL_NO"));
                                String CREATED_DATE = checkAnytype(NewValList.getPropertyAsString("CREATED_DATE"));
                                String CONTRACT_ACC_NO = checkAnytype(NewValList.getPropertyAsString("CONTRACT_ACC_NO"));
                                String CO_ID = checkAnytype(NewValList.getPropertyAsString("CO_ID"));
                                String METER_NO = checkAnytype(NewValList.getPropertyAsString("METER_NO"));
                                String LAST_AMT_PAID_DATE = checkAnytype(NewValList.getPropertyAsString("LAST_AMT_PAID_DATE"));
                                String LAST_AMT_PAID = checkAnytype(NewValList.getPropertyAsString("LAST_AMT_PAID"));
                                String LAST_PERIODIC_READING = checkAnytype(NewValList.getPropertyAsString("LAST_PERIODIC_READING"));
                                String OLD_METER_REMOVAL_DATE = checkAnytype(NewValList.getPropertyAsString("OLD_METER_REMOVAL_DATE"));
                                String PRIORITY = checkAnytype(NewValList.getPropertyAsString("PRIORITY"));
                                String DISCDOC = checkAnytype(NewValList.getPropertyAsString("DISCDOC"));
                                String CONTRACT = checkAnytype(NewValList.getPropertyAsString("CONTRACT"));
                                String INSTALLATION = checkAnytype(NewValList.getPropertyAsString("INSTALLATION"));
                                String DISC_DATE = checkAnytype(NewValList.getPropertyAsString("DISC_DATE"));
                                String DISC_READING = checkAnytype(NewValList.getPropertyAsString("DISC_READING"));
                                String DISC_LAT = "", DISC_LON = "";
                                // Fields read through hasProperty default to an empty string when
                                // the row lacks them. Fields read without that check are expected
                                // in every order row.
                                if (NewValList.hasProperty("DISC_LATITUDE"))
                                    DISC_LAT = checkAnytype(NewValList.getPropertyAsString("DISC_LATITUDE"));

                                if (NewValList.hasProperty("DISC_LONGITUDE"))
                                    DISC_LON = checkAnytype(NewValList.getPropertyAsString("DISC_LONGITUDE"));


                                String s_hp = "";
                                if (NewValList.hasProperty("HP")) {
                                    s_hp = checkAnytype(NewValList.getPropertyAsString("HP"));
                                }

                                String ORDER_REMARKS = "";
                                if (NewValList.hasProperty("ORDER_REMARKS")) {
                                    ORDER_REMARKS = checkAnytype(NewValList.getPropertyAsString("ORDER_REMARKS"));
                                }
                                String AAPLIED_TARIFF = "";
                                if (NewValList.hasProperty("AAPLIED_TARIFF")) {
                                    AAPLIED_TARIFF = checkAnytype(NewValList.getPropertyAsString("AAPLIED_TARIFF"));
                                }

                                String METER_NO2 = "";
                                if (NewValList.hasProperty("METER_NO2")) {
                                    METER_NO2 = checkAnytype(NewValList.getPropertyAsString("METER_NO2"));
                                }

                                String METER_MAKE2 = "";
                                if (NewValList.hasProperty("METER_MAKE2")) {
                                    METER_MAKE2 = checkAnytype(NewValList.getPropertyAsString("METER_MAKE2"));
                                }

                                String METER_SIZE2 = "";
                                if (NewValList.hasProperty("METER_SIZE2")) {
                                    METER_SIZE2 = checkAnytype(NewValList.getPropertyAsString("METER_SIZE2"));
                                }

                                String LAST_RDG2 = "";
                                if (NewValList.hasProperty("LAST_RDG2")) {
                                    LAST_RDG2 = checkAnytype(NewValList.getPropertyAsString("LAST_RDG2"));
                                }

                                String MR_NOTE2 = "";
                                if (NewValList.hasProperty("MR_NOTE2")) {
                                    MR_NOTE2 = checkAnytype(NewValList.getPropertyAsString("MR_NOTE2"));
                                }

                                dbhelperINCR.addOrders(RESULT_ORDER_STATUS, ORDER_TYPE, ACTIVITY_TYPE, PLANNER_GROUP, NAME, TELEPHONE_NO, PADDRESS, CADDRESS, MRU, SERVICE_NO, APPLICATION_NO, LEC_NAME, LEC_NO, NO_OF_METER_FOR_LIGHTING,
                                        NO_OF_PREMISES, NO_OF_METERS_FOR_POWER, APPLIED_LOAD_IN_KW, RATE_CATEGORY, OVERDUE_AMOUNT, PREVIOUS_READING, OLD_METER_NO, OLD_METER_SIZE, OLD_METER_MAKE, HOLOGRAM_SEAL_NO, CREATED_DATE, CONTRACT_ACC_NO, CO_ID, METER_NO,
                                        LAST_AMT_PAID_DATE, LAST_AMT_PAID, LAST_PERIODIC_READING, OLD_METER_REMOVAL_DATE, PRIORITY, DISCDOC, CONTRACT, INSTALLATION, DISC_DATE, DISC_READING, DISC_LAT, DISC_LON, s_hp, ORDER_REMARKS,
                                        AAPLIED_TARIFF, METER_NO2, METER_MAKE2, METER_SIZE2, LAST_RDG2, MR_NOTE2);
                            } else {
                                // This branch stores the send flag, error flag and message against
                                // the submitted order number instead of inserting a new order.
                                dbhelperINCR.update_submitted_order_error(checkAnytype(NewValList.getPropertyAsString("SUBMITTED_ORDER_NO")),
                                        checkAnytype(NewValList.getPropertyAsString("SAP_SEND_FLAG")),
                                        checkAnytype(NewValList.getPropertyAsString("SAP_ERROR_FLAG")),
                                        checkAnytype(NewValList.getPropertyAsString("SAP_ZBAPI_MESSAGE")));
                            }
                        } else {
                            String S_ORDER_NO = checkAnytype(NewValList.getPropertyAsString("S_ORDER_NO"));
                            String S_ORDER_TYPE = checkAnytype(NewValList.getPropertyAsString("S_ORDER_TYPE"));
                            String S_ACTIVITY_TYPE = checkAnytype(NewValList.getPropertyAsString("S_ACTIVITY_TYPE"));
                            String S_NAME = checkAnytype(NewValList.getPropertyAsString("S_NAME"));
                            String S_ADDRESS = checkAnytype(NewValList.getPropertyAsString("S_ADDRESS"));
                            String S_MRU = checkAnytype(NewValList.getPropertyAsString("S_MRU"));
                            String S_CA_NUMBER = checkAnytype(NewValList.getPropertyAsString("S_CA_NUMBER"));
                            String S_SERVICE_NO = checkAnytype(NewValList.getPropertyAsString("S_SERVICE_NO"));
                            String S_TELEPHONE_NO = checkAnytype(NewValList.getPropertyAsString("S_TELEPHONE_NO"));
                            String S_CONTRACT = checkAnytype(NewValList.getPropertyAsString("S_CONTRACT"));
                            String S_VOLTAGE_LEVEL = checkAnytype(NewValList.getPropertyAsString("S_VOLTAGE_LEVEL"));
                            String S_PREMISE = checkAnytype(NewValList.getPropertyAsString("S_PREMISE"));
                            String S_RATE_CATEGORY = checkAnytype(NewValList.getPropertyAsString("S_RATE_CATEGORY"));
                            String S_OVERDUE_AMOUNT = checkAnytype(NewValList.getPropertyAsString("S_OVERDUE_AMOUNT"));
                            String S_LAST_PAYMENT_DONE_DATE = checkAnytype(NewValList.getPropertyAsString("S_LAST_PAYMENT_DONE_DATE"));
                            String S_INSTALLATION_TYPE = checkAnytype(NewValList.getPropertyAsString("S_INSTALLATION_TYPE"));
                            String S_CO_ID = checkAnytype(NewValList.getPropertyAsString("S_CO_ID"));
                            dbhelperINCR.addSubOrderDetails(S_ORDER_NO, S_ORDER_TYPE, S_ACTIVITY_TYPE, S_NAME, S_ADDRESS, S_MRU, S_CA_NUMBER, S_SERVICE_NO, S_TELEPHONE_NO, S_CONTRACT, S_VOLTAGE_LEVEL, S_PREMISE, S_RATE_CATEGORY,
                                    S_OVERDUE_AMOUNT, S_LAST_PAYMENT_DONE_DATE, S_INSTALLATION_TYPE, S_CO_ID);
                        }
                    }
                    // Reached only after every row has been processed; an exception on any row
                    // skips the remaining rows and returns "error" instead.
                    return "true";
                }

            } catch (Exception e) {
                try {
                    // When the service returns a fault, bodyIn holds a SoapFault and it is logged.
                    // Any other body fails the cast, which the inner catch ignores.
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    Log.e("SIGN", fault.toString());
                } catch (Exception e1) {

                }
                Log.e("Get All Record Service", e.toString());
                return "error";

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Fetching new orders");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This is the end of each sync chain, so the dialog and the swipe spinner are both
            // cleared here, whatever the result.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
            if(srl.isRefreshing())
                srl.setRefreshing(false);
            // The tabs are redrawn before the map list is rebuilt; both read the database as it
            // stands after this download.
            updateFragments();
            //collect the orders that have coordinates for the map
            calculateDistance();
            if(s.equals("true")){

            }

        }
    }

    /**
     * Computes no distances. It only rebuilds unorderedList from a fresh getOrders read, and on an
     * exception it keeps the previous list.
     */
    private void calculateDistance() {
        try {
            unorderedList = getListWithCoordinates(getOrders());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps orders whose latitude is neither empty nor the text "empty"; the longitude is not
     * checked. For example, of three orders with latitudes "", "empty" and a number, only the
     * third is kept.
     */
    private List<IncRecovery> getListWithCoordinates(List<IncRecovery> totalList) {
        List<IncRecovery> updatedList = new ArrayList<>();
        for (int i = 0; i <totalList.size(); i++) {
            if (!totalList.get(i).getLatitude().isEmpty()
                    && !totalList.get(i).getLatitude().equals("empty")) {
                updatedList.add(totalList.get(i));
            }
        }
        return updatedList;
    }

    /**
     * Loads the master lookup tables into the local database. The first property of each row names
     * its table. Versioning rows compare the server version with the one stored in the work_order
     * preferences and clear a table when the server's is higher. Every other row is added as
     * master data.
     */
    @SuppressLint("StaticFieldLeak")
    private class getAllMasterTable extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_MASTER_DETAILS);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences getSharedData = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String getServerIp = encryption.decryptOrNull(getSharedData.getString("server_ip", ""));

            try {
                envelope = NetworkHelper.call(IncRecActivity.this, request, envelope,
                        getServerIp + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60 * 1000);
                SoapObject root = (SoapObject) envelope.bodyIn;
                Log.i("root", root.toString());
                SoapObject ParentValList = (SoapObject) root.getProperty(0);
                Log.i("t", ParentValList.toString());
                SoapObject ObtainValueList = (SoapObject) ParentValList.getProperty(1);
                Log.i("t1", ObtainValueList.toString());
                boolean val = ObtainValueList.toString().equals("anyType{}");
                if (val)
                    return "false";
                else {


                    SoapObject ObtainValueList1 = (SoapObject) ObtainValueList.getProperty(0);
                    SharedPreferences sharedPref = getSharedPreferences("work_order", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    for (int dt = 0; dt < ObtainValueList1.getPropertyCount(); dt++) {
                        SoapObject NewValList = (SoapObject) ObtainValueList1.getProperty(dt);
                        // Property 0 is read by position as the table name, so a row's first field
                        // must be its table name for the branch below to route it.
                        String TABLE_NAME = NewValList.getProperty(0).toString();


                        try {
                            if (TABLE_NAME.equalsIgnoreCase("INC_RCV_MASTER_VERSIONING")) {
                                try {
                                    String tbl = NewValList.getProperty("TABLE_NAME").toString();
                                    String version = NewValList.getProperty("VERSION").toString();
                                    // Versions are stored under "MASTER_" plus the table name, and
                                    // -1 means no version has been stored yet.
                                    int master_ver = sharedPref.getInt("MASTER_" + tbl, -1);
                                    // A table is cleared only when a version is already stored and
                                    // the server's is numerically higher. For example, stored 3
                                    // and server "4" truncates the table, while stored -1, on
                                    // first run, does not.
                                    if (master_ver != -1 && !String.valueOf(master_ver).equalsIgnoreCase(version)) {
                                        if (Integer.parseInt(version) > master_ver) {
                                            dbhelperINCR.truncateTable(tbl);
                                        }
                                    }
                                    // The server's version is always stored, even when it is lower
                                    // than the stored one, so the stored value follows the server.
                                    // A non-numeric version throws before this line and nothing is
                                    // stored.
                                    editor.putInt("MASTER_" + tbl, Integer.parseInt(version));

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // ID and DATA are required, while ORDER_TYPE and ACTIVITY_TYPE
                                // stay null when the row omits them.
                                String ID = NewValList.getProperty("ID").toString();
                                String DATA = NewValList.getProperty("DATA").toString();
                                String ORDER_TYPE = null, ACTIVITY_TYPE = null;
                                if (NewValList.hasProperty("ORDER_TYPE")) {
                                    ORDER_TYPE = NewValList.getProperty("ORDER_TYPE").toString();
                                }
                                if (NewValList.hasProperty("ACTIVITY_TYPE")) {
                                    ACTIVITY_TYPE = NewValList.getProperty("ACTIVITY_TYPE").toString();
                                }
                                // A truncate in the versioning branch also removes rows already
                                // added earlier in this same loop, so the order of rows in the
                                // response matters.
                                dbhelperINCR.addMasterData(TABLE_NAME, ID, DATA, ORDER_TYPE, ACTIVITY_TYPE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // One commit after the loop saves every version recorded during this run; an
                    // exception before this line leaves the stored versions unchanged.
                    editor.commit();
                    return "true";
                }

            } catch (Exception e) {
                try {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    Log.e("Fault_1 service", fault.toString());
                } catch (Exception e1) {

                }
                Log.e("Fault_1 service", e.toString());
                return "Error2";

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

    /**
     * Sends all local order numbers and deletes each order number the service returns. This is the
     * first step of every sync chain.
     */
    @SuppressLint("StaticFieldLeak")
    private class ReorganiseOrderTable extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String orderNumbers = dbhelperINCR.getAllOrdersNumbers();
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_REORGANISE_ORDERS);
            request.addProperty("payroll_no", Payroll_no);
            request.addProperty("order_nos", orderNumbers);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            try {
                // Unlike the other tasks, this one reads preferences inside the try, so a failure
                // here also ends in "error" and the chain still continues.
                SharedPreferences getSharedData = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String getServerIp = encryption.decryptOrNull(getSharedData.getString("server_ip", ""));

                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));
                // This call allows up to 15 * 60 * 1000 = 900,000 ms, much longer than the 60 to
                // 180 s limits of the other calls, while the shared dialog stays on screen.
                envelope = NetworkHelper.call(IncRecActivity.this, request, envelope,
                        getServerIp + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 15 * 60 * 1000);
                SoapObject root = (SoapObject) envelope.bodyIn;
                Log.i("root", root.toString());
                SoapObject ParentValList = (SoapObject) root.getProperty(0);
                Log.i("t", ParentValList.toString());
                SoapObject ObtainValueList = (SoapObject) ParentValList.getProperty(1);
                Log.i("t1", ObtainValueList.toString());
                boolean val = ObtainValueList.toString().equals("anyType{}");

                if (val)
                    return "false";
                else {


                    SoapObject ObtainValueList1 = (SoapObject) ObtainValueList.getProperty(0);
                    SoapObject NewValList = null;
                    for (int dt = 0; dt < ObtainValueList1.getPropertyCount(); dt++) {
                        NewValList = (SoapObject) ObtainValueList1.getProperty(dt);
                        String Order_no = NewValList.getPropertyAsString("ORDER_NO");
                        // The false flag differs from the true passed when pruning by age in
                        // isCoupleOfDaysComplete.
                        dbhelperINCR.deleteOrder(Order_no, false);
                    }
                    return "true";
                }

            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Updating Order List");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The upload always starts next, whatever this step returned, so a failed reorganise
            // does not stop uploads or downloads.
            new updateOrdersAsync().execute();
        }
    }
}
