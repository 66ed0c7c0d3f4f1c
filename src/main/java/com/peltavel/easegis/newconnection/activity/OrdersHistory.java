/*
 * Shows orders kept in a local database in a list, keeps that database in step with a SOAP
 * service, and lets the user search, sort and map the orders. A timer started in onCreate fires
 * every 20 seconds on the UI thread. Each tick asks the service which local orders to drop and
 * deletes them. It then downloads, geocodes and stores orders for the remaining order numbers (or
 * for an empty number when the table is empty) and reloads the list. On the same tick it posts
 * each order number from getOrdersList to the service, calling updateConnectionData when the reply
 * is true. Searching filters the local list and queries the service for suggestions and details,
 * while resultString and the progress dialog field are shared by all the tasks.
 */
package com.peltavel.easegis.newconnection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.newconnection.adapter.RecyclerAdapter;
import com.peltavel.easegis.newconnection.adapter.TrackOrderAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.model.GetOrderNoModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OrdersHistory extends MyBaseActivity {
    Toolbar toolbar;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapter recyclerAdapter;
    DBHelper dbHelper;
    /**
     * SOAP operation names passed to the request builders: the reply to METHOD_NAME is parsed as
     * full order rows, METHOD_FOR_GET_ORDERS as order numbers for suggestions, and
     * REORGANIZE_METHOD_NAME as the order numbers to delete locally.
     */
    public String METHOD_NAME = "NEW_CON_getNewConnDetails";
    public String METHOD_FOR_GET_ORDERS = "NEW_CON_getOrderNoList";
    public String REORGANIZE_METHOD_NAME = "NEW_CON_Reorganize_List";

    /**
     * Rows backing the RecyclerAdapter, reassigned by database reloads, by sorting and by the
     * empty-lookup fallback; filter reads this list, so filtering works on the last loaded or
     * sorted rows.
     */
    ArrayList<ConnectionModel> ordersList = new ArrayList<>();
    /**
     * Subset of ordersList whose latitude and longitude are both non-zero, recomputed after each
     * local reload and handed to the map screen.
     */
    List<ConnectionModel> unordersList = new ArrayList<>();
    /**
     * Rows from a service lookup shown through TrackOrderAdapter; cleared before each non-empty,
     * non-false reply is parsed.
     */
    ArrayList<ConnectionModel> searchList = new ArrayList<>();
    /**
     * Order numbers for the search suggestion dropdown, rebuilt from each non-empty suggestion
     * reply.
     */
    ArrayList<String> orderNumberList = new ArrayList<>();
    /**
     * Intent extra key under which the orders with coordinates are passed to the map activity.
     */
    public static final String EXTRA_FILTERED_LIST = "EXTRA_FILTERED_LIST";
    MaterialSearchView msearchView;
    MenuItem mSearch;
    /**
     * Reply of the last SOAP call made by getOrdersList, getSearchList or RemoveOrder; each writes
     * it and returns its text right after the call.
     */
    SoapPrimitive resultString;
    /**
     * Holds the most recently created progress dialog; each task that shows one overwrites this
     * reference, and every dismiss acts on whatever it holds at that moment.
     */
    ProgressDialog progressBar;
    ArrayAdapter<String> searchAdapter;
    SearchView.SearchAutoComplete searchAutoComplete;

    SearchView mSearchView;
    MenuItem mSort;
    /**
     * Read from the launching intent in populateOrdersList and sent with every getOrdersList
     * request; null when the extra is absent.
     */
    String payroll = "", role = "";

    boolean menu_state = false;

    //Index chosen in the sort dialog, -1 when nothing is chosen.
    private int selection = -1;

    /**
     * Order numbers to submit, replaced from the database on every timer tick.
     */
    List<String> listOfOrders = new ArrayList<>();
    /**
     * Order number of the submission being started; submitOrderAsync copies it in onPreExecute.
     */
    String orderNo = "";
    /**
     * Drives the 20-second sync; cancelled in onDestroy so no further ticks are scheduled.
     */
    Timer autoTimer;
    /**
     * True until the first removal task starts, so only the first sync shows a blocking progress
     * dialog.
     */
    boolean isAppFirstStart = true;
    Encryption encryption;
    /**
     * Request code passed when launching the map activity.
     */
    private static final int REQUEST_CODE_MAP = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_history);
        dbHelper = new DBHelper(this);
        dbHelper.getWritableDatabase();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        // Views must be bound before populateOrdersList and the listener setup below, which
        // dereference toolbar, recyclerView and msearchView.
        initViews();
        populateOrdersList();



        // Zero delay and a 20000 ms period: the first sync runs at once, then every 20 seconds.
        // Timer runs the task on its own thread, so the body moves to the UI thread, where
        // AsyncTask.execute must be called and dialogs are created.
        autoTimer = new Timer();
        autoTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(() -> {
                    // Sends the locally held order numbers to the removal task; its onPostExecute
                    // chains the order download and the list reload, so this one call drives the
                    // whole refresh.
                    new AsyncCallToRemoveOrders().execute(dbHelper.getOrderNo());

                    try {
                        if (Utility.isNetworkAvailable(OrdersHistory.this)) {

                            listOfOrders.clear();
                        }
                        // The database list replaces the field, so each order it returns gets a
                        // new submission on every tick.
                        listOfOrders = dbHelper.getOrdersList();
                        if (listOfOrders.size() > 0) {
                            for (String order : listOfOrders) {
                                // orderNo is the activity field; each submitOrderAsync keeps the
                                // value this loop assigned when it was started.
                                orderNo = order;
                                // The fetched order data is sent as text, which submitOrder places
                                // in the jsonarray parameter.
                                new submitOrderAsync().execute(dbHelper.fetchOrderToSubmit(orderNo).toString());
                            }
                        }


                    } catch (Exception e) {
                    }

                });
            }
        }, 0, (20000));


        //Listener for when user clicks on an item in the suggestion box
        msearchView.setOnItemClickListener((parent, view, position, id) -> {
            msearchView.closeSearch();
            // This local variable shadows the sort field selection; here it is the chosen order
            // number.
            String selection = (String) parent.getItemAtPosition(position);
            // The back arrow lets the user leave the service results; its click handler reloads
            // the local list.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            new AsyncForTrackOrders(METHOD_NAME, selection).execute();
        });


        msearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                msearchView.closeSearch();
                // Local filtering runs first so the list narrows at once; the service lookup then
                // replaces the list with TrackOrderAdapter rows when it answers.
                filter(query);
                try {
                    new AsyncForTrackOrders(METHOD_NAME, query).execute();
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters locally and queues its own suggestion request carrying
                // the current text.
                filter(newText);
                try {
                    new AsyncForSearchOrders(METHOD_FOR_GET_ORDERS, newText).execute();
                } catch (Exception e) {

                }

                return true;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the icon and the up flags restores the plain toolbar before the
                // database reload.
                toolbar.setNavigationIcon(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                new AsyncCallForLocalOrders().execute();

            }
        });

        getDatabasePath("NewConnection.db").length();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes do not change its own size, letting it skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        msearchView = findViewById(R.id.search_view);
        msearchView.setInputtype(true);
        msearchView.setVoiceSearch(false);
    }

    private void populateOrdersList() {

        toolbar.setTitle("Orders List");
        setSupportActionBar(toolbar);
        // Both extras come from the launching intent and go into every getOrdersList request.
        payroll = getIntent().getStringExtra("payroll");
        role = getIntent().getStringExtra("role");
        // The adapter is bound to the still-empty ordersList; the first local reload replaces it
        // with a new adapter.
        recyclerAdapter = new RecyclerAdapter(OrdersHistory.this, ordersList);
        recyclerView.setAdapter(recyclerAdapter);

    }

    /**
     * Makes a blocking SOAP 1.1 call with the order number, payroll and role, and returns the
     * reply text, or null on any failure, including a reply that is not a SoapPrimitive. It is
     * called only from doInBackground, for full order downloads and for suggestions.
     */
    private String getOrdersList(String METHOD_NAME, String searchingName) {
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String URL = Utility.method_url;

        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("sOrderNo", searchingName);
            request.addProperty("payroll_no", payroll);
            request.addProperty("user_type", role);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Timeout of 100000 ms.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            resultString = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            return null;
        }

        return resultString.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The map screen opens only when at least one order has coordinates; the list goes in as a
        // Serializable extra, so its elements must be serializable for the intent to carry them.
        if (id == R.id.action_map) {
            if (unordersList.size() > 0) {
                Intent navIntent = new Intent(this, NearbyNewConnectionActivity.class);
                navIntent.putExtra(OrdersHistory.EXTRA_FILTERED_LIST, (Serializable) unordersList);
                startActivityForResult(navIntent, REQUEST_CODE_MAP);
            } else {
                Toast.makeText(this, "No record found with coordinates.", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns true for every item, so no item falls through to the superclass handling.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        mSearch = menu.findItem(R.id.appSearchBar);
        // Binding the search menu item lets the search view open from the toolbar.
        msearchView.setMenuItem(mSearch);

        MenuItem item = menu.findItem(R.id.action_sort);
        // The sort item shows a custom action view, so its clicks go to the listener below rather
        // than to onOptionsItemSelected.
        MenuItemCompat.setActionView(item, R.layout.imageview_refresh_layout);
        ImageView imageView = (ImageView) MenuItemCompat.getActionView(item);

        item.getActionView().setOnClickListener(view -> {
            String[] array = {"MRU Number", "Work Center", "Creation Date"};
            AlertDialog.Builder builder = new AlertDialog.Builder(OrdersHistory.this);

            //Set the dialog title
            builder.setTitle("Sort by");

            //Specify the list of array items to display in dialog list.
            //-1 means none selected initially
            builder.setSingleChoiceItems(array, -1, (dialog, which) -> {

                //Save the selection
                selection = which;

            });

            //The OK button
            builder.setPositiveButton("OK", (dialog, which) -> {

                //Reload the list sorted by the selected column
                switch (selection) {
                    // Each choice maps to a sort column passed to fetchSortOrders, and the sorted
                    // rows also replace ordersList so later filtering keeps that order. Pressing
                    // OK with nothing chosen leaves selection at -1, which matches no case and
                    // leaves the list unchanged.
                    case 0:

                        ArrayList<ConnectionModel> orderSorter = ordersList = dbHelper.fetchSortOrders("NEAREST_MRU");
                        recyclerAdapter = new RecyclerAdapter(OrdersHistory.this, orderSorter);
                        recyclerView.setAdapter(recyclerAdapter);

                        break;
                    case 1:
                        ArrayList<ConnectionModel> woSorter = ordersList = dbHelper.fetchSortOrders("WORK_CENTER");
                        recyclerAdapter = new RecyclerAdapter(OrdersHistory.this, woSorter);
                        recyclerView.setAdapter(recyclerAdapter);
                        break;
                    case 2:
                        ArrayList<ConnectionModel> dateSorter = ordersList = dbHelper.fetchSortOrders("CREATED_ON");
                        recyclerAdapter = new RecyclerAdapter(OrdersHistory.this, dateSorter);
                        recyclerView.setAdapter(recyclerAdapter);
                        break;
                }
                dialog.dismiss();
                // Reset so the next dialog, which again opens with nothing checked, does not reuse
                // the old choice.
                selection = -1;

            });

            AlertDialog alert = builder.create();
            // Touches outside the dialog do not dismiss it.
            alert.setCanceledOnTouchOutside(false);
            //Display the dialog and then wait for user interaction.
            alert.show();
        });
        return true;
    }

    /**
     * Matches text case-insensitively as a substring of each order number in ordersList and passes
     * the matches to recyclerAdapter.filterList. The empty-view layout is shown when a non-match
     * comes before any match and hidden at each match, so it ends hidden once any row matches;
     * with ordersList empty it keeps its previous state. Example: rows A12 and B34 with text b3
     * give visible, then gone, leaving B34. Empty text matches every row. Any exception, such as a
     * null order number, leaves the adapter as it was.
     */
    public void filter(String text) {

        ArrayList<ConnectionModel> ordersFilterList = new ArrayList<>();
        LinearLayout llNoItems = findViewById(R.id.llNoItems);

        try {
            for (ConnectionModel orderList : ordersList) {

                if (orderList.getOrderno().toLowerCase().contains(
                        text.toLowerCase())) {

                    ordersFilterList.add(orderList);
                    llNoItems.setVisibility(View.GONE);
                } else if (ordersFilterList.isEmpty()) {
                    llNoItems.setVisibility(View.VISIBLE);
                }
            }
            recyclerAdapter.filterList(ordersFilterList);

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open search and reloads the local list; only when search is closed
        // does it leave the activity.
        if (msearchView.isSearchOpen()) {
            msearchView.closeSearch();
            new AsyncCallForLocalOrders().execute();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoTimer != null)
            autoTimer.cancel();
    }

    /**
     * Keeps rows whose latitude and longitude are both non-zero: a row at lat 12.9, lng 0 is
     * dropped, as is any row that geocoding set to 0,0.
     */
    private List<ConnectionModel> getListWithCoordinates(ArrayList<ConnectionModel> allOdersList) {
        List<ConnectionModel> list = new ArrayList<>();
        for (int i = 0; i < allOdersList.size(); i++) {
            if (allOdersList.get(i).getLat() != 0 && allOdersList.get(i).getLng() != 0) {
                list.add(allOdersList.get(i));
            }
        }
        return list;
    }

    /**
     * Downloads full order details for one order-number string, geocodes each row, stores them and
     * then reloads the list from the database.
     */
    private class AsyncCallForOrders extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            progressBar = new ProgressDialog(OrdersHistory.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Data...");
            progressBar.show();
        }

        // Parsed and geocoded in doInBackground; onPostExecute stores them.
        ConnectionModel[] orderList;

        @Override
        protected String doInBackground(String... params) {

            // params[0] becomes the sOrderNo value of the request; it is empty when the local
            // table has no rows.
            String result = getOrdersList(METHOD_NAME, params[0]);
            try {
                // For a null result Gson returns null and the loop throws; the exception is
                // swallowed here, and onPostExecute handles the null result.
                orderList = new GsonBuilder()
                        .serializeNulls().create().fromJson(result, ConnectionModel[].class);
                for (ConnectionModel connectionModel : orderList) {
                    // Geocoding is a blocking lookup, so it runs here off the UI thread; it sets
                    // coordinates on each model in place.
                    getLocationFromAddress(connectionModel);
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result == null || result.isEmpty()) {
                Toast.makeText(OrdersHistory.this, "No Data Available", Toast.LENGTH_SHORT).show();
                progressBar.dismiss();
            } else {
                try {
                    // Rows are inserted one at a time; if an insert throws, or parsing left
                    // orderList null, the remaining rows are skipped and the list is not reloaded.
                    for (ConnectionModel connectionModel1 : orderList) {
                        dbHelper.insertConnectionDetails(connectionModel1);
                    }
                    progressBar.dismiss();
                    // The reload runs only after the inserts, so the shown list includes the new
                    // rows.
                    new AsyncCallForLocalOrders().execute();
                } catch (Exception e) {
                    progressBar.dismiss();
                }
            }
        }
    }

    /**
     * Geocodes the three address lines joined with commas, asking for up to five matches and
     * taking the first. No match leaves the coordinates untouched; an IOException sets both to 0,
     * so getListWithCoordinates drops the row. Returns the same instance it was given.
     */
    public ConnectionModel getLocationFromAddress(ConnectionModel connectionModel) {
        Geocoder coder = new Geocoder(OrdersHistory.this);
        List<Address> address;
        try {
            address = coder.getFromLocationName(connectionModel.getAddress1() + "," + connectionModel.getAddress2() + "," + connectionModel.getAddress3(), 5);
            if (address == null || address.isEmpty()) {
                return connectionModel;
            }
            Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            connectionModel.setLat(location.getLatitude());
            connectionModel.setLng(location.getLongitude());
            return connectionModel;
        } catch (IOException e) {
            connectionModel.setLat(0);
            connectionModel.setLng(0);
        }
        return connectionModel;
    }

    /**
     * Reloads every stored order off the UI thread, then rebuilds the adapter and the map subset.
     */
    private class AsyncCallForLocalOrders extends AsyncTask<Void, List<ConnectionModel>, List<ConnectionModel>> {

        @Override
        protected void onPreExecute() {

            progressBar = new ProgressDialog(OrdersHistory.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Data...");
            progressBar.show();
        }

        @Override
        protected List<ConnectionModel> doInBackground(Void... voids) {
            // The field is assigned on the background thread; onPostExecute reads the field, which
            // holds the same list as its argument.
            ordersList = dbHelper.fetchOrdersList();
            return ordersList;
        }

        @Override
        protected void onPostExecute(List<ConnectionModel> post) {

            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            unordersList = getListWithCoordinates(ordersList);
            recyclerAdapter = new RecyclerAdapter(OrdersHistory.this, ordersList);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up one order number on the service and shows the reply through TrackOrderAdapter; a
     * false or empty reply falls back to the database list.
     */
    private class AsyncForTrackOrders extends AsyncTask<Void, String, String> {
        String methodName, searchText;

        public AsyncForTrackOrders(String methodNM, String searchText) {
            this.methodName = methodNM;
            this.searchText = searchText;
        }


        @Override
        protected void onPreExecute() {

            progressBar = new ProgressDialog(OrdersHistory.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Data...");
            progressBar.show();
        }


        @Override
        protected String doInBackground(Void... voids) {
            return getSearchList(methodName, searchText);
        }


        /**
         * Unlike getOrdersList, sends only sOrderNo and returns an empty string instead of null on
         * failure, which lets onPostExecute call equals on the result.
         */
        private String getSearchList(String METHOD_NAME, String searchingName) {
            String NAMESPACE = "http://tempuri.org/";
            String SOAP_ACTION = NAMESPACE + METHOD_NAME;
            String URL = Utility.method_url;
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("sOrderNo", searchingName);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                return "";
            }
            return resultString.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.dismiss();

            // A reply of false or an empty string, which includes any failed call, restores the
            // local list and removes the back arrow.
            if (result.equals("false") || result.isEmpty()) {
                ordersList = dbHelper.fetchOrdersList();
                recyclerAdapter = new RecyclerAdapter(OrdersHistory.this, ordersList);
                recyclerView.setAdapter(recyclerAdapter);
                Toast.makeText(OrdersHistory.this, "No Records found", Toast.LENGTH_SHORT).show();
                toolbar.setNavigationIcon(null);
            } else {
                searchList.clear();

                try {
                    // If parsing throws, the exception is swallowed and the previously set adapter
                    // stays in place.
                    ConnectionModel[] trackOrderList = new GsonBuilder().serializeNulls().create().fromJson(result, ConnectionModel[].class);
                    for (ConnectionModel connectionModel : trackOrderList) {
                        searchList.add(connectionModel);
                    }
                    TrackOrderAdapter adapter = new TrackOrderAdapter(OrdersHistory.this, searchList);
                    recyclerView.setAdapter(adapter);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Fetches order-number suggestions for the typed text and loads them into the search dropdown;
     * it shows no progress dialog, so typing is not blocked.
     */
    public class AsyncForSearchOrders extends AsyncTask<Void, String, String> {
        String methodName, searchText;

        public AsyncForSearchOrders(String methodNM, String searchText) {
            this.methodName = methodNM;
            this.searchText = searchText;
        }


        @Override
        protected void onPreExecute() {
        }


        @Override
        protected String doInBackground(Void... voids) {

            // Reuses getOrdersList, so this request also carries payroll and role.
            return getOrdersList(methodName, searchText);
        }

        @Override
        protected void onPostExecute(String result) {

            if (result == null || result.isEmpty()) {
                // An empty or failed reply leaves the previous suggestions in place.
                Toast.makeText(OrdersHistory.this, "Please add proper order no", Toast.LENGTH_SHORT).show();
            } else {
                orderNumberList.clear();

                try {
                    GetOrderNoModel[] orderList = new GsonBuilder().serializeNulls().create().fromJson(result, GetOrderNoModel[].class);
                    for (GetOrderNoModel orderNoModel : orderList) {

                        orderNumberList.add(orderNoModel.getOrder_no());
                    }

                    searchAdapter = new ArrayAdapter<>(OrdersHistory.this, android.R.layout.simple_dropdown_item_1line, orderNumberList);
                    msearchView.setAdapter(searchAdapter);

                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Sends the locally held order numbers to the service, deletes the ones it returns, then
     * starts AsyncCallForOrders whatever the reply.
     */
    private class AsyncCallToRemoveOrders extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            if (isAppFirstStart) {
                isAppFirstStart = false;
                progressBar = new ProgressDialog(OrdersHistory.this);
                progressBar.setCancelable(false);
                progressBar.setMessage("Fetching Data...");
                progressBar.show();

            }

        }

        @Override
        protected String doInBackground(String... params) {

            return RemoveOrder(REORGANIZE_METHOD_NAME, params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // null means the call failed; false and error are treated the same way, so nothing is
            // deleted.
            if (result == null || result.isEmpty() || result.equalsIgnoreCase("false") || result.equalsIgnoreCase("error")) {
                Toast.makeText(OrdersHistory.this, "No Data Available", Toast.LENGTH_SHORT).show();
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            } else {
                try {

                    List<String> listOfRemovableOrders = new ArrayList<>();
                    // The reply is a comma-separated list of order numbers: 1001,1002 deletes two
                    // rows and 1001 deletes one. Parts are not trimmed, so a space after a comma
                    // stays in the number passed to deleteOrder.
                    if (result.contains(",")) {
                        listOfRemovableOrders = Arrays.asList(result.split(","));
                    } else {
                        listOfRemovableOrders.add(result);
                    }

                    for (String orderNo : listOfRemovableOrders) {

                        dbHelper.deleteOrder(orderNo);
                    }
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }


                } catch (Exception e) {
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            }
            // An empty table asks the service with an empty order number; otherwise the order
            // numbers still held are sent, so the download covers what remains after deletion.
            if (dbHelper.countData() <= 0) {
                new AsyncCallForOrders().execute("");
            } else {
                new AsyncCallForOrders().execute(dbHelper.getOrderNo());
            }
        }


    }

    /**
     * Same SOAP pattern with order_nos and assigned_to, where assigned_to comes from
     * Utility.payroll rather than the payroll field read from the intent. Returns null on failure.
     */
    private String RemoveOrder(String METHOD_NAME, String searchingName) {
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String URL = Utility.method_url;
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("order_nos", searchingName);
            request.addProperty("assigned_to", Utility.payroll);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            resultString = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            return null;
        }

        return resultString.toString();
    }

    /**
     * Posts the order JSON to the insert operation; any failure, including a reply that is not a
     * primitive, returns Error, which onPostExecute does not treat as true.
     */
    public String submitOrder(String requestVal) {
        String URL = Utility.method_url;
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "NEW_CON_InsertData");
            request.addProperty("jsonarray", requestVal);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
            androidHttpTransport.call("http://tempuri.org/NEW_CON_InsertData", envelope);
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            return result.toString();
        } catch (Exception e) {
            return "Error";
        }
    }


    /**
     * Submits one order and, only on a case-insensitive true reply, calls updateConnectionData
     * with an empty map, the order number and false.
     */
    public class submitOrderAsync extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        // Order number of this submission; the shared field changes with every queued order
        String submittedOrderNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs inside execute() on the calling UI thread, so this captures
            // orderNo before the timer loop assigns the next one.
            submittedOrderNo = orderNo;
        }

        @Override
        protected String doInBackground(String... jsonData) {
            return submitOrder(jsonData[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                HashMap<String, String> map = new HashMap<>();
                if (s != null && s.equalsIgnoreCase("true")) {
                    map.clear();

                    dbHelper.updateConnectionData(map, submittedOrderNo, false);
                }
            } catch (Exception ex) {
                // Shows the exception message, which may be null.
                Toast.makeText(OrdersHistory.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
