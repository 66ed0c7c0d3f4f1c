/*
 * Lists the orders with the "status" argument and, when the local database holds no rows at all,
 * fills it first from a SOAP web service. onCreateView reads the arguments, binds the RecyclerView
 * and calls populateOrdersList, which either reads the database and sets tab 0's count or starts
 * AsyncforFetchOrders. That task shows a blocking progress dialog, calls getOrdersList off the
 * main thread, parses the JSON reply into ConnectionModel rows, stores each one, reloads the list
 * and sets the counts of tabs 0 to 3 from master status codes "2" to "5". getOrdersList builds the
 * request from payroll and role, adds an authentication header from decrypted resource strings and
 * targets a server address kept encrypted in shared preferences. onResume reloads from the
 * database and refreshes tab 0.
 */
package com.peltavel.easegis.newconnection.fragment.head;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.activity.HeadActivity;
import com.peltavel.easegis.newconnection.adapter.HeadStatusAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FragmentPendingOrders extends Fragment
{
    RecyclerView recyclerView;
    DBHelper dbHelper;
    MaterialSearchView msearchView;
    ProgressDialog progressBar;
    Encryption encryption;

    public ArrayList<ConnectionModel> ordersList= new ArrayList<>();
    /**
     * SOAP operation name, used both as the request's method and its namespace-qualified element.
     */
    public String METHOD_NAME = "NEW_CON_getNewConnDetails";
    SoapPrimitive resultString;
    /**
     * getStatus starts as "" while payroll and role stay null until onCreateView reads the
     * arguments.
     */
    String getStatus="",payroll,role;
    ArrayList<ConnectionModel> allordersList = new ArrayList<>();
    HeadActivity headActivity=new HeadActivity();
    /**
     * These four lists hold one status each only to be counted for the tab labels after a fetch.
     */
    ArrayList<ConnectionModel> ordersList1 = new ArrayList<>();
    ArrayList<ConnectionModel> ordersList2 = new ArrayList<>();
    ArrayList<ConnectionModel> ordersList3 = new ArrayList<>();
    ArrayList<ConnectionModel> ordersList4= new ArrayList<>();
    /**
     * Kept as a field, so it holds the last reply between calls; every successful path of
     * getOrdersList reassigns it.
     */
    String returnStr="";

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate(R.layout.fragment_pending_orders, null, false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Decrypts the credentials and server address in getOrdersList, so it has to be built
        // before populateOrdersList can start a fetch.
        encryption=Encryption.getDefault("Key","Salt",new byte[16]);
        dbHelper = new DBHelper(getActivity());
        dbHelper.getWritableDatabase();
        // Unlike in onResume, these reads sit outside any try block, so this fragment requires an
        // arguments Bundle.
        getStatus=getArguments().getString("status");
        payroll=getArguments().getString("payroll");
        role=getArguments().getString("role");
        // Has to precede populateOrdersList, which uses the recyclerView assigned here.
        initViews(view);

        populateOrdersList();

        return view;
    }

    RecyclerView.LayoutManager layoutManager;
    HeadStatusAdapter recyclerAdapter;
    private void initViews(View v)
    {
        // Only binds the view; populateOrdersList sets the layout manager.
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
    }

    private void populateOrdersList()
    {

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        FragmentActivity activity = getActivity();
        // Any stored row makes the database the only source; the service is called only when
        // countData returns 0, and a status with no rows then just shows an empty list.
        if (dbHelper.countData() > 0)
        {
            ordersList = dbHelper.fetchOrderByStatus(getStatus);

            recyclerAdapter = new HeadStatusAdapter(getActivity(), ordersList,getStatus,payroll,role);
            recyclerView.setAdapter(recyclerAdapter);

            if (activity instanceof HeadActivity)
            {
                HeadActivity tabFragment1 = (((HeadActivity) activity));

                if(ordersList.size()>0)
                {
                    // Example: 7 rows with getStatus give tab 0 the label "7"; an empty result
                    // gives "0".
                    tabFragment1.UpdateTabCount(0, String.valueOf(ordersList.size()));

                }
                else tabFragment1.UpdateTabCount(0, "0");



            }

        }
        else {
            // Local database is empty, load the orders from the web service
            new AsyncforFetchOrders().execute();
        }
    }

    /**
     * The String result is the raw reply: null when getOrdersList failed, "" when no envelope came
     * back, otherwise JSON text.
     */
    private class AsyncforFetchOrders extends AsyncTask<Void, String, String>
    {

        protected void onPreExecute()
        {
            // Not cancelable, and dismissed first thing in onPostExecute, so it closes on every
            // outcome.
            progressBar = new ProgressDialog(getActivity());
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Orders...");
            progressBar.show();
        }

        protected String doInBackground(Void... arg0)
        {
            String responseString = null;
            // The order number is sent as an empty string.
            String order="";
            responseString = getOrdersList(METHOD_NAME,order);
            return responseString;

        }

        protected void onPostExecute(final String response)
        {
            progressBar.dismiss();

            // Null comes from an exception inside getOrdersList, while "" comes from a null
            // envelope, so each gets its own message.
            if (response == null)
            {
                Toast.makeText(getActivity(), "Unable to fetch orders", Toast.LENGTH_SHORT).show();
            }
            else if (response.isEmpty())
            {
                Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
            }
            else
            {

                ordersList.clear();
                try
                {

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    Gson gson = gsonBuilder.create();

                   // Expects a JSON array; a single object or malformed text throws and ends in
                   // the "Unable to load orders" toast, after any rows already stored in this loop
                   // stay stored.
                   ConnectionModel[]connectionModels = gson.fromJson(response, ConnectionModel[].class);

                    for(ConnectionModel connectionModel: connectionModels)
                    {
                        dbHelper.insertConnectionDetails(connectionModel);
                    }

                    // Reads back from the database instead of using the parsed array, so the list
                    // shows only rows whose status matches getStatus.
                    ordersList= dbHelper.fetchOrderByStatus(getStatus);


                    recyclerAdapter = new HeadStatusAdapter(getActivity(), ordersList,getStatus,payroll,role);
                    recyclerView.setAdapter(recyclerAdapter);

                    FragmentActivity activity = getActivity();

                    if (activity instanceof HeadActivity)
                    {
                        HeadActivity tabFragment = (((HeadActivity) activity));


                        // ordersList1 is refreshed only when the database now holds rows;
                        // otherwise it keeps its earlier contents.
                        if(dbHelper.countData()>0)
                        {
                            ordersList1 =dbHelper.fetchOrderByStatus(dbHelper.getOrderStatusfromMaster("2"));

                        }

                        ordersList2 =dbHelper.fetchOrderByStatus(dbHelper.getOrderStatusfromMaster("3"));
                        ordersList3 =dbHelper.fetchOrderByStatus(dbHelper.getOrderStatusfromMaster("4"));
                        ordersList4 =dbHelper.fetchOrderByStatus(dbHelper.getOrderStatusfromMaster("5"));



                        // Example: after a fetch with 2 rows under code "2" and 1 under code "5",
                        // the tabs read "2", "0", "0" and "1".
                        tabFragment.UpdateTabCount(0, String.valueOf(ordersList1.size()));
                        tabFragment.UpdateTabCount(1, String.valueOf(ordersList2.size()));
                        tabFragment.UpdateTabCount(2, String.valueOf(ordersList3.size()));
                        tabFragment.UpdateTabCount(3, String.valueOf(ordersList4.size()));

                    }






                }catch(Exception e)
                {
                    Toast.makeText(getActivity(), "Unable to load orders", Toast.LENGTH_SHORT).show();
                }



            }


        }
    }
    /**
     * Runs on the background thread and returns null on any exception, "" when NetworkHelper gives
     * no envelope, or the reply text.
     */
    private String getOrdersList(String Method, String order)
    {

        try {


            SoapObject request = new SoapObject("http://tempuri.org/", Method);
            // All three values go into the request as named properties; payroll and role come from
            // the arguments.
            request.addProperty("sOrderNo", order);
            request.addProperty("payroll_no",payroll);
            request.addProperty("user_type",role);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Authentication header built from the encrypted service credentials
            envelope.headerOut = new Element[1];
            // Takes the same position from both resource arrays so the username and credential
            // stay paired, then decrypts each before building the header.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            // The stored server address is encrypted and defaults to "" when absent; the fixed
            // service path is appended after decryption.
            SharedPreferences spRef_log = getActivity().getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String str = encryption.decryptOrNull(spRef_log.getString("server_ip", ""));
            String WebServiceUrl = str + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            SoapSerializationEnvelope envelope1 =NetworkHelper.call(getActivity(),request, envelope, WebServiceUrl, 6000000);

            if(envelope1 != null)
            {
                // A reply that is not a SOAP primitive fails this cast, which the catch below
                // turns into null.
                resultString = (SoapPrimitive) envelope1.getResponse();
                returnStr = resultString.toString();
            }
            else
                returnStr = "";
        }
        catch(Exception e)
        {
            return  null ;

        }

        return returnStr ;
    }



    /**
     * Also runs right after onCreateView, and may run while a fetch is still pending, in which
     * case it lists what the database holds at that moment.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        try
        {

            getStatus = getArguments().getString("status");
            payroll=getArguments().getString("payroll");
            role=getArguments().getString("role");

            // Clears the old instance, which the previous adapter may still reference, before the
            // field is replaced.
            ordersList.clear();

            ordersList= dbHelper.fetchOrderByStatus(getStatus);
            recyclerAdapter = new HeadStatusAdapter(getActivity(), ordersList,getStatus,payroll,role);
            recyclerView.setAdapter(recyclerAdapter);

            recyclerAdapter.notifyDataSetChanged();
            FragmentActivity activity = getActivity();

            if (activity instanceof HeadActivity)
            {
                HeadActivity tabFragment = (((HeadActivity) activity));

                if(ordersList.size()>0)
                {
                    tabFragment.UpdateTabCount(0, String.valueOf(ordersList.size()));

                }
                else tabFragment.UpdateTabCount(0, "0");
            }






        }
        catch (Exception e)
        {}
    }



    /**
     * Builds a new modifiable list from the string array on every call; getOrdersList calls it
     * once per request.
     */
    public ArrayList<String> getServiceUsername()
    {

        String[] serviceUserNames = getResources().getStringArray(R.array.service_username);
        ArrayList<String> usernameList = new ArrayList<>(Arrays.asList(serviceUserNames));
        return usernameList;
    }

    /**
     * Same pattern as getServiceUsername, reading the service_pass array, whose positions pair
     * with the username array.
     */
    public ArrayList<String> getServiceCredential()
    {
        String[] serviceCredentials = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> passwordList = new ArrayList<>(Arrays.asList(serviceCredentials));
        return passwordList;
    }
}
