/*
 * Runs the order screen for a user whose payroll number and role arrive in the launching intent.
 * It shows four tabs of new-connection orders held in a local database through DBHelper, with a
 * count badge on each tab. On creation it fetches a review-update list and starts a timer that,
 * every 300000 ms (five minutes), runs a chain of tasks: AsyncCallToRemoveOrders deletes orders
 * the server reports, then AsyncCallForOrders downloads and geocodes new orders, then
 * AsyncCallTogetSAPError stores SAP messages. Each tick also submits pending statuses through
 * submitOrderStatus. The floating button runs a manual refresh. The tasks share the progressBar,
 * resultString, returnStr, orderNo and isAppFirstStart fields, and most of them rebuild the tab
 * badges when they finish.
 */
package com.peltavel.easegis.newconnection.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.peltavel.easegis.newconnection.adapter.HeadPagerAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class HeadActivity  extends AppCompatActivity {
    /**
     * SOAP operation names. submitOrderStatus reads METHOD_NAME, AsyncCallForOrders uses the
     * orders one, RemoveOrder uses the delete one, AsyncCallForRefreshData uses the refresh one
     * and AsyncCallTogetSAPError uses the SAP flag one.
     */
    public String METHOD_NAME= "NEW_CON_Update_Head_Status";
    public String METHOD_NAME_GETORDERS = "NEW_CON_getNewConnDetails";
    public String DELETEORDER_METHOD_NAME="NEW_CON_Delete_OrderNo_List";
    public String METHOD_REFRESH_ORDERS = "NEW_CON_Refresh";
    public String REFRESH_SAP_ERROR = "NEW_CON_Auto_SAP_Flag";
    /**
     * Only orderNo starts as ""; payroll and role stay null until the intent extras are read. The
     * timer loop writes orderNo, and each submitOrderStatus copies it into its own field when it
     * is created.
     */
    String payroll,role,orderNo = "";
    HeadPagerAdapter headPagerAdapter;
    /**
     * Shared by every task. Most onPreExecute methods replace it with a new dialog, but
     * AsyncCallToRemoveOrders reuses whichever instance is current, so one must exist before that
     * task runs.
     */
    ProgressDialog progressBar;
    FloatingActionButton fab_headData;
    DBHelper dbHelper;
    /**
     * Replaced by a fresh list from DBHelper on each timer tick. The clear() before the swap only
     * empties the old list.
     */
    List<String> listOfOrders = new ArrayList<>();
    /**
     * One list per tab, in tab order. They are refilled by updateTabCout and only their sizes are
     * shown, as the badge counts.
     */
    ArrayList<ConnectionModel> ordersList1 = new ArrayList<>(),
            ordersList2= new ArrayList<>(),
            ordersList3= new ArrayList<>(),
            ordersList4= new ArrayList<>();
    MaterialSearchView msearchView;
    Toolbar toolbar ;
    Timer autoTimer;
    /**
     * Written by doInBackground code in RemoveOrder, AsyncCallTogetSAPError and the two
     * order-fetch tasks. AsyncCallForOrders, submitOrderStatus and AsyncCallReviewUpdateList
     * declare their own returnStr, which hides this one inside those classes.
     */
    SoapPrimitive resultString = null;
    String returnStr = "";
    TabLayout tabs;
    TextView txtTitleofTabs;
    Encryption encryption;
    int prevPosition = 0;
    /**
     * While true, the fetch tasks show a non-cancelable "Fetching Orders..." dialog. It starts
     * from the "flag_app_start" extra (true when absent) and is set to false at the end of
     * AsyncCallTogetSAPError.onPostExecute, so later timer ticks run without a dialog.
     */
    boolean isAppFirstStart = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityhead_newconn_tabs);
        // Decrypts the stored server address and the service credential entries before each SOAP
        // call.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Must run before anything else here, because it creates dbHelper and the views that the
        // code below uses.
        initViews();
        try
        {
            // When an extra is missing, getStringExtra gives null for payroll or role, and those
            // nulls are then passed to the adapter and the SOAP requests.
            if(getIntent() != null)
            {
                payroll = getIntent().getStringExtra("payroll");
                role    = getIntent().getStringExtra("role");
            }
            isAppFirstStart = getIntent().getBooleanExtra("flag_app_start",true);
        }catch (Exception e){}
        headPagerAdapter = new HeadPagerAdapter(getSupportFragmentManager(),1,payroll,role);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(headPagerAdapter);
        headPagerAdapter.notifyDataSetChanged();
        // setupTabView can only run after setupWithViewPager has created the tabs. updateTabCout
        // in turn depends on the custom badge views that setupTabView installs.
        tabs.setupWithViewPager(viewPager);
        setupTabView();
        updateTabCout();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Manual refresh, starting from the order number dbHelper.getOrderNo() returns. Its result
        // updates flag, status and reason on rows that are already stored.
        fab_headData.setOnClickListener(v -> {
            new HeadActivity.AsyncCallForRefreshData()
                    .execute(dbHelper.getOrderNo());
        });
        // Every 5 minutes: sync removed orders and push pending head statuses
        autoTimer = new Timer();
        // With delay 0, the first tick runs at once, then every 300000 ms. The work is posted to
        // the UI thread because AsyncTask.execute and the dialog calls have to be made from the
        // main thread.
        autoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    try
                    {
                        if(Utility.isNetworkAvailable(HeadActivity.this))
                        {
                            // Starts the chain remove, then fetch orders, then SAP errors. Each
                            // step launches the next from its onPostExecute, so the steps run one
                            // after another.
                            new AsyncCallToRemoveOrders().execute(dbHelper.getOrderNo());
                            listOfOrders.clear();
                            // Orders the database reports for the head role. The loop below
                            // submits one status request per entry.
                            listOfOrders = dbHelper.getOrdersListforHEAD();
                            if(listOfOrders.size()>0)
                            {
                                for(String orderno:listOfOrders)
                                {
                                    // The loop variable reaches the task only through this field,
                                    // which submitOrderStatus copies when it is constructed. For
                                    // orders A and B, the first task keeps A and the second keeps
                                    // B. The payload for each request comes from
                                    // fetchStatusToSubmit(), not from the order number.
                                    orderNo = orderno;
                                    if(Utility.isNetworkAvailable(HeadActivity.this))
                                    {
                                        new submitOrderStatus().execute(dbHelper.fetchStatusToSubmit().toString());
                                    }
                                }
                            }
                        }
                    }catch (Exception e){}
                });
            }
        }, 0, 300000);
        // Runs on the thread-pool executor, so it does not queue behind the tasks started with
        // execute(), which share one serial executor.
        new AsyncCallReviewUpdateList("NEW_CON_getReviewUpdateList")
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                dbHelper.getUpdateReviewList("REVIEW BY HEAD"));
    }
    private void initViews()
    {
        dbHelper = new DBHelper(this);
        // Opening a writable database up front creates or upgrades the schema before any query
        // runs.
        dbHelper.getWritableDatabase();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("New Connection");
        setSupportActionBar(toolbar);
        fab_headData =findViewById(R.id.fab_refreshHead);
        msearchView = findViewById(R.id.search_view);
        msearchView.setInputtype(true);
        msearchView.setVoiceSearch(false);
        msearchView.setEllipsize(true);
        tabs =  findViewById(R.id.tabs);
        // This is the dialog that AsyncCallToRemoveOrders uses on the first tick if no other task
        // has replaced it yet.
        progressBar = new ProgressDialog(this);

    }
    /**
     * Gives each tab the badge layout and copies the tab's own title into it. If an exception is
     * thrown partway through, the remaining tabs keep their default views.
     */
    public void setupTabView()
    {
        try
        {
            for (int i = 0; i<tabs.getTabCount(); i++)
            {
                tabs.getTabAt(i).setCustomView(R.layout.custom_tabbadge_);
                TextView txtTitlesofTabs = tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_name);
                txtTitlesofTabs.setText(tabs.getTabAt(i).getText());
            }
        }catch(Exception e){}
    }
    /**
     * i is the tab index, from 0 to 3. The tab must already have the custom view from
     * setupTabView, or the lookup of txt_update_count throws.
     */
    public void UpdateTabCount(int i, String upadateColumnText)
    {
        TextView txtCount =  tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_update_count);
        if (txtCount.getText().toString() != upadateColumnText)
        {
            txtCount.setText(upadateColumnText);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search,menu);
        return true;
    }

    /**
     * Opens the search screen and passes it the role. REORDER_TO_FRONT brings an existing
     * SearchActivity forward instead of stacking a new one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.menuSearch:
                Intent intent = new Intent(this,SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("role",role);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Downloads orders after a given order number and stores them locally. It always finishes by
     * starting AsyncCallTogetSAPError.
     */
    private class AsyncCallForOrders extends AsyncTask<String,String,String>
    {
        String returnStr="";
        @Override
        protected void onPreExecute() {
            if(isAppFirstStart) {
                progressBar = new ProgressDialog(HeadActivity.this);
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Orders...");
                progressBar.show();
            }
        }
        @Override
        protected String doInBackground(String... lastOrderNo) {
            // lastOrderNo[0] is "" when the local table was empty at the time
            // AsyncCallToRemoveOrders chained this task.
            return getOrdersList(METHOD_NAME_GETORDERS,lastOrderNo[0]);
        }
        private String getOrdersList(String METHOD_NAME, String orderNo)
        {
            try
            {
                SoapObject Request=new SoapObject("http://tempuri.org/", METHOD_NAME);

                Request.addProperty("sOrderNo", orderNo);
                Request.addProperty("payroll_no", payroll);
                Request.addProperty("user_type", role);


                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The auth header uses the entry at index 23 of both credential resource arrays.
                // Both arrays must have at least 24 entries, or get throws and the call returns
                // "".
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));

                SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
                // The server base address is stored encrypted in the "serverip_log" preferences,
                // and the service path is appended to it.
                String url = encryption.decryptOrNull(pref.getString("server_ip", ""));
                SoapSerializationEnvelope envelope_ = NetworkHelper.call(HeadActivity.this, Request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx",6000000);
                // A null envelope from NetworkHelper.call is treated the same as an empty reply.
                if(envelope_ != null)
                {
                    resultString = (SoapPrimitive) envelope_.getResponse();
                    returnStr = resultString.toString();
                }
                else
                {
                    returnStr = "";
                }
            }catch(Exception e)
            {
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String result) {
            // The strings "null", "false", "error" and "" all mean no data. Only the dialog is
            // dismissed, and the chain still goes on to the SAP task below.
            if(result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false") || result.equalsIgnoreCase("error"))
            {
                if(progressBar.isShowing())
                    progressBar.dismiss();
            }
            else
            {
                try {
                    // Parsing takes two passes. First the reply is read as a list of untyped maps,
                    // with number handling routed through Utility.MapDeserializerDoubleAsIntFix.
                    // That list is written back to JSON and then bound to ConnectionModel[] with
                    // serializeNulls.
                    GsonBuilder jsonBuilder = new GsonBuilder();
                    jsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson jsonParser = jsonBuilder.create();

                    List<Map<String, Object>> jsonObjectS = jsonParser.fromJson(result, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    String selectedJson = jsonParser.toJson(jsonObjectS);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();
                    ConnectionModel[] ordersListResponse = gson.fromJson(selectedJson, ConnectionModel[].class);
                    for (ConnectionModel obj : ordersListResponse) {
                        // Coordinates are filled in before each insert. If geocoding throws, the
                        // model is inserted without new coordinates.
                        try{obj = getLocationFromAddress(obj);}catch (Exception e){}
                        dbHelper.insertConnectionDetails(obj);
                    }
                    if(progressBar.isShowing())
                        progressBar.dismiss();
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                    if(progressBar.isShowing())
                        progressBar.dismiss();
                }
            }
            // Runs whatever the result was, and starts from the newest stored order number.
            new AsyncCallTogetSAPError().execute(dbHelper.getOrderNo());
        }
    }
    /**
     * Manual refresh. It re-reads status data for stored orders and updates their flag, status and
     * reason columns, showing a dialog the whole time.
     */
    private class AsyncCallForRefreshData extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute()
        {
            progressBar = new ProgressDialog(HeadActivity.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait...Refreshing Data");
            progressBar.show();
        }
        @Override
        protected String doInBackground(String... updateStatusList) {
            return getOrdersList(METHOD_REFRESH_ORDERS,updateStatusList[0]);
        }
        private String getOrdersList(String METHOD_NAME, String orderNo)
        {
            // Stays "" when the envelope is null or an exception occurs, so the post step takes
            // the no-data branch.
            String result = "";
            try
            {
                SoapObject Request=new SoapObject("http://tempuri.org/", METHOD_NAME);
                Request.addProperty("sOrderNo", orderNo);
                Request.addProperty("payroll_no", payroll);
                Request.addProperty("user_type", role);
                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));
                SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
                String url = encryption.decryptOrNull(pref.getString("server_ip", ""));
                SoapSerializationEnvelope envelope_ = NetworkHelper.call(HeadActivity.this, Request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx",6000000);
                if(envelope_ != null)
                {
                    resultString = (SoapPrimitive) envelope_.getResponse();
                    result = resultString.toString();
                }
            }catch(Exception e)
            {
                return result;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {
                // "error" is not checked here. Such a reply fails JSON parsing, and the catch
                // below dismisses the dialog.
                if(result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false"))
                {
                    progressBar.dismiss();
                }
                else
                {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();
                    // Binds the reply straight to ConnectionModel[], without the map pass the
                    // other tasks use.
                    ConnectionModel[] ordersListResponse = gson.fromJson(result, ConnectionModel[].class);
                    for (ConnectionModel obj : ordersListResponse)
                    {
                        dbHelper.updateFlag_status_reason(obj);
                    }
                    progressBar.dismiss();
                    // Refreshes the pages, then re-applies the tab badge views and counts so the
                    // tabs match the updated data.
                    headPagerAdapter.notifyDataSetChanged();
                    setupTabView();
                    updateTabCout();
                }
            }
            catch (Exception ex)
            {
                progressBar.dismiss();
            }
            // Reached on every path. Dismissing a dialog that is already closed does nothing.
            progressBar.dismiss();
        }
    }
    /**
     * Last step of the timer chain. It stores SAP messages for the orders and ends the first-start
     * phase.
     */
    private class AsyncCallTogetSAPError extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            if(isAppFirstStart) {
                progressBar = new ProgressDialog(HeadActivity.this);
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Orders...");
                progressBar.show();
            }
        }
        @Override
        protected String doInBackground(String... lastOrderNo)
        {
            return auto_refreshforSAPError(REFRESH_SAP_ERROR,lastOrderNo[0]);
        }
        private String auto_refreshforSAPError(String METHOD_NAME, String orderNo)
        {
            try
            {
                SoapObject Request=new SoapObject("http://tempuri.org/", METHOD_NAME);
                Request.addProperty("sOrderNo", orderNo);
                Request.addProperty("payroll_no", payroll);
                Request.addProperty("user_type", role);
                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));
                SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
                String url = encryption.decryptOrNull(pref.getString("server_ip", ""));
                SoapSerializationEnvelope envelope_ = NetworkHelper.call(HeadActivity.this, Request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx",6000000);
                if(envelope_ != null)
                {
                    resultString = (SoapPrimitive) envelope_.getResponse();
                    // Writes the activity-level returnStr, which RemoveOrder also writes.
                    returnStr = resultString.toString();
                }
                else
                {
                    returnStr = "";
                }

            }catch(Exception e)
            {
                returnStr = "";
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String result) {

            try
            {
                // The dialog is closed before the reply is checked, so it goes away even when
                // there is no data.
                if(progressBar.isShowing())
                    progressBar.dismiss();
                if(result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false") || result.equalsIgnoreCase("error"))
                {

                }
                else
                {
                    GsonBuilder jsonBuilder = new GsonBuilder();
                    jsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                    Gson jsonParser = jsonBuilder.create();

                    List<Map<String, Object>> jsonObjectS = jsonParser.fromJson(result, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    String selectedJson = jsonParser.toJson(jsonObjectS);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();
                    ConnectionModel[] ordersListResponse = gson.fromJson(selectedJson, ConnectionModel[].class);
                    for (ConnectionModel obj : ordersListResponse)
                    {
                        dbHelper.updateSAPMESSAGE(obj);
                    }
                }
            }
            catch (JsonSyntaxException e)
            {
                progressBar.dismiss();
            }
            isAppFirstStart = false;
            headPagerAdapter.notifyDataSetChanged();
            setupTabView();
            updateTabCout();
        }
    }
    /**
     * First step of each timer tick. The server returns the order numbers to drop, and this task
     * then chains into AsyncCallForOrders.
     */
    private class AsyncCallToRemoveOrders extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            if(isAppFirstStart) {
                // Uses the current progressBar instead of creating one, so it shows whichever
                // dialog instance another task last assigned.
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Orders...");
                progressBar.show();
            }
        }
        @Override
        protected String doInBackground(String... orderno) {
            return RemoveOrder(DELETEORDER_METHOD_NAME,orderno[0]);
        }
        @Override
        protected void onPostExecute(String result) {
            if(progressBar!=null && progressBar.isShowing())
                progressBar.dismiss();
            if(result.equalsIgnoreCase("null") || result.isEmpty() || result.equalsIgnoreCase("false") || result.equalsIgnoreCase("error")) {
                if(progressBar!=null && progressBar.isShowing())
                    progressBar.dismiss();
            }
            else
            {
                try
                {
                    List<String> list = new ArrayList<String>();
                    // A reply of "A,B" deletes orders A and B, and a reply of "A" deletes A only.
                    // Arrays.asList gives a fixed-size list, which is fine here because nothing is
                    // added to it afterwards.
                    if(result.contains(",")){
                        list = Arrays.asList(result.split(","));
                    }
                    else{
                        list.add(result);
                    }
                    for(String order : list) {
                        dbHelper.deleteOrder(order);
                    }
                }
                catch(Exception e){}

            }
            // Decides where the order fetch starts: from "" when no rows remain, otherwise from
            // the stored order number getOrderNo() returns.
            if(dbHelper.countData() <= 0)
            {
                new AsyncCallForOrders().execute("");
            }
            else
            {
                new AsyncCallForOrders().execute(dbHelper.getOrderNo());
            }
        }

    }
    /**
     * Sends order_nos together with the payroll number as assigned_to. On a null envelope or an
     * exception the reply is "", which the caller treats as nothing to delete.
     */
    private String RemoveOrder(String METHOD_NAME, String orderno)
    {
        try
        {
            SoapObject Request=new SoapObject("http://tempuri.org/", METHOD_NAME);
            Request.addProperty("order_nos", orderno);
            Request.addProperty("assigned_to", payroll);
            Request.addProperty("user_type", role);
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String url = encryption.decryptOrNull(pref.getString("server_ip", ""));
            SoapSerializationEnvelope envelope_ = NetworkHelper.call(HeadActivity.this, Request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx",6000000);
            if(envelope_ != null)
            {
                resultString = (SoapPrimitive) envelope_.getResponse();
                returnStr = resultString.toString();
            }
            else
            {
                returnStr = "";
            }
        }catch(Exception e)
        {
            returnStr = "";
        }
        return returnStr;
    }
    /**
     * Pushes the status payload for one order. The orderNo field is fixed when the task is
     * constructed, so a later change to the activity field does not affect a task that is already
     * running.
     */
    public class submitOrderStatus extends AsyncTask<String,String,String>
    {
        String returnStr = "";
        SoapPrimitive resultString;
        String orderNo = HeadActivity.this.orderNo;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... orderno)
        {
            // Reads the activity's status-update operation name, not an operation of its own.
            String METHOD_NAME= HeadActivity.this.METHOD_NAME;
            try
            {
                SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
                // The jsonarray property carries the string built from
                // dbHelper.fetchStatusToSubmit().
                request.addProperty("jsonarray",orderno[0]);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));
                SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
                String url = encryption.decryptOrNull(pref.getString("server_ip", ""));
                SoapSerializationEnvelope envelope_ = NetworkHelper.call(HeadActivity.this, request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx",6000000);
                if(envelope_ != null)
                {
                    resultString = (SoapPrimitive) envelope_.getResponse();
                    returnStr = resultString.toString();
                }
                else
                {
                    returnStr = "";
                }
            }
            catch (IOException e)
            {
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String s)
        {
            try
            {
                // Only an exact "true" reply sets FLAG to '0' for the captured order. Any other
                // reply leaves the row as it was.
                if(s.equals("true"))
                {
                    dbHelper.getOrdersDB().execSQL("update NEW_CONNECTION_DETAILS set FLAG = '0' where ORDER_NO=?", new Object[]{orderNo});
                }
            }
            catch (Exception ex){}
            // The pages and badges are rebuilt after every submit, whether or not it succeeded.
            headPagerAdapter.notifyDataSetChanged();
            setupTabView();
            updateTabCout();
        }
    };
    /**
     * Tabs 0 to 3 show the row counts for the statuses that getOrderStatusfromMaster returns for
     * codes "2" to "5". For example, three rows in the status for code "3" make tab 1 show "3". If
     * any step throws, the remaining badges keep their old values.
     */
    private void updateTabCout()
    {
        try
        {
            // With an empty table, ordersList1 is not re-fetched and is cleared instead.
            if(dbHelper.countData()>0)
                ordersList1 = dbHelper.fetchOrderByStatus(dbHelper.getOrderStatusfromMaster("2"));
            else
                ordersList1 = new ArrayList<>();
            ordersList2 = dbHelper.fetchOrderByStatus(dbHelper.getOrderStatusfromMaster("3"));
            ordersList3 = dbHelper.fetchOrderByStatus(dbHelper.getOrderStatusfromMaster("4"));
            ordersList4 = dbHelper.fetchOrderByStatus(dbHelper.getOrderStatusfromMaster("5"));
            UpdateTabCount(0,String.valueOf(ordersList1.size()));
            UpdateTabCount(1,String.valueOf(ordersList2.size()));
            UpdateTabCount(2,String.valueOf(ordersList3.size()));
            UpdateTabCount(3,String.valueOf(ordersList4.size()));
        }catch(Exception ex){}

    }
    /**
     * First tries the three address parts together, then address2 alone, and falls back to 0.0,
     * 0.0. For example, if the full address gives no match but address2 matches, the first match
     * for address2 is used. A null result from the fallback lookup throws inside the inner try,
     * which also yields 0.0, 0.0.
     */
    public ConnectionModel getLocationFromAddress(ConnectionModel model)
    {
        Geocoder geoCoder = new Geocoder(this);
        try
        {
            // The three address parts are joined with a comma separator. Up to 5 matches are
            // requested and only the first is used.
            List<Address> addresses = geoCoder.getFromLocationName(model.getAddress1() + ", " + model.getAddress2() + ", " + model.getAddress3(), 5);
            if (addresses == null) {
                model.setLat(0.0);
                model.setLng(0.0);
                return model;
            }
            if(addresses.size() > 0) {
                Address address = addresses.get(0);
                model.setLat(address.getLatitude());
                model.setLng(address.getLongitude());
            }
            else
            {
                try
                {
                    addresses = geoCoder.getFromLocationName(model.getAddress2(), 5);
                    if(addresses.size() > 0) {
                        Address address = addresses.get(0);
                        model.setLat(address.getLatitude());
                        model.setLng(address.getLongitude());
                    }
                    else
                    {
                        model.setLat(0.0);
                        model.setLng(0.0);
                    }
                }
                catch (Exception e)
                {
                    model.setLat(0.0);
                    model.setLng(0.0);
                }
            }
        }
        catch (IOException e)
        {
            model.setLat(0.0);
            model.setLng(0.0);
        }
        return model;
    }
    /**
     * Loads the review-update list for "REVIEW BY HEAD". The operation name is supplied to the
     * constructor.
     */
    private class AsyncCallReviewUpdateList extends AsyncTask<String,String,String>
    {
        String MethodName;
        String returnStr = "";
        SoapPrimitive resultString;
        public AsyncCallReviewUpdateList(String methodName) {
            MethodName = methodName;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(isAppFirstStart) {
                progressBar = new ProgressDialog(HeadActivity.this);
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Orders...");
                progressBar.show();
            }
        }

        @Override
        protected String doInBackground(String... orderno) {
            return getReviewUpdateList(MethodName,orderno[0]);
        }

        @Override
        protected void onPostExecute(String s) {

            if(s.equalsIgnoreCase("null") || s.isEmpty() || s.equalsIgnoreCase("false") || s.equalsIgnoreCase("error"))
            {
                if(progressBar.isShowing())
                  progressBar.dismiss();
            }
            else
                {
                    try
                    {
                        GsonBuilder jsonBuilder = new GsonBuilder();
                        jsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new Utility.MapDeserializerDoubleAsIntFix());
                        Gson jsonParser = jsonBuilder.create();

                        List<Map<String, Object>> jsonObjectS = jsonParser.fromJson(s, new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                        String selectedJson = jsonParser.toJson(jsonObjectS);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.serializeNulls();
                        Gson gson = gsonBuilder.create();
                        ConnectionModel[] ordersListResponse = gson.fromJson(selectedJson, ConnectionModel[].class);

                        // Stores the rows as received. Unlike AsyncCallForOrders, this task does
                        // no geocoding and does not refresh the tabs afterwards.
                        for (ConnectionModel obj : ordersListResponse)
                        {
                            dbHelper.insertConnectionDetails(obj);
                        }
                        if(progressBar.isShowing())
                            progressBar.dismiss();
                    }
                    catch (Exception ex)
                    {

                    }
                }
        }
        private String getReviewUpdateList(String METHOD_NAME, String orderNo)
        {
            try
            {
                SoapObject Request=new SoapObject("http://tempuri.org/", METHOD_NAME);
                Request.addProperty("sOrderNo", orderNo);
                Request.addProperty("payroll_no", payroll);
                Request.addProperty("user_type", role);
                SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));

                SharedPreferences pre = getSharedPreferences("serverip_log", MODE_PRIVATE);
                String url = encryption.decryptOrNull(pre.getString("server_ip", ""));
                SoapSerializationEnvelope envelope_ = NetworkHelper.call(HeadActivity.this, Request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx",6000000);
                if(envelope_ != null)
                {
                    resultString = (SoapPrimitive) envelope_.getResponse();
                    returnStr = resultString.toString();
                }
                else
                {
                    returnStr = "";
                }
            }catch(Exception e)
            {
            }
            return returnStr;
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling the timer stops further ticks. Tasks that have already started still run to
        // completion.
        if(autoTimer != null)
            autoTimer.cancel();
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow goes through the same exit confirmation as the back button.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // Exit needs confirmation. Yes returns RESULT_OK with an empty intent and finishes the
        // activity; No closes the dialog and stays.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent data = new Intent();
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    //Service credential
    public ArrayList<String> getServiceUsername() {
        // Returns a mutable copy of the username resource array, which callers read at index 23.
        String[] myArray = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(myArray));
    }
    public ArrayList<String> getServiceCredential() {
        // Returns a mutable copy of the password resource array. It runs parallel to the username
        // array, so both are read at the same index.
        String[] myArray = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(myArray));
    }
    private List<Fragment> fragments = new ArrayList<>();

}
