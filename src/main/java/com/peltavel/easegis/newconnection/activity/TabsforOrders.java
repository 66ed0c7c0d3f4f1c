/*
 * Shows new-connection orders in five tabs whose badges count orders read from the local DBHelper
 * store, and keeps that store in step with a SOAP web service. On start, and then every 80
 * seconds, a timer runs a chain of AsyncTasks in which each stage's onPostExecute starts the next:
 * delete the orders the server lists, fetch and geocode new orders, pull SAP messages, then reread
 * the local list and the badge counts. The same tick also sends each order returned by
 * dbHelper.getOrdersList() to the server and marks every accepted one PENDING BY HEAD. A refresh
 * button pulls status updates, a startup task deletes orders that the server reports as updated
 * after review, and the menu opens history, search or a map of geocoded orders. The tasks share
 * progressBar, ordersList, unordersList and isAppFirstStart, so the chain's blocking dialog
 * appears only until the first local reload clears isAppFirstStart.
 */
package com.peltavel.easegis.newconnection.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.adapter.RecyclerAdapter;
import com.peltavel.easegis.newconnection.adapter.ViewPagerAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.fragment.je.FragmentJEApprovedOrders;
import com.peltavel.easegis.newconnection.fragment.je.FragmentJENewOrders;
import com.peltavel.easegis.newconnection.fragment.je.FragmentJERejectedOrders;
import com.peltavel.easegis.newconnection.fragment.je.FragmentJEReviewedOrders;
import com.peltavel.easegis.newconnection.fragment.je.FragmentJESubmittedOrders;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.model.FragmentModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Most fields are read and written from AsyncTask callbacks on the main thread, but ordersList is
 * also assigned in a doInBackground.
 */
public class TabsforOrders extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerAdapter recyclerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    Toolbar toolbar;
    String creationDt;
    /**
     * Filled in the background by AsyncCallForLocalOrders from fetchOrdersListbyDate("ALOC_DATE",
     * ""); its size before each reload decides whether unordersList is rebuilt.
     */
    public ArrayList<ConnectionModel> ordersList = new ArrayList<>();
    /**
     * payroll and role come from the launching intent and go out as payroll_no or assigned_to, and
     * as user_type, in every SOAP request except submitOrder's.
     */
    String order_no,payroll,role;

    Fragment fragmentNewOrders,fragmentSubmittedOrders,fragmentApproved,fragmentReview,fragmentReject;
    /**
     * SOAP operation names for the fetch, status refresh, delete-list and SAP-flag calls; the
     * helpers take them as their method argument.
     */
    public String METHOD_NAME="NEW_CON_getNewConnDetails";
    public String METHOD_REFRESH_ORDERS="NEW_CON_Refresh";
    public String DELETEORDER_METHOD_NAME="NEW_CON_Delete_OrderNo_List";
    public String REFRESH_SAP_ERROR ="NEW_CON_Auto_SAP_Flag";

    RecyclerView.LayoutManager layoutManager;
    List<FragmentModel> fragmentModelList = new ArrayList<>();
    /**
     * The orders from ordersList with non-zero latitude and longitude; the map menu item sends
     * this list to NearbyNewConnectionActivity and shows a toast instead when it is empty.
     */
    List<ConnectionModel> unordersList = new ArrayList<>();

    SoapPrimitive resultString = null;

    FloatingActionButton fabRefresh;

    /**
     * Request code passed with the map activity launch.
     */
    private static final int REQUEST_CODE_MAP = 400;
    public static final String EXTRA_FILTERED_LIST = "EXTRA_FILTERED_LIST";
    ProgressDialog progressBar;

    /**
     * Created in onCreate and cancelled in onDestroy so that no tick posts new tasks after the
     * activity is gone.
     */
    Timer autoTimer;
    DBHelper dbHelper;
    Encryption encryption;
    /**
     * The timer loop sets this to each order before starting its submitOrderAsync; execute runs
     * onPreExecute synchronously on the calling thread, so each task copies its own order number
     * before the loop moves on.
     */
    String orderNo="";
    List<String> listOfOrders = new ArrayList<>();

    /**
     * Per-tab lists that UpdateTabsCount refills; only their sizes are used, as badge counts for
     * tabs 0 to 4.
     */
    ArrayList<ConnectionModel> ordersList0 = new ArrayList<>();
    ArrayList<ConnectionModel> ordersList1 = new ArrayList<>();
    ArrayList<ConnectionModel> ordersList2 = new ArrayList<>();
    ArrayList<ConnectionModel> ordersList3 = new ArrayList<>();
    ArrayList<ConnectionModel> ordersList4 = new ArrayList<>();
    /**
     * While true, the chain's tasks open a blocking "Fetching Orders..." dialog; the first
     * AsyncCallForLocalOrders completion sets it false, so later timer ticks run without a dialog.
     */
    boolean isAppFirstStart=true;
    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult.
     */
    int PERMISSION_ID = 44;
    MaterialSearchView msearchView;
    FusedLocationProviderClient mFusedLocationClient;

    MenuItem mSearch;
    /**
     * Result holder written by both RemoveOrder and auto_refreshforSAPError before they return it.
     */
    String returnStr="";
    private int selection = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_je_orders);

        // dbHelper has to exist before initView, because initView ends in UpdateTabsCount, which
        // queries it.
        dbHelper=new DBHelper(this);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        try {

            // If an extra is missing, payroll or role stays null and is sent that way in the
            // requests.
            if(getIntent() != null) {
                payroll = getIntent().getStringExtra("payroll");
                role =getIntent().getStringExtra("role");
            }

        }
        catch (Exception e){
        }

        tabLayout = (TabLayout) findViewById(R.id.tablayoutforJE);
        viewPager = (ViewPager) findViewById(R.id.viewPagerforJE);
        fabRefresh =  (FloatingActionButton) findViewById(R.id.fab_refresh);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Orders List");
        setSupportActionBar(toolbar);
        // Runs after the views are looked up because it binds tabLayout to viewPager and reads
        // both.
        initView();

        // The client must be set before getLastLocation, which calls it directly.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        try{
            getLastLocation();
        }catch (Exception e){}

        autoTimer = new Timer();
        // Delay 0 and period 80000 ms, so the first tick fires at once and then every 80 seconds.
        // TimerTask runs on the timer's own thread, and AsyncTask must be started on the main
        // thread, so the whole body is posted with runOnUiThread.
        autoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TabsforOrders.this.runOnUiThread(() -> {
                    // Starts the chain remove, fetch, SAP messages, local reload, passing the
                    // order numbers dbHelper currently holds.
                    new AsyncCallToRemoveOrders().execute(dbHelper.getOrderNo());
                    try{

                        if(Utility.isNetworkAvailable(TabsforOrders.this)){
                            listOfOrders.clear();
                        }
                        // Replaces listOfOrders with the orders that dbHelper reports for
                        // submission.
                        listOfOrders=dbHelper.getOrdersList();
                        if(listOfOrders.size()>0){
                            for (String orderNo : listOfOrders) {
                                TabsforOrders.this.orderNo=orderNo;
                                // Serializes each order with fetchOrderToSubmit and sends it as
                                // submitOrder's jsonarray argument; plain execute uses AsyncTask's
                                // serial executor, so these submissions run one at a time behind
                                // any chain task already waiting.
                                new submitOrderAsync().execute(dbHelper.fetchOrderToSubmit(orderNo).toString());
                            }
                        }
                    }catch (Exception ignored){}
                });
            }
        }, 0,80000);

        // Sends the current local order numbers to the refresh service; when that succeeds,
        // AsyncCallForRefreshData reloads the local list and recounts the tabs.
        fabRefresh.setOnClickListener(view1 -> new AsyncCallForRefreshData().execute(dbHelper.getOrderNo()));

        // Drop local orders that the server reports as updated after review
        new AsyncCallReviewUpdateList("NEW_CON_getReviewUpdateList").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dbHelper.getUpdateReviewList("PENDING BY HEAD"));

    }

    /**
     * Builds the five tabs in the order New, Submitted, Approved, Reviewed, Compliance; the index
     * in fragmentModelList equals the tab index used by setUpTabview, the tab listener and
     * UpdateTabsCount. The selected tab shows its full name and the others show their short alias.
     */
    public void initView() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragmentNewOrders =new FragmentJENewOrders();
        fragmentModelList.add(new FragmentModel(((FragmentJENewOrders) fragmentNewOrders), "New", "New"));
        fragmentSubmittedOrders =new FragmentJESubmittedOrders();
        fragmentModelList.add(new FragmentModel(((FragmentJESubmittedOrders) fragmentSubmittedOrders), "Sub..", "Submitted"));
        fragmentApproved =new FragmentJEApprovedOrders();
        fragmentModelList.add(new FragmentModel(((FragmentJEApprovedOrders) fragmentApproved), "Appr..", "Approved"));
        fragmentReview =new FragmentJEReviewedOrders();
        fragmentModelList.add(new FragmentModel(((FragmentJEReviewedOrders) fragmentReview), "Rev..", "Reviewed"));
        fragmentReject =new FragmentJERejectedOrders();
        fragmentModelList.add(new FragmentModel(((FragmentJERejectedOrders) fragmentReject), "Compl..", "Compliance"));



        // The adapter has to be set before setupWithViewPager creates the tabs, and the tabs have
        // to exist before setUpTabview can give each one its custom view.
        viewPagerAdapter.addFragList(fragmentModelList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setUpTabview(fragmentModelList);

        // Swaps a tab's label between its full name when selected and its alias when unselected; a
        // tab without a custom view throws, and the catch swallows it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try{
                    int position = tab.getPosition();
                    TextView heading = tab.getCustomView().findViewById(R.id.txt_tab_name);
                    heading.setText(fragmentModelList.get(tab.getPosition()).getFragmentname());
                }catch (Exception e){}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try{
                    int position = tab.getPosition();

                    TextView heading = tab.getCustomView().findViewById(R.id.txt_tab_name);
                    heading.setText(fragmentModelList.get(position).getFragmentalias());
                }catch (Exception e){}
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Has to come after setUpTabview, since UpdateTabCount finds the badge TextView inside
        // each tab's custom view.
        UpdateTabsCount();
    }
    /**
     * Recounts every tab from the database. Tab 0 counts all orders by ALOC_DATE with an empty
     * status, and only when countData() is positive; tabs 1 to 4 count by head-submit status. Any
     * exception stops the remaining badge updates without a message.
     */
    private void UpdateTabsCount() {
        try {
            if (dbHelper.countData() > 0) {
                ordersList0 = dbHelper.fetchOrdersListbyDate("ALOC_DATE", "");
             } else {
                ordersList0 = new ArrayList<>();
             }
            // Tab 1 counts orders submitted by JE and pending at head; tabs 2, 3 and 4 count head
            // decisions of approve, review and reject.
            ordersList1 = dbHelper.fetchOrdersListbyDate("JE_SUBMIT_DATE", "PENDING BY HEAD"); //  Pending By Head
             ordersList2 = dbHelper.fetchOrdersListbyDate("HEAD_SUBMIT_DATE", "APPROVE BY HEAD"); //  Approved By Head
             ordersList3 = dbHelper.fetchOrdersListbyDate("HEAD_SUBMIT_DATE", "REVIEW BY HEAD"); //   Reviewed By Head
             ordersList4 = dbHelper.fetchOrdersListbyDate("HEAD_SUBMIT_DATE", "REJECT BY HEAD"); //   REJECT BY HEAD

            // Orders Count
            UpdateTabCount(0, String.valueOf(ordersList0.size()));
            UpdateTabCount(1, String.valueOf(ordersList1.size()));
            UpdateTabCount(2, String.valueOf(ordersList2.size()));
            UpdateTabCount(3, String.valueOf(ordersList3.size()));
            UpdateTabCount(4, String.valueOf(ordersList4.size()));
        }
        catch (Exception e) {
        }
     }
    public String getOrderNo(){
        return order_no;
    }
    /**
     * Inflates a fresh custom_tabbadge_ view for every tab, which replaces the old badge view, so
     * callers run UpdateTabsCount afterwards to fill the counts again. The selected tab gets its
     * full name and every other tab its alias, both as tab text and in txt_tab_name.
     */
    public void setUpTabview(List<FragmentModel> fragmentModelList) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.custom_tabbadge_);
            if(tabLayout.getTabAt(i).isSelected()){
                tabLayout.getTabAt(i).setText(fragmentModelList.get(i).getFragmentname());
                TextView heading = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_name);
                heading.setText(this.fragmentModelList.get(i).getFragmentname());
            }else{
                tabLayout.getTabAt(i).setText(fragmentModelList.get(i).getFragmentalias());
                TextView heading = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_name);
                heading.setText(this.fragmentModelList.get(i).getFragmentalias());
            }
        }

    }
    /**
     * Same relabelling as setUpTabview, except that the heading copies the text just set on the
     * tab and the keyboard is hidden for each tab; exceptions are swallowed.
     */
    public void setupTabBadge(List<FragmentModel> fragmentModelList) {
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(R.layout.custom_tabbadge_);
                TextView heading = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_name);

                if(tabLayout.getTabAt(i).isSelected()){
                    tabLayout.getTabAt(i).setText(fragmentModelList.get(i).getFragmentname());
                    heading.setText(tabLayout.getTabAt(i).getText());
                    Utility.hideKeyboard(TabsforOrders.this);

                }else{
                    tabLayout.getTabAt(i).setText(fragmentModelList.get(i).getFragmentalias());
                    heading.setText(tabLayout.getTabAt(i).getText());
                    Utility.hideKeyboard(TabsforOrders.this);
                }
            }

        }catch (Exception e){
        }
    }
    /**
     * Requires that the tab already has its custom view. The text is written only when it differs,
     * so repeated refreshes with equal counts leave the view untouched.
     */
    public void UpdateTabCount(int tabposition, String count) {
        TextView badgecount = tabLayout.getTabAt(tabposition).getCustomView().findViewById(R.id.txt_update_count);
        if (!badgecount.getText().toString().equals(count))
            badgecount.setText(count);
    }

    /**
     * Passes the flag through as ViewPager's smoothScroll argument.
     */
    public void setCurrentItem(int pos, boolean isAtuoRefresh) {
            viewPager.setCurrentItem(pos,isAtuoRefresh);

    }
    /**
     * Returns true when Google Maps is present; otherwise it shows a cancelable dialog whose
     * Install button leads to the store listing, and returns false so the caller does not launch
     * the map screen.
     */
    private boolean checkGoogleMapInstalled() {
        if (!isGoogleMapsInstalled()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setMessage("Install Google Maps");
            alertBuilder.setCancelable(true);
            alertBuilder.setPositiveButton("Install", getGoogleMapsListener());
            AlertDialog alert = alertBuilder.create();
            alert.show();
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception is the signal for false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo(
                    "com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Opens the Maps store page and then finishes this activity, so returning from the store does
     * not come back to this screen.
     */
    public DialogInterface.OnClickListener getGoogleMapsListener() {
        return (dialog, I) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.google.android.apps.maps"));
            startActivity(intent);
            finish();
        };
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_je_orders, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * History passes payroll and role; the map needs a non-empty unordersList and an installed
     * Maps; search passes role and reorders an existing instance to the front. Every branch,
     * including unknown items, returns true, so super never sees the selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemID = menuItem.getItemId();
        if (itemID == R.id.action_orders_history) {
            startActivity(new Intent(this, OrdersHistory.class).putExtra("payroll", payroll).putExtra("role", role));
            return true;
        }
        if (itemID == R.id.action_map) {
            if (unordersList.size() > 0) {
                if(checkGoogleMapInstalled()){
                    Intent mapIntent=new Intent(this, NearbyNewConnectionActivity.class);
                    mapIntent.putExtra(EXTRA_FILTERED_LIST, (Serializable) unordersList);
                    startActivityForResult(mapIntent, REQUEST_CODE_MAP);
                }
            } else {
                Toast.makeText(this, "No record found with coordinates.", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemID == R.id.appSearchBar){
                Intent mapIntent=new Intent(this, SearchActivityforJE.class);
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mapIntent.putExtra("role",role);
                startActivity(mapIntent);
            return true;
            }
        else{
            return true;
        }
    }

    /**
     * Second stage of the chain. It fetches new orders for the given order numbers and stores each
     * one with coordinates, and it always ends by starting the SAP-message stage, even when the
     * fetch returns nothing.
     */
    private class AsyncCallForOrders extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            if(isAppFirstStart) {
                progressBar = new ProgressDialog(TabsforOrders.this);
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Orders...");
                progressBar.show();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            return getOrdersList(METHOD_NAME, params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // getOrdersList returns "" on any failure, and the server can answer with the text
            // "null" or "false"; any of these skips parsing.
            if(result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false")){
                progressBar.dismiss();
            }
            else {

                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Parses in two passes. The reply is first read as a list of maps through the
                    // registered MapDeserializerDoubleAsIntFix adapter, then written back to JSON
                    // and bound to ConnectionModel[], so every value passes through that adapter
                    // before the model sees it.
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson = gsonBuilder.create();
                    List<Object> myObjects = gson.fromJson(result, new TypeToken<List<Map<String, Object>>>() {}.getType());
                    String jsonString = gson.toJson(myObjects);

                    GsonBuilder gsonBuilder1 = new GsonBuilder();
                    Gson gson1 = gsonBuilder1.serializeNulls().create();
                    ConnectionModel[] connectionModels = null;
                    connectionModels = gson1.fromJson(jsonString, ConnectionModel[].class);

                    // Each order is geocoded before insertion; if geocoding throws, the model is
                    // inserted with whatever coordinates it holds.
                    for (ConnectionModel connection : connectionModels) {
                        try{
                            connection = getLocationFromAddress(connection);
                        }
                        catch (Exception e){}
                        dbHelper.insertConnectionDetails(connection); // Customer Details
                    }
                    progressBar.dismiss();

                }
                catch (Exception e){ progressBar.dismiss();}

            }

            // Runs whatever the fetch returned, with the order numbers now in the database, which
            // include any just inserted.
            new AsyncCallTogetSAPError().execute(dbHelper.getOrderNo());
        }
    }

    /**
     * Final stage of the chain and of the refresh flow. It rereads every local order in the
     * background, then on the main thread redraws the tabs and recounts them.
     */
    private class AsyncCallForLocalOrders extends AsyncTask<Void, List<ConnectionModel>, List<ConnectionModel>> {

        int PrevCount=0;
        @Override
        protected void onPreExecute() {
            if(isAppFirstStart) {
                progressBar = new ProgressDialog(TabsforOrders.this);
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Orders...");
                progressBar.show();
            }
            //Getting counter of existing Record
            if(ordersList!=null && ordersList.size()>0){
                // PrevCount stays 0 when ordersList is empty, so a first load of any non-empty
                // list always rebuilds the map list.
                PrevCount=ordersList.size();
            }
        }

        @Override
        protected List<ConnectionModel> doInBackground(Void... voids) {

            ordersList = dbHelper.fetchOrdersListbyDate("ALOC_DATE","");
            return ordersList;
        }

        @Override
        protected void onPostExecute(List<ConnectionModel> result) {
            if(progressBar.isShowing()) {
                progressBar.dismiss();
            }
            isAppFirstStart=false;
            // The map list is rebuilt only when the count changes. For example, 12 orders before
            // and 12 after keeps the old unordersList even if coordinates changed; 12 before and
            // 13 after rebuilds it.
            if(PrevCount!=result.size()) {
                unordersList = getListWithCoordinates(ordersList);
            }
            viewPagerAdapter.notifyDataSetChanged();
            setUpTabview(fragmentModelList);

            UpdateTabsCount();


        }
    }

    /**
     * Keeps, in their original order, the orders whose latitude and longitude are both non-zero;
     * an order at lat 12.9, lng 0.0 is left out, because 0 is what getLocationFromAddress writes
     * when it finds nothing.
     */
    private List<ConnectionModel> getListWithCoordinates(ArrayList<ConnectionModel> orders) {
        List<ConnectionModel> filteredOrdersList = new ArrayList<>();
        for (int i=0; i < orders.size(); i++){
            if(orders.get(i).getLat()!=0.0 && orders.get(i).getLng()!=0.0){
                filteredOrdersList.add(orders.get(i));
            }
        }
        return filteredOrdersList;
    }

    /**
     * Shared by the fetch and the status-refresh stages. It builds a SOAP 1.1 request with
     * sOrderNo, payroll_no and user_type, adds an auth header from the decrypted entry 23 of the
     * username and credential arrays, and targets the decrypted server_ip from serverip_log plus
     * the service path. A null envelope or any exception gives "".
     */
    private String getOrdersList(String method,String order_no){
        String result = "";
        SoapSerializationEnvelope unwrappedenvelope;
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            request.addProperty("sOrderNo", order_no);
            request.addProperty("payroll_no", payroll);
            request.addProperty("user_type", role);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ipAddress = encryption.decryptOrNull(pref.getString("server_ip", ""));
            String webserviceurl = ipAddress + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            unwrappedenvelope = NetworkHelper.call(TabsforOrders.this, request, soapEnvelope, webserviceurl, 6000000);
            if(unwrappedenvelope!=null){
                resultString = (SoapPrimitive) unwrappedenvelope.getResponse();
                result = resultString.toString();
            }
        }
        catch (Exception e) {
        }
        return result;
    }

    public ConnectionModel getLocationFromAddress(ConnectionModel connectionModel) {
        Geocoder coder = new Geocoder(this);
        List<Address> address;

        try {
            String add= connectionModel.getAddress1()+connectionModel.getAddress2()+connectionModel.getAddress3();
            address = coder.getFromLocationName(add, 5);
            if(address==null){
                connectionModel.setLat(0);
                connectionModel.setLng(0);
                return connectionModel;
            }
            if(address.size() > 0) {
                Address location = address.get(0);
                connectionModel.setLat(location.getLatitude());
                connectionModel.setLng(location.getLongitude());
            }else{

                try{
                    List<Address> tempAddress = coder.getFromLocationName(connectionModel.getAddress2(), 5);
                    if (tempAddress.size() > 0) {
                        Address location = tempAddress.get(0);
                        connectionModel.setLat(location.getLatitude());
                        connectionModel.setLng(location.getLongitude());
                    }
                    else
                    {
                        connectionModel.setLat(0);
                        connectionModel.setLng(0);
                    }
                }
                catch (Exception e){
                    connectionModel.setLat(0);
                    connectionModel.setLng(0);
                }
            }
        } catch (IOException e) {
            connectionModel.setLat(0);
            connectionModel.setLng(0);
        }
        return connectionModel;
    }

    /**
     * First stage of the chain. It asks the server which of the local orders to drop, deletes them
     * from the database, then always starts the fetch stage.
     */
    private class AsyncCallToRemoveOrders extends AsyncTask<String, String, String> {

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        protected void onPreExecute() {
            if(isAppFirstStart) {
                progressBar = new ProgressDialog(TabsforOrders.this);
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Orders...");
                progressBar.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            return RemoveOrder(DELETEORDER_METHOD_NAME, strings[0]);
        }

        /**
         * The reply is a comma-separated list of order numbers: "A1,B2" deletes A1 and B2, and a
         * reply without a comma is deleted as a single order number. The dialog is dismissed
         * whether or not deletion succeeds.
         */
        void removeInLocal(String result){
            try{
                List<String> order_list= new ArrayList<>();
                if(result.contains(",")){
                    order_list = Arrays.asList(result.split(","));
                }else{
                    order_list.add(result);
                }

                for (String orders:order_list) {
                    dbHelper.deleteOrder(orders);
                }
                if(progressBar!=null){
                    if(progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            }catch (Exception e){
                if(progressBar!=null){
                    if(progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            }
        }
        @Override
        protected void onPostExecute(String Result) {

            // "null", "false", "error" (any case) or an empty reply means there is nothing to
            // delete.
            if(Result.equalsIgnoreCase("null") || Result.isEmpty() || Result.equalsIgnoreCase("false")|| Result.equalsIgnoreCase("error")){
                if(progressBar!=null){
                    if(progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            }else{
                removeInLocal(Result);
            }
            // With an empty database the fetch sends "" as the order list; otherwise it sends the
            // order numbers still present after deletion.
            if (dbHelper.countData() <= 0) {
                new AsyncCallForOrders().execute("");
            } else {
                new AsyncCallForOrders().execute(dbHelper.getOrderNo());
            }
        }
    }
    /**
     * Same call shape as getOrdersList, but the fields are order_nos and assigned_to. The result
     * goes through the shared returnStr, and "" stands for no envelope or an exception.
     */
    private String RemoveOrder(String method,String order_no){
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            request.addProperty("order_nos", order_no);
            request.addProperty("assigned_to", payroll);
            request.addProperty("user_type", role);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ipAddress = encryption.decryptOrNull(pref.getString("server_ip", ""));
            String webserviceurl = ipAddress + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapSerializationEnvelope unWrappedEnvelope = NetworkHelper.call(TabsforOrders.this, request, soapEnvelope, webserviceurl, 6000000);
            if(unWrappedEnvelope!=null){
                resultString = (SoapPrimitive) unWrappedEnvelope.getResponse();
                returnStr = resultString.toString();
            }
            else {
                returnStr="";
            }
        } catch (Exception e) {
            returnStr = "";
        }
        return returnStr;
    }
    /**
     * Manual refresh. Unlike the chain stages, it always shows its own dialog. The reply is bound
     * straight to ConnectionModel[] without the map pass, and each entry updates the flag, status
     * and reason of its local order before a local reload.
     */
    private class AsyncCallForRefreshData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            progressBar = new ProgressDialog(TabsforOrders.this);
            progressBar.setCancelable(false);
            progressBar.setTitle("Please wait");
            progressBar.setMessage("Refreshing Order status");
            progressBar.show();
        }
        @Override
        protected String doInBackground(String... params) {
            return getOrdersList(METHOD_REFRESH_ORDERS, params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null || !result.isEmpty()||!result.equalsIgnoreCase("false")) {

                    GsonBuilder gsonBuilder1 = new GsonBuilder();
                    Gson gson1 = gsonBuilder1.serializeNulls().create();
                    ConnectionModel[] connectionModels = null;
                    // An empty reply makes Gson return null, and text such as "false" throws
                    // JsonSyntaxException; both end in the catch, which dismisses the dialog
                    // without reloading.
                    connectionModels = gson1.fromJson(result, ConnectionModel[].class);
                    for (ConnectionModel connection : connectionModels) {
                        dbHelper.updateFlag_status_reason(connection);
                    }
                    progressBar.dismiss();
                    new AsyncCallForLocalOrders().execute();
                }
            }
            catch (Exception e){ progressBar.dismiss();  }
            progressBar.dismiss();
        }
    }
    /**
     * Third stage of the chain. It fetches SAP messages for the local orders, stores each one with
     * updateSAPMESSAGE, then starts the local reload.
     */
    private class AsyncCallTogetSAPError extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            if(isAppFirstStart) {
                progressBar = new ProgressDialog(TabsforOrders.this);
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Orders...");
                progressBar.show();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            return auto_refreshforSAPError(REFRESH_SAP_ERROR, params[0]);
        }

        @Override
        protected void onPostExecute(String result)  {
            try {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                // Replies that carry no data fall through to the reload with nothing stored.
                if(result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false")|| result.equalsIgnoreCase("error")){
                 }
                else{
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson = gsonBuilder.create();
                    List<Object> myObjects = gson.fromJson(result, new TypeToken<List<Map<String, Object>>>() {}.getType());
                    String jsonString = gson.toJson(myObjects);

                    GsonBuilder gsonBuilder1 = new GsonBuilder();
                    Gson gson1 = gsonBuilder1.serializeNulls().create();
                    ConnectionModel[] connectionModels = null;
                    connectionModels = gson1.fromJson(jsonString, ConnectionModel[].class);

                    for (ConnectionModel connection:connectionModels) {
                        dbHelper.updateSAPMESSAGE(connection);
                    }
                }

            } catch (JsonSyntaxException e) {
                progressBar.dismiss();
            }

            // Runs after both the success path and a JSON parse failure, so the reload still
            // happens when the SAP reply is malformed.
            new AsyncCallForLocalOrders().execute();
        }
    }

    /**
     * Same request fields as getOrdersList, sent to the SAP-flag operation; the result goes
     * through the shared returnStr, with "" on a null envelope or an exception.
     */
    private String auto_refreshforSAPError(String method,String order_no){
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            request.addProperty("sOrderNo", order_no);
            request.addProperty("payroll_no", payroll);
            request.addProperty("user_type", role);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ipAddress = encryption.decryptOrNull(pref.getString("server_ip", ""));
            String webserviceurl = ipAddress + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapSerializationEnvelope unWrappedEnvelope = NetworkHelper.call(TabsforOrders.this, request, soapEnvelope, webserviceurl, 6000000);

            if(unWrappedEnvelope!=null){
                resultString = (SoapPrimitive) unWrappedEnvelope.getResponse();
                returnStr = resultString.toString();
            }
            else {
                returnStr="";
            }
        } catch (Exception e) {
            returnStr = "";
        }
        return returnStr;
    }
    /**
     * Sends one order's JSON to the insert service. Only a reply equal to "true" (any case)
     * changes local state: the order is set to PENDING BY HEAD through a bound SQL parameter,
     * updateConnectionData is called with an empty map, and the tabs are redrawn and recounted.
     * Any other reply, including "Error", leaves the order unchanged locally.
     */
    public class submitOrderAsync extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        // Order number of this submission; the shared field changes with every queued order
        String submittedOrderNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            submittedOrderNo = orderNo;

        }

        @Override
        protected String doInBackground(String... params) {
            return submitOrder(params[0]);
        }

        @Override
        protected void onPostExecute(String respText) {
            try {
                HashMap<String, String> orderDetails = new HashMap<String, String>();
                if(respText!=null) {
                    {
                        if (respText.equalsIgnoreCase("true")) {
                            orderDetails.clear();
                            dbHelper.getOrdersDB().execSQL("update NEW_CONNECTION_DETAILS set APPLICATION_STATUS = 'PENDING BY HEAD' where ORDER_NO=?", new Object[]{submittedOrderNo});
                            dbHelper.updateConnectionData(orderDetails, submittedOrderNo, false);
                            viewPagerAdapter.notifyDataSetChanged();
                            setUpTabview(fragmentModelList);
                            UpdateTabsCount();
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(TabsforOrders.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Started from onCreate on THREAD_POOL_EXECUTOR, so it runs alongside the serial chain instead
     * of waiting behind it. Its argument is the list of orders dbHelper returns for PENDING BY
     * HEAD, and each order number in the reply is deleted locally.
     */
    private class AsyncCallReviewUpdateList extends AsyncTask<String, String, String> {
        String MethodName;
        public AsyncCallReviewUpdateList(String MethodName){
            this.MethodName = MethodName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            // The same sentinel replies as in the other tasks mean there is nothing to delete.
            if(result.equalsIgnoreCase("null") || result.isEmpty() ||result.equalsIgnoreCase("false")|| result.equalsIgnoreCase("error")){
            }
            else{
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson gson = gsonBuilder.create();
                    List<Object> myObjects = gson.fromJson(result, new TypeToken<List<Map<String, Object>>>() {}.getType());
                    String jsonString = gson.toJson(myObjects);

                    GsonBuilder gsonBuilder1 = new GsonBuilder();
                    Gson gson1 = gsonBuilder1.serializeNulls().create();
                    ConnectionModel[] connectionModels= gson1.fromJson(jsonString, ConnectionModel[].class);
                    for (ConnectionModel connection : connectionModels) {
                        dbHelper.deleteOrder(connection.getOrderno());
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            return getReviewUpdateList(MethodName,strings[0]);
        }

        /**
         * Declares its own returnStr and resultString, which hide the activity fields, so this
         * pooled call does not write state that the serial-chain helpers also use.
         */
        private String getReviewUpdateList(String method,String order_no){
            String returnStr = "";
            SoapPrimitive resultString;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", method);
                request.addProperty("sOrderNo", order_no);
                request.addProperty("payroll_no", payroll);
                request.addProperty("user_type", role);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.headerOut = new Element[1];
                soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

                SharedPreferences pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String ipAddress = encryption.decryptOrNull(pref.getString("server_ip", ""));
                String webserviceurl = ipAddress + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                SoapSerializationEnvelope unWrappedEnvelope = NetworkHelper.call(TabsforOrders.this, request, soapEnvelope, webserviceurl, 6000000);

                if(unWrappedEnvelope!=null){
                    resultString = (SoapPrimitive) unWrappedEnvelope.getResponse();
                    returnStr = resultString.toString();
                }
                else {
                    returnStr="";
                }
            } catch (Exception e) {
            }

            return returnStr;
        }

    }

    /**
     * Reads the resource array on every call and copies it into a new list; the callers take
     * element 23 and decrypt it.
     */
    public ArrayList<String> getServiceUsername(){
        String[] arrray =getResources().
                getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(arrray));
    }

    /**
     * Same as getServiceUsername, for the service_pass array.
     */
    public ArrayList<String> getServiceCredential(){
        String[] arrray =getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(arrray));
    }

    /**
     * Requires both location permissions and an enabled provider. It asks for the last known fix,
     * and only when that is null does it request a single fresh update. If no provider is on, it
     * shows a toast and opens location settings; without permission it prompts for both
     * permissions.
     */
    private void getLastLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(Task<Location> task) {
                                Location location = task.getResult();
                                if (location == null) {
                                    requestNewLocationData();
                                }
                            }
                        }
                );
            } else {
                Toast.makeText(this, "Please Turn on location", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Receives the single update requested by requestNewLocationData.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
        }
    };

    /**
     * Interval 0 together with setNumUpdates(1) asks for one high-accuracy fix as soon as
     * possible. The callback runs on the current thread's looper, which here is the main thread,
     * because onComplete listeners added without an executor run there.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );

    }

    /**
     * True only when both coarse and fine permissions are granted.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID
        );
    }

    /**
     * Counts location as enabled when either the GPS or the network provider is on.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for coarse location (the first permission requested), is checked
        // before retrying getLastLocation.
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            }
        }
    }

    /**
     * Tries again whenever the screen returns with permissions already granted, for example after
     * coming back from the settings screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (checkPermissions()) {
            getLastLocation();
        }
    }

    /**
     * Sends the order JSON to NEW_CON_InsertData with only the auth header, no payroll or role.
     * The response text is returned as is; a null envelope or any exception returns "Error", which
     * submitOrderAsync treats as not accepted.
     */
    public String submitOrder(String requestdata){
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "NEW_CON_InsertData");
            request.addProperty("jsonarray", requestdata);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ipAddress = encryption.decryptOrNull(pref.getString("server_ip", ""));
            String webserviceurl = ipAddress + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapSerializationEnvelope unWrappedEnvelope = NetworkHelper.call(TabsforOrders.this, request, soapEnvelope, webserviceurl, 6000000);
            SoapPrimitive response = (SoapPrimitive) unWrappedEnvelope.getResponse();
            return  response .toString();

        } catch (Exception e) {
            return  "Error";
        }
    }
    /**
     * Always finishes with RESULT_OK and an empty intent, so the caller cannot tell a back press
     * from any other way of leaving.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }
    /**
     * Stops future timer ticks; AsyncTasks that are already running are not cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(autoTimer != null)
            autoTimer.cancel();
    }


}
