/*
 * Searches orders on a SOAP web service as the user types and lists the records of the order the
 * user picks. Text changes start AsyncForSearchOrders, which sends the partial order number with
 * the payroll number and role, and turns the returned JSON array into dropdown entries on the
 * search field. Submitting, or choosing a dropdown entry, starts AsyncForTrackOrders, which shows
 * a non-cancelable progress dialog, fetches the order's records and shows them through
 * TrackOrderAdapter. Both requests decrypt resource credentials and a stored server address, and
 * share the resultString field for the raw reply. Back navigation returns to TabsforOrders with
 * the payroll number and role.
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

public class SearchActivityforJE extends AppCompatActivity {

    RecyclerAdapter recyclerAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    SearchView msearchView;
    DBHelper dbHelper;
    /**
     * Raw reply of whichever request finished last. getOrdersList and getSearchList both reset it
     * to null before calling and then write it from their worker threads.
     */
    SoapPrimitive resultString;
    /**
     * Rebuilt for each detail fetch in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressBar;
    /**
     * Inner text field of the SearchView. Its dropdown holds the fetched order numbers, and a tap
     * on an entry starts the detail fetch.
     */
    SearchView.SearchAutoComplete searchAutoComplete;
    ArrayAdapter<String> searchAdapter;
    Encryption encryption;
    /**
     * SOAP operation whose reply lists the order numbers matching a partial query.
     */
    public String METHOD_FOR_SEARCH_ORDERS = "NEW_CON_Search_OrderNo_List";
    /**
     * SOAP operation whose reply holds the full records for one order number.
     */
    public String METHOD_NAME = "NEW_CON_Search_OrderNo";
    ArrayList<ConnectionModel> ordersList = new ArrayList<>();
    ArrayList<String> orderNos = new ArrayList<>();
    /**
     * Rows shown by TrackOrderAdapter. The list is cleared and refilled only when a detail reply
     * arrives.
     */
    ArrayList<ConnectionModel> searchList = new ArrayList<>();
    /**
     * Dropdown entries, rebuilt from each AsyncForSearchOrders reply.
     */
    ArrayList<String> orderNumberList = new ArrayList<>();
    Toolbar toolbar;
    /**
     * Read from the launching intent. It is sent as user_type and passed back when leaving with
     * the back button.
     */
    String role;
    String[] orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snewconn_search);
        // This has to exist before initViews wires any listener, because every request decrypts
        // through this instance.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        initViews();

        msearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                // Clearing focus closes the keyboard before the blocking dialog opens.
                msearchView.clearFocus();
                new AsyncForTrackOrders(METHOD_NAME, query).execute();
                // With false, the SearchView still performs its default submit action after this
                // listener.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Detaching the adapter hides the last order's records while a new query is typed.
                recyclerView.setAdapter(null);
                filter(newText);
                // Every text change sends a request, including an empty query when the field is
                // cleared.
                new AsyncForSearchOrders(METHOD_FOR_SEARCH_ORDERS, newText).execute();
                // True tells the SearchView the change was handled, so its own suggestion handling
                // is skipped.
                return true;
            }
        });

        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Changing the text fires onQueryTextChange too, which empties the list and queues
                // a dropdown fetch before the detail fetch below.
                searchAutoComplete.setText("" + selectedItem);
                msearchView.clearFocus();
                new AsyncForTrackOrders(METHOD_NAME, selectedItem).execute();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow just finishes this screen. Only onBackPressed relaunches
                // TabsforOrders with the payroll number and role.
                finish();
                Utility.hideKeyboard(SearchActivityforJE.this);
            }
        });
    }

    /**
     * Depends on setContentView having run, since all views come from the inflated layout. It sets
     * the toolbar as the action bar with an up arrow, styles the search text and sets a vertical
     * layout on the result list.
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
        // Html.fromHtml renders the hint in light grey, while typed text is set to black just
        // below.
        msearchView.setQueryHint(Html.fromHtml("<font color = #C0C0C0>" + getResources().getString(R.string.search_hint) + "</font>"));
        EditText editText = msearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        editText.setTextColor(Color.BLACK);

        recyclerView = findViewById(R.id.head_recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(SearchActivityforJE.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        searchAutoComplete = (SearchView.SearchAutoComplete) msearchView.findViewById(R.id.search_src_text);
        // AutoCompleteTextView treats any threshold of 0 or less as 1, so suggestions can filter
        // from the first typed character.
        searchAutoComplete.setThreshold(0);

        // Null if the launching intent did not supply a role.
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
     * Loads the order numbers that match the typed text in the background and puts them in the
     * search field's dropdown. It shows no dialog, so typing continues freely.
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
            // getOrdersList swallows all exceptions and returns an empty string on failure, so
            // this call does not throw.
            return getOrdersList(methodName, searchText);
        }

        @Override
        protected void onPostExecute(String result) {
            // Every failure path produces an empty reply: a network error, a null envelope or any
            // exception. Each one shows this toast.
            if (result == null || result.isEmpty()) {
                Toast.makeText(SearchActivityforJE.this, "Please add proper order no", Toast.LENGTH_SHORT).show();
            } else {
                orderNumberList.clear();
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();
                    // The reply must be a JSON array of objects. A malformed reply throws and is
                    // ignored below, which leaves orderNumberList empty.
                    GetOrderNoModel[] getOrderNoModel = gson.fromJson(result, GetOrderNoModel[].class);

                    for (GetOrderNoModel getOrderNoModel_ : getOrderNoModel) {
                        orderNumberList.add(getOrderNoModel_.getOrder_no());
                    }
                    // Each reply gets a fresh adapter, so the dropdown shows the latest reply to
                    // complete.
                    searchAdapter = new ArrayAdapter<>(SearchActivityforJE.this, android.R.layout.simple_dropdown_item_1line, orderNumberList);
                    searchAutoComplete.setAdapter(searchAdapter);
                    searchAutoComplete.setThreshold(0);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs on the AsyncForSearchOrders worker thread. It builds a SOAP 1.1 request with the
     * partial order number, Utility.payroll and role, adds an authentication header from decrypted
     * resource credentials, and posts it to the service path under the decrypted server address.
     * The reply comes back as the text of resultString, or as an empty string when none was
     * stored.
     */
    private String getOrdersList(String methodName, String searchText) {
        try {
            SoapObject Request = new SoapObject("http://tempuri.org/", methodName);
            Request.addProperty("sOrderNo", searchText);
            Request.addProperty("payroll_no", Utility.payroll);
            Request.addProperty("user_type", role);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Each credential array must have at least 24 entries. Otherwise get throws
            // IndexOutOfBoundsException, which the empty catch absorbs.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            // The encrypted server address is read on each request, so an updated value applies to
            // the next call.
            SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ip = sp.getString("server_ip", "");
            ip = encryption.decryptOrNull(ip);
            String link = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            // Reset just before the call, so a null envelope returns an empty string rather than
            // an earlier reply.
            resultString = null;
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(SearchActivityforJE.this, Request, envelope, link, 6000000);
            if (envelope1 != null) {
                // Expects a single primitive. Any other response type fails the cast and is
                // caught.
                resultString = (SoapPrimitive) envelope1.getResponse();
            }
        } catch (Exception e) {
        }
        return resultString != null ? resultString.toString() : "";
    }

    /**
     * Loads the whole string array resource each time and copies it into a new list. Callers
     * decrypt a single entry from it.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUsername = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(serviceUsername));
    }

    /**
     * Same pattern over the service_pass array.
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
            // Shown on the UI thread before the request. It is not cancelable, so only
            // onPostExecute can close it.
            progressBar = new ProgressDialog(SearchActivityforJE.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Data...");
            progressBar.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return getSearchList(methodName, searchText);
        }

        /**
         * Sends just the order number, without payroll_no or user_type. A null resultString after
         * any failure becomes an empty string on return.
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

                resultString = null;
                SoapSerializationEnvelope envelope1 = NetworkHelper.call(SearchActivityforJE.this, Request, envelope, link, 6000000);
                if (envelope1 != null) {
                    resultString = (SoapPrimitive) envelope1.getResponse();
                }
            } catch (Exception e) {
                resultString = null;
            }
            return resultString != null ? resultString.toString() : "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Closing the dialog first releases the screen on every outcome, including no records.
            progressBar.dismiss();
            // Exactly "false" counts as no match, as does the empty string returned on failure.
            // getSearchList never returns null, so equals is safe to call.
            if (result.equals("false") || result.isEmpty()) {
                Toast.makeText(SearchActivityforJE.this, "No Records found", Toast.LENGTH_SHORT).show();
            } else {
                // Cleared only after a reply arrives, so a failed fetch keeps the earlier rows in
                // the list.
                searchList.clear();
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();
                    // Expects a JSON array of records. A parse error is swallowed, leaving the
                    // list empty and no adapter attached.
                    ConnectionModel[] connectionModelArray = gson.fromJson(result, ConnectionModel[].class);

                    for (ConnectionModel connectionModel : connectionModelArray) {
                        searchList.add(connectionModel);
                    }
                    // Built around searchList itself, which the next successful fetch clears and
                    // refills.
                    TrackOrderAdapter trackOrderadapter = new TrackOrderAdapter(SearchActivityforJE.this, searchList);
                    recyclerView.setAdapter(trackOrderadapter);
                    // Keeps the keyboard hidden while the records are on screen, even when the
                    // window regains focus.
                    SearchActivityforJE.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Utility.hideKeyboard(this);
        Intent intent = new Intent(SearchActivityforJE.this, TabsforOrders.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("payroll", Utility.payroll);
        intent.putExtra("role", role);
        startActivity(intent);
        finish();
    }
}
