/*
 * Searches orders on a SOAP web service as the user types, then shows the records of the order the
 * user picks. Each text change clears the result list and starts AsyncForSearchOrders, which sends
 * the partial order number with the payroll number and role. It fills the search field's dropdown
 * with the order numbers that come back as a JSON array. Submitting the query, or tapping a
 * dropdown entry, starts AsyncForTrackOrders, which blocks the screen with a progress dialog,
 * fetches that order's records and binds them to the RecyclerView through TrackOrderAdapter. Both
 * tasks build the same authenticated envelope from resource credentials and a stored server
 * address, and both write the raw reply into the shared resultString field.
 */
package com.peltavel.easegis.newconnection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.adapter.RecyclerAdapter;
import com.peltavel.easegis.newconnection.adapter.TrackOrderAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.model.GetOrderNoModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class SearchActivity extends AppCompatActivity {

    RecyclerAdapter recyclerAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    SearchView msearchView;
    DBHelper dbHelper;
    /**
     * Raw SOAP reply. Both task types write it from their worker threads, so it holds the reply of
     * whichever request finished last.
     */
    SoapPrimitive resultString;
    /**
     * A new dialog is created in each AsyncForTrackOrders.onPreExecute and dismissed in its
     * onPostExecute, so this field references only the most recent one.
     */
    ProgressDialog progressBar;
    /**
     * The SearchView's inner text field. Its dropdown lists the order numbers from
     * AsyncForSearchOrders, and its item clicks start the detail fetch.
     */
    SearchView.SearchAutoComplete searchAutoComplete;
    ArrayAdapter<String> searchAdapter;
    Encryption encryption;

    /**
     * SOAP operation that returns the order numbers matching a partial query; they feed the
     * dropdown.
     */
    public String METHOD_FOR_GET_ORDERS = "NEW_CON_Search_OrderNo_List";
    /**
     * SOAP operation that returns the full records for one order number; they feed the
     * RecyclerView.
     */
    public String METHOD_NAME = "NEW_CON_Search_OrderNo";
    ArrayList<ConnectionModel> ordersList = new ArrayList<>();
    ArrayList<String> orderNos = new ArrayList<>();
    /**
     * Backing list for TrackOrderAdapter. It is cleared and refilled only when a detail reply
     * arrives.
     */
    ArrayList<ConnectionModel> searchList = new ArrayList<>();
    /**
     * Dropdown entries. The list is cleared before each AsyncForSearchOrders reply is parsed.
     */
    ArrayList<String> orderNumberList = new ArrayList<>();
    /**
     * Last reply text from getOrdersList. Every failure path resets it to empty, so a failed call
     * never returns an earlier reply.
     */
    String returnStr = "";
    Toolbar toolbar;
    /**
     * Taken from the launching intent. It is sent as user_type on dropdown requests and passed
     * back in onBackPressed.
     */
    String role;
    String[] orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snewconn_search);
        // This must be set before any listener can fire, because both request builders call
        // decryptOrNull on this instance.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        initViews();

        msearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                // Removing focus from the search field closes the keyboard before the progress
                // dialog appears.
                msearchView.clearFocus();
                new AsyncForTrackOrders(METHOD_NAME, query).execute();
                // Returning false lets the SearchView also run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The previous order's detail rows vanish as soon as the text changes, so old
                // details never sit beside a new query.
                recyclerView.setAdapter(null);
                filter(newText);
                // One request is sent per text change. Clearing the field sends a request with an
                // empty query.
                new AsyncForSearchOrders(METHOD_FOR_GET_ORDERS, newText).execute();
                // Returning true marks the change as handled, so the SearchView does not run its
                // own suggestion handling.
                return true;
            }
        });

        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Setting the text also fires onQueryTextChange. That clears the result list and
                // starts a new dropdown fetch ahead of the detail fetch below.
                searchAutoComplete.setText("" + selectedItem);
                msearchView.clearFocus();
                new AsyncForTrackOrders(METHOD_NAME, selectedItem).execute();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow only closes this screen. It does not relaunch
                // HeadActivity the way onBackPressed does.
                finish();
                Utility.hideKeyboard(SearchActivity.this);
            }
        });
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout. It
     * installs the toolbar as the action bar with an up arrow, styles the search field and sets up
     * a vertical result list.
     */
    private void initViews() {
        dbHelper = new DBHelper(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper.getWritableDatabase();

        msearchView = findViewById(R.id.head_search_view);
        msearchView.setIconifiedByDefault(false);
        msearchView.setQueryHint(Html.fromHtml("<font color = #C0C0C0>" + getResources().getString(R.string.search_hint) + "</font>"));
        EditText editText = msearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        editText.setTextColor(Color.BLACK);

        recyclerView = findViewById(R.id.head_recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        searchAutoComplete = (SearchView.SearchAutoComplete) msearchView.findViewById(R.id.search_src_text);
        // AutoCompleteTextView raises a threshold of 0 or less to 1, so the dropdown filters from
        // the first typed character.
        searchAutoComplete.setThreshold(0);
        // This is null when the launching intent carries no role extra.
        role = getIntent().getStringExtra("role");
    }

    public void filter(String text) {
        ArrayList<ConnectionModel> filteredlist = new ArrayList<>();

        try {
            for (ConnectionModel item : ordersList) {
                if (item.getOrderno().toLowerCase().contains(text.toLowerCase())) {
                    filteredlist.add(item);
                } else if (filteredlist.isEmpty()) {
                }
            }
            recyclerAdapter.filterList(filteredlist);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the order numbers that match the typed text off the UI thread and installs them as
     * the dropdown. It shows no progress dialog, so typing is never interrupted.
     */
    public class AsyncForSearchOrders extends AsyncTask<Void, String, String> {
        String methodName;
        String searchText;


        public AsyncForSearchOrders(String methodNM, String searchText) {
            this.methodName = methodNM;
            this.searchText = searchText;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // getOrdersList catches every exception and returns an empty string on failure, so
            // this never throws.
            return getOrdersList(methodName, searchText);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty reply covers a network failure, a null envelope and any exception in
            // getOrdersList, and all of them show the same toast.
            if (result == null || result.isEmpty()) {
                Toast.makeText(SearchActivity.this, "Please add proper order no", Toast.LENGTH_SHORT).show();
            } else {
                orderNumberList.clear();
                try {

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();
                    // A JSON array of objects is expected. A malformed reply throws, the exception
                    // is swallowed below, and orderNumberList stays empty.
                    GetOrderNoModel[] getOrderNoModel = gson.fromJson(result, GetOrderNoModel[].class);

                    for (GetOrderNoModel getOrderNoModel_ : getOrderNoModel) {
                        orderNumberList.add(getOrderNoModel_.getOrder_no());
                    }
                    // A fresh adapter is built for each reply, so the dropdown reflects the most
                    // recent reply to complete.
                    searchAdapter = new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_dropdown_item_1line, orderNumberList);
                    searchAutoComplete.setAdapter(searchAdapter);
                    searchAutoComplete.setThreshold(0);
                } catch (Exception e) {


                }
            }
        }
    }

    /**
     * Runs on the AsyncForSearchOrders worker thread. It builds a SOAP 1.1 request carrying the
     * partial order number, Utility.payroll and role, and adds an authentication header built from
     * decrypted resource credentials. It then posts the request to the service path under the
     * decrypted server address. Any exception, including a failed cast of the response, ends in an
     * empty string.
     */
    private String getOrdersList(String methodName, String searchText) {
        try {
            SoapObject Request = new SoapObject("http://tempuri.org/", methodName);
            Request.addProperty("sOrderNo", searchText);
            Request.addProperty("payroll_no", Utility.payroll);
            Request.addProperty("user_type", role);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Both resource arrays need at least 24 entries. A shorter array throws
            // IndexOutOfBoundsException, which the catch turns into an empty reply.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            // The encrypted server address is read from preferences on every request, so a changed
            // address takes effect on the next call.
            SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ip = sp.getString("server_ip", "");
            ip = encryption.decryptOrNull(ip);
            String link = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            // A null envelope is treated the same as an exception and yields an empty string.
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(SearchActivity.this, Request, envelope, link, 6000000);
            if (envelope1 != null) {
                // A single primitive reply is expected. A complex object fails this cast and falls
                // into the catch.
                resultString = (SoapPrimitive) envelope1.getResponse();
                returnStr = resultString.toString();
            } else {
                returnStr = "";
            }
        } catch (Exception e) {
            returnStr = "";
        }
        return returnStr;
    }

    /**
     * Reads the whole string array resource on every call and copies it into a new list. Callers
     * use one encrypted entry from it.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUsername = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(serviceUsername));
    }

    /**
     * Same as getServiceUsername but over the service_pass array; the caller decrypts the chosen
     * entry.
     */
    public ArrayList<String> getServiceCredential() {
        String[] serviceUsername = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(serviceUsername));
    }


    //For Auto Selection of Orders//
    private class AsyncForTrackOrders extends AsyncTask<Void, String, String> {
        String searchText;
        String methodName;

        public AsyncForTrackOrders(String methodNM, String text) {
            this.methodName = methodNM;
            this.searchText = text;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request. The dialog cannot be cancelled, so the
            // screen stays blocked until onPostExecute dismisses it, whatever the outcome.
            progressBar = new ProgressDialog(SearchActivity.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Data...");
            progressBar.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return getSearchList(methodName, searchText);
        }

        /**
         * Sends only the order number, with no payroll_no or user_type. Failure is reported by
         * leaving resultString null, which becomes an empty string on return.
         */
        private String getSearchList(String methodName, String searchText) {
            try {
                SoapObject Request = new SoapObject("http://tempuri.org/", methodName);
                Request.addProperty("sOrderNo", searchText);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

                SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
                String ip = sp.getString("server_ip", "");
                ip = encryption.decryptOrNull(ip);
                String link = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

                SoapSerializationEnvelope envelope1 = NetworkHelper.call(SearchActivity.this, Request, envelope, link, 6000000);
                if (envelope1 != null) {
                    resultString = (SoapPrimitive) envelope1.getResponse();
                } else {
                    resultString = null;
                }
            } catch (Exception e) {
                resultString = null;
            }
            return resultString != null ? resultString.toString() : "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the result is checked, so every outcome releases it,
            // including no records.
            progressBar.dismiss();
            // A reply of exactly "false" counts as no match, as does the empty string that
            // getSearchList returns on failure. getSearchList never returns null, so calling
            // equals cannot throw.
            if (result.equals("false") || result.isEmpty()) {
                Toast.makeText(SearchActivity.this, "No Records found", Toast.LENGTH_SHORT).show();
            } else {
                // The list is cleared only once a reply has arrived, so a failed fetch leaves
                // earlier rows in searchList.
                searchList.clear();
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();
                    // A JSON array of records is expected. A parse error is swallowed, which
                    // leaves the list cleared and no adapter set.
                    ConnectionModel[] connectionModelArray = gson.fromJson(result, ConnectionModel[].class);

                    for (ConnectionModel connectionModel : connectionModelArray) {
                        searchList.add(connectionModel);
                    }
                    // The adapter receives searchList itself, which the next successful fetch
                    // clears and refills.
                    TrackOrderAdapter trackOrderadapter = new TrackOrderAdapter(SearchActivity.this, searchList);
                    recyclerView.setAdapter(trackOrderadapter);
                    // Keeps the soft keyboard hidden while the results are showing, even if the
                    // window regains focus.
                    SearchActivity.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Utility.hideKeyboard(this);
        Intent intent = new Intent(SearchActivity.this, HeadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("payroll", Utility.payroll);
        intent.putExtra("role", role);
        startActivity(intent);
        finish();
    }
}
