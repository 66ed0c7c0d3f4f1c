/*
 * Shows an order list that is kept in a local database and synchronized with a SOAP web service.
 * onCreate wires up the list, a swipe-to-refresh and a timer whose first run fires at once and
 * then repeats. When online, each run does three things in turn: ResuffleOrderList asks the server
 * which submitted orders to remove, SendOrderAsyncTask uploads each order still pending in the
 * database through insertOrderData, and GetOrderListAsyncTask fetches the order list and writes it
 * into the database. Every redraw goes through getOrderDetailsFromDatabase, which reloads the
 * shared OrderIdLIst field from the database; the sort dialog then reorders that field in place.
 * UIblock is set when a fetch starts and cleared when its result is handled, and while it is set
 * onResume does not reload the list.
 */
package com.peltavel.easegis.inc.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc.adapter.INCOrderAdapter;
import com.peltavel.easegis.inc.dbHelper.DBHelperINC;
import com.peltavel.easegis.inc.model.OrderID;
import com.peltavel.easegis.oms.helpers.ConnectionDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class INCOrderActivity extends MyBaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Name of the preferences file from which onCreate reads the encrypted payroll number.
     */
    public static final String user_log_prefs = "User_Log";
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Each SOAP action is built by appending the method name to the namespace string, so renaming
     * a method here keeps its action in step.
     */
    private static String METHOD_NAME1 = "INC_Mobile_OrderDetails_Prod";
    private static String METHOD_NAME_FetchInstantOrders = "INC_FetchOrderList";
    private static String SOAP_ACTION1 = "http://tempuri.org/" + METHOD_NAME1;
    private static String SOAP_ACTION_FetchInstantOrders =  "http://tempuri.org/" + METHOD_NAME_FetchInstantOrders;
    private static String METHOD_NAME_RESUFFLE_ORDER = "INC_ReshuffleOrderList";
    private static String SOAP_ACTION_RESUFFLE_ORDER =  "http://tempuri.org/" + METHOD_NAME_RESUFFLE_ORDER;
    private final String METHOD_NAME = "INC_Insert_MobileOrder";
    private final String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
    /**
     * Column keys of a pending-order row; the timer reads the same keys as literal strings, so a
     * renamed column must change there as well.
     */
    private static final String COLUMN_CANCEL_REASON = "reason_for_cancel";
    private static final String COLUMN_REJECT_REASON = "reason_for_reject";
    private static final String COLUMN_REMOVAL_REASON = "reason_for_removal";
    private static final String COLUMN_REPLACE_REASON = "reason_for_replace";
    private static final String COLUMN_ABNORMALITIES = "abnormalities";
    private static final String COLUMN_HIST_READING = "history_meter_reading";
    private static final String COLUMN_INSTALL_YPE = "install_type";
    private static final String COLUMN_LOAD_DETAILS = "load_details";
    private static final String COLUMN_METER_MRI = "meter_mri";
    private static final String COLUMN_METER_NO = "meter_number";
    private static final String COLUMN_MTR_READING = "meter_reading";
    private static final String COLUMN_OLD_MTR_NO = "old_meter_no";
    private static final String COLUMN_OLD_MTR_READING = "old_meter_reading";
    private static final String COLUMN_ORDER_NUMBER = "orderno";
    private static final String COLUMN_PREMISE_TYPE = "premise_type";
    private static final String COLUMN_SEAL_NO = "seal_number";
    private static final String COLUMN_REMARKS = "remarks";
    private static final String COLUMN_STRUCTURE_TYPE = "structure_type";
    private static final String COLUMN_TAPPING_NO = "tapping_number";

    String[] myoids, myoname, myoaddress, myoamount, myodays;
    /**
     * Static, so it is shared by every instance of this activity: each onCreate replaces it with a
     * new timer, and onDestroy cancels whichever timer it holds at that moment.
     */
    private static Timer autoUpdate;
    Spinner myspinner;
    TextView order_no_text, meter_unit_text, serial_no_text, overdue_amt_text, cust_name_text, city_text;
    DBHelperINC dbHelper;
    String[] sort_field;
    int count;
    boolean expandable;
    ArrayList<String> arraylist = new ArrayList<>();
    Dialog dialog;
    Toolbar toolbar;
    SwipeRefreshLayout mswipeRefreshLayout;
    SharedPreferences LoginDetails;
    String payrollNo = "";

    Encryption encryption;
    SharedPreferences loginSessionPrefs;
    ListView listView;
    ProgressDialog progressDialog;
    INCOrderAdapter adapter;
    String string, ord_no, viewflag, result;
    /**
     * fetchLiveData is set only by the "get orders" menu item, is read in
     * GetOrderListAsyncTask.doInBackground to choose the fetch method, and is reset in
     * onPostExecute.
     */
    Boolean UIblock = false,fetchLiveData=false;
    /**
     * The orders on screen. getOrderDetailsFromDatabase replaces the whole list, the sort dialog
     * reorders it in place, and onPause clears it.
     */
    ArrayList<OrderID> OrderIdLIst = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_order);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // Decrypted once here; the timer, the swipe and the menu all reuse this payroll number as
        // the user identifier in their requests.
        payrollNo = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // Back on the progress dialog only dismisses the dialog and does not close the activity.
        progressDialog = new ProgressDialog(INCOrderActivity.this) {
            @Override
            public void onBackPressed() {
                progressDialog.dismiss();
            }
        };
        dbHelper = new DBHelperINC(getApplicationContext());
        listView = (ListView) findViewById(R.id.la_list);
        order_no_text = (TextView) findViewById(R.id.la_lv_orderno_txt);
        meter_unit_text = (TextView) findViewById(R.id.la_lv_meterunit_txt);
        serial_no_text = (TextView) findViewById(R.id.la_lv_serialno_txt);
        overdue_amt_text = (TextView) findViewById(R.id.la_lv_overdueamt_txt);
        cust_name_text = (TextView) findViewById(R.id.la_lv_name_txt);
        city_text = (TextView) findViewById(R.id.la_lv_city_txt);
        sort_field = getResources().getStringArray(R.array.order_details);
        // A tap first marks the order as viewed in the database and then opens the details screen,
        // passing the tapped OrderID as the extra "order_details".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                OrderID order = (OrderID) parent.getItemAtPosition(position);
                dbHelper.update_view_flag_order(order.getOrdno());
                Intent intent = new Intent(view.getContext(), INCOrderDetails.class);
                intent.putExtra("order_details",order);
                startActivity(intent);
            }
        });

        mswipeRefreshLayout = findViewById(R.id.activity_order_swipe_refresh_layout);
        mswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online: start a server fetch and block onResume reloads until it is handled.
                // Offline: show what the database already holds and lift the block.
                if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                    UIblock = true;

                    new GetOrderListAsyncTask().execute(payrollNo);
                    // The refresh indicator is hidden as soon as the task is queued, not when the
                    // fetch ends; the list updates later from onPostExecute.
                    mswipeRefreshLayout.setRefreshing(false);
                } else {
                    getOrderDetailsFromDatabase();
                    UIblock = false;
                    mswipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        // Every two minutes: upload pending orders and refresh the order list
        autoUpdate = new Timer();
        // TimerTask runs on the timer's own thread, so the work is posted to the UI thread, where
        // AsyncTask.execute must be called and views may be touched. The delay of 0 starts the
        // first sync right after onCreate, and the period of 120000 ms repeats it.
        autoUpdate.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    public void run() {
                        if(ConnectionDetector.isInternetConnection(getApplicationContext())) {
                            UIblock = true;

                            // On AsyncTask's default serial executor these tasks run one after
                            // another in the order they are queued here: the removal check first,
                            // then each upload, then the list fetch. The fetch therefore starts
                            // only after the uploads queued before it have finished.
                            new ResuffleOrderList().execute();

                            ArrayList<OrderID> OrderIdLIst = new ArrayList<>();
                            // Rows that have not been sent yet; each row becomes its own upload
                            // task.
                            ArrayList<HashMap<String, String>> groupList = dbHelper.getSendOrderList();

                            if (groupList.size() > 0) {
                                for (int i = 0; i < groupList.size(); i++) {
                                    HashMap<String, String> groupMap = groupList.get(i);
                                    // The argument order is the contract with
                                    // SendOrderAsyncTask.doInBackground, which reads the values by
                                    // position 0 to 18, from abnormalities first to tapping_number
                                    // last. Adding or moving a field needs both places changed.
                                    new SendOrderAsyncTask().execute(
                                            groupMap.get("abnormalities"),
                                            groupMap.get("history_meter_reading"),
                                            groupMap.get("install_type"),
                                            groupMap.get("load_details"),
                                            groupMap.get("meter_mri"),
                                            groupMap.get("meter_number"),
                                            groupMap.get("meter_reading"),
                                            groupMap.get("old_meter_no"),
                                            groupMap.get("old_meter_reading"),
                                            groupMap.get("orderno"),
                                            groupMap.get("premise_type"),
                                            groupMap.get("reason_for_cancel"),
                                            groupMap.get("reason_for_reject"),
                                            groupMap.get("reason_for_removal"),
                                            groupMap.get("reason_for_replace"),
                                            groupMap.get("remarks"),
                                            groupMap.get("seal_number"),
                                            groupMap.get("structure_type"),
                                            groupMap.get("tapping_number")

                                    );
                                }
                            }

                            new GetOrderListAsyncTask().execute(payrollNo);

                        } else {
                            // Offline: redraw from the database and clear UIblock so that onResume
                            // may reload again.
                            getOrderDetailsFromDatabase();
                            UIblock = false;
                        }
                    }
                });
            }
        }, 0, 120000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the shared timer stops further sync runs once the activity is gone; any
        // exception from cancel is ignored.
        try {
            if(autoUpdate!=null){
                autoUpdate.cancel();
            }
        }catch(Exception e){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inc_order, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_getorders:
                // Set before execute, because doInBackground reads the field on the worker thread
                // to pick the instant-fetch method for this request.
                fetchLiveData = true;
                new GetOrderListAsyncTask().execute(payrollNo);
                break;

            case R.id.sort:
                final ListView listviewsort;
                // The dialog pairs a spinner of sort fields, filled from the order_details string
                // array, with a two-entry direction list. The spinner position selects the getter
                // in the switch below, so the array's order must match cases 0 to 5: getOrdno,
                // getOverdueamt, getName, getMru, getCity, getSerialno.
                final Dialog dialog = new Dialog(INCOrderActivity.this);
                dialog.setContentView(R.layout.activity_custom_dialog);
                final Spinner myspinner = (Spinner) dialog.findViewById(R.id.popup_spinner);
                myspinner.setAdapter(new ArrayAdapter(INCOrderActivity.this, android.R.layout.simple_spinner_dropdown_item, sort_field));

                listviewsort = (ListView) dialog.findViewById(R.id.sort_type);
                // arraylist is a field that outlives the dialog, and these two entries are
                // appended on every opening. They are removed again through arrayAdapter.clear()
                // on a pick or a cancel, so the next dialog shows exactly two entries.
                arraylist.add("High to Low");
                arraylist.add("Low to High");
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);

                listviewsort.setAdapter(arrayAdapter);
                listviewsort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int selected_spinner_position = myspinner.getSelectedItemPosition();
                        // Position 0 ("High to Low") swaps the comparator arguments to sort in
                        // descending order; position 1 uses the same getters in ascending order.
                        // For example, order numbers 1, 3, 2 become 3, 2, 1 under position 0 and
                        // 1, 2, 3 under position 1.
                        if (position == 0) {
                            switch (selected_spinner_position) {
                                case 0:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls2.getOrdno().compareTo(ls1.getOrdno());
                                        }
                                    });
                                    // The sort works on OrderIdLIst in place; a fresh adapter is
                                    // set so that the list view redraws in the new order.
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 1:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls2.getOverdueamt().compareTo(ls1.getOverdueamt());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 2:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls2.getName().compareTo(ls1.getName());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 3:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls2.getMru().compareTo(ls1.getMru());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 4:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls2.getCity().compareTo(ls1.getCity());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 5:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls2.getSerialno().compareTo(ls1.getSerialno());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;
                            }
                            // A spinner selection alone changes nothing; only tapping a direction
                            // sorts. After that the direction list is emptied and detached and the
                            // dialog is closed.
                            arrayAdapter.clear();
                            listviewsort.setAdapter(null);
                            dialog.dismiss();
                        } else if (position == 1) {
                            switch (selected_spinner_position) {
                                case 0:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls1.getOrdno().compareTo(ls2.getOrdno());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 1:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls1.getOverdueamt().compareTo(ls2.getOverdueamt());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 2:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls1.getName().compareTo(ls2.getName());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 3:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls1.getMru().compareTo(ls2.getMru());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 4:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls1.getCity().compareTo(ls2.getCity());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;

                                case 5:
                                    Collections.sort(OrderIdLIst, new Comparator<OrderID>() {
                                        @Override
                                        public int compare(OrderID ls1, OrderID ls2) {
                                            return ls1.getSerialno().compareTo(ls2.getSerialno());
                                        }
                                    });
                                    adapter = new INCOrderAdapter(INCOrderActivity.this, OrderIdLIst);
                                    listView.setAdapter(adapter);
                                    break;
                            }
                            arrayAdapter.clear();
                            listviewsort.setAdapter(null);
                            dialog.dismiss();
                        }

                    }
                });
                dialog.show();
                dialog.setCancelable(true);
                // A cancel by back press or outside tap does the same cleanup as a pick but leaves
                // OrderIdLIst in its current order.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        arrayAdapter.clear();
                        listviewsort.setAdapter(null);
                    }
                });


                break;

            case R.id.view_history:
                Intent i = new Intent(INCOrderActivity.this, AttendOrderActivity.class);
                startActivity(i);
                break;

            case R.id.mn_exit:
                finish();
                break;


            default:
                break;
        }
        return true;
    }


    /**
     * Sends the payroll number and the comma-joined numbers of submitted orders, and returns the
     * service's reply as text, or "error" if the call or the cast throws. It makes a blocking
     * network call on the calling thread, which is why ResuffleOrderList calls it from
     * doInBackground.
     */
    public String getOrderNoforRemoval(String payrollno, String orderNos) {

        String ordernolist = "";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_RESUFFLE_ORDER);
        request.addProperty("payrollNo", payrollno);
        request.addProperty("orderNos_String", orderNos);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Every request on this screen carries the same authentication header, built from
        // decrypted service credentials. Each request goes to a fixed service path under the
        // server address decrypted from the "serverip_log" preferences.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull( getServiceUsername().get(51)), encryption.decryptOrNull( getServiceCredential().get(51)));

        SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(sp.getString("server_ip", ""));

        String URL = serverip+ "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";


        try {
            // The response is cast to SoapPrimitive; a reply of any other shape throws
            // ClassCastException, which the catch turns into "error".
            SoapPrimitive sa = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 120000).getResponse();

            ordernolist = sa.toString();
        } catch (Exception exception) {
            Log.e("Error",exception.toString());
            return "error";
        }

        return ordernolist;
    }

    /**
     * The single path for redrawing the list: it reloads every order from the database into
     * OrderIdLIst, sets a new adapter and writes the row count into the title, for example "Order
     * List : 12" for twelve rows.
     */
    private void getOrderDetailsFromDatabase() {
        OrderIdLIst = (ArrayList<OrderID>) dbHelper.getallOrders();
        adapter = new INCOrderAdapter(this, OrderIdLIst);
        listView.setAdapter(adapter);
        count = listView.getAdapter().getCount();
        setTitle("Order List" + " : " + count);
    }

    /**
     * Fetches the orders for the payroll number passed as the only execute argument.
     * doInBackground returns the raw reply or "error", and onPostExecute parses the reply, stores
     * the orders in the database and redraws the screen.
     */
    private class GetOrderListAsyncTask extends AsyncTask<String, Void, String> {

        public GetOrderListAsyncTask () {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param ) {

            SoapObject request ;
            if(fetchLiveData)
                request  = new SoapObject(NAMESPACE, METHOD_NAME_FetchInstantOrders);
            else
                request  = new SoapObject(NAMESPACE, METHOD_NAME1);

            String payroll = param[0];
            request.addProperty("payroll_no", payroll);



            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull( getServiceUsername().get(51)), encryption.decryptOrNull( getServiceCredential().get(51)));

            SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverip = encryption.decryptOrNull(sp.getString("server_ip", ""));

            String URL = serverip+ "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";

            try {
                // Same reply handling as getOrderNoforRemoval: the primitive's text, or "error" on
                // any exception.
                SoapPrimitive sa = (SoapPrimitive) NetworkHelper.call(INCOrderActivity.this, request, envelope, URL, 120000).getResponse();
                return sa.toString();
            } catch (Exception exception) {
                Log.e("Error",exception.toString());
                return "error";
            }

        }
        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(String result) {
            try {
                // Reset first, so the next fetch from the timer or the swipe uses the regular
                // method unless the menu sets the flag again.
                fetchLiveData = false;
                if (result != null) {

                    ArrayList<String> ordernoList = new ArrayList<>();

                    // "false", "error", "no data" and the empty string are the replies that carry
                    // no orders. Each one redraws from the database and clears UIblock, and only
                    // "false" and "error" show a toast.
                    if(result.equals("false"))
                    {
                        Toast.makeText(INCOrderActivity.this,
                                "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
                        getOrderDetailsFromDatabase();
                        UIblock = false;
                    }else if (result.equals("error"))
                    {
                        Toast.makeText(INCOrderActivity.this,
                                "Connection Error", Toast.LENGTH_SHORT).show();
                        getOrderDetailsFromDatabase();
                        UIblock = false;
                    }else if(result.equals("no data") || result.equals(""))
                    {
                        getOrderDetailsFromDatabase();
                        UIblock = false;
                    }else{

                        // Orders are separated by '$', their fields by '#'
                        String[] splOrders = result.split("\\$");
                        // Each order needs at least 19 '#'-separated fields, and index 0 is the
                        // order number. For "A1#f1#...#f18$B2#g1#...#g18" the loop stores A1 and
                        // B2. A record with fewer fields throws ArrayIndexOutOfBoundsException,
                        // which the outer catch turns into a generic toast; records stored before
                        // it stay in the database.
                        String[] splParam;
                        for(int i =0; i<splOrders.length; i++){
                            splParam = splOrders[i].split("#");
                            ordernoList.add(splParam[0]);
                            dbHelper.Add_Orders(splParam[0],splParam[1],splParam[2],
                                    splParam[3],splParam[4],splParam[5],
                                    splParam[6],splParam[7],splParam[8],
                                    splParam[9],splParam[10],splParam[11],
                                    splParam[12],splParam[13],splParam[14],
                                    splParam[15],splParam[16],splParam[17],splParam[18]
                            );
                        }
                        getOrderDetailsFromDatabase();
                        UIblock = false;

                    }
                    // Reached for parsed orders and for "no data" or empty replies. The collected
                    // order numbers, an empty list in the latter two cases, go to the helper with
                    // the "NOT IN" selector. Skipping "false" and "error" means a failed fetch
                    // never reaches this delete call.
                    if (!result.equals("false") && !result.equals("error"))
                        dbHelper.delete_Order_From_OrderDetails(ordernoList,"NOT IN");
                }
                else {
                    // A null reply only shows a toast; the list is not redrawn.
                    Toast.makeText(INCOrderActivity.this,
                            "Connection Error", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Toast.makeText(INCOrderActivity.this,
                        "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Uploads one order's 19 fields plus the payroll number in a single call. It returns true only
     * when the reply's text parses as true through Boolean.valueOf, which accepts "true" in any
     * case; any other text, or an exception, gives false. The call blocks on the network, so it
     * runs inside SendOrderAsyncTask.doInBackground.
     */
    public boolean insertOrderData(String payroll,String abnormalities, String history_meter_reading, String install_type,
                                   String load_details, String meter_mri, String meter_number,
                                   String meter_reading, String old_meter_no, String old_meter_reading,
                                   String order_no, String premise_type, String reason_for_cancel,
                                   String reason_for_reject, String reason_for_removal, String reason_for_replace,
                                   String remarks, String seal_number, String structure_type, String tapping_number ) {

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        request.addProperty("payroll", payroll);
        request.addProperty("abnormalities", abnormalities);
        request.addProperty("history_meter_reading", history_meter_reading);
        request.addProperty("install_type", install_type);
        request.addProperty("load_details", load_details);
        request.addProperty("meter_mri", meter_mri);
        request.addProperty("meter_number", meter_number);
        request.addProperty("meter_reading", meter_reading);
        request.addProperty("old_meter_no", old_meter_no);
        request.addProperty("old_meter_reading", old_meter_reading);
        request.addProperty("order_no", order_no);
        request.addProperty("premise_type", premise_type);
        request.addProperty("reason_for_cancel", reason_for_cancel);
        request.addProperty("reason_for_reject", reason_for_reject);
        request.addProperty("reason_for_removal", reason_for_removal);
        request.addProperty("reason_for_replace", reason_for_replace);
        request.addProperty("remarks", remarks);
        request.addProperty("seal_number", seal_number);
        request.addProperty("structure_type", structure_type);
        request.addProperty("tapping_number", tapping_number);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull( getServiceUsername().get(51)), encryption.decryptOrNull( getServiceCredential().get(51)));

        SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(sp.getString("server_ip", ""));

        String URL = serverip+ "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";

        try {
            SoapPrimitive sa = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 120000).getResponse();
            return Boolean.valueOf(sa.toString());
        }catch(Exception e) {
            return false;
        }



    }

    /**
     * One instance is created per pending row. doInBackground copies the positional arguments into
     * fields so that onPostExecute still has Order_no when it marks the row as sent.
     */
    private class SendOrderAsyncTask extends AsyncTask<String, Void, Boolean> {
        String mtr_no = "";
        String mtr_reading = "";
        String old_mtr_no = "";
        String old_mtr_reading = "";
        String seal_no = "";
        String tap_no = "";
        String premise_type = "";
        String instl_type = "";
        String rej_type = "";
        String replace_reason = "";
        String cancel_reason = "";
        String removal_reason = "";
        String load_details = "";
        String hist_mtr_reading = "";
        String abnormalities = "";
        String mtr_mri = "";
        String structure_type = "";
        String remarks = "";
        String Order_no = "";
        String payroll = "";

        @Override
        public void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... param) {
            try {
                // The payroll number comes from the activity field rather than the arguments, so
                // execute passes only the 19 order values.
                payroll = payrollNo;
                abnormalities = param[0];
                hist_mtr_reading = param[1];
                instl_type = param[2];
                load_details = param[3];
                mtr_mri = param[4];
                mtr_no = param[5];
                mtr_reading = param[6];
                old_mtr_no = param[7];
                old_mtr_reading =param[8];
                Order_no = param[9];
                premise_type = param[10];
                cancel_reason = param[11];
                rej_type = param[12];
                removal_reason = param[13];
                replace_reason = param[14];
                remarks = param[15];
                seal_no = param[16];
                structure_type = param[17];
                tap_no = param[18];

                // Any exception while reading the arguments, for example when fewer than 19 are
                // passed, falls through to the false return below.
                return insertOrderData(payroll,abnormalities, hist_mtr_reading, instl_type,
                        load_details, mtr_mri, mtr_no,
                        mtr_reading, old_mtr_no, old_mtr_reading,
                        Order_no, premise_type, cancel_reason,
                        rej_type, removal_reason, replace_reason,
                        remarks, seal_no, structure_type, tap_no );

            } catch (Exception exception) {
            }
            return false;
        }

        public void onPostExecute(Boolean response) {
            // On success the row is marked sent in the database and the list is redrawn. On
            // failure only a toast appears, and the row's send flag is left unchanged.
            if(response){
                dbHelper.update_send_flag_order(Order_no);
                getOrderDetailsFromDatabase();
            }else{
                Toast.makeText(INCOrderActivity.this, "Error in submitting data.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onPause() {
        // Empties the order list while the screen is hidden; onResume rebuilds it from the
        // database.
        super.onPause();
        OrderIdLIst.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While UIblock is true a fetch is still pending, and its onPostExecute will redraw, so
        // the reload here is skipped.
        if(!UIblock)
            getOrderDetailsFromDatabase();
    }
    /**
     * Asks the server which submitted orders should be removed from the device, then deletes them
     * locally. doInBackground joins the numbers of submitted orders with a trailing comma; for
     * example, orders 101 and 102 give "101,102,".
     */
    private class ResuffleOrderList extends AsyncTask<Void, Void, String> {
        ArrayList<OrderID> OrderList = new ArrayList<>();
        String ordernolist = "";

        protected String doInBackground(Void... params) {

            // The database is read on the worker thread, and when there are no submitted orders
            // "cancel" is returned without any network call.
            OrderList = (ArrayList<OrderID>) dbHelper.getSubmittedOrders();
            if(OrderList.size()>0){
                for (OrderID order : OrderList) {
                    ordernolist = ordernolist + order.getOrdno()+",";
                }
            }else{
                return "cancel";
            }


            return getOrderNoforRemoval(payrollNo, ordernolist);

        }

        public void onPostExecute(String result){

            // Replies of "cancel", "false" or "nodata" leave the database untouched; any other
            // reply is read as a comma-separated list of order numbers.
            if(result.equals("cancel")){
            }else if(result.equals("false")){
            }else if(result.equals("nodata")){
            }else{
                // split drops trailing empty strings, so "101,102," yields ["101","102"]. The
                // fixed-size list from Arrays.asList goes to the helper with the "IN" selector,
                // and the screen is then redrawn.
                String OrderArr[] = result.split(",");
                List OrderList = Arrays.asList(OrderArr);

                dbHelper.delete_Order_From_UpdatedOrderDetails(OrderList,"IN");
                getOrderDetailsFromDatabase();
            }

        }
    }

}
