/*
 * Fetches the user's order history from a SOAP web service, caches it in the local INCR database
 * and lists the cached rows. onViewCreated finds the views, decrypts the payroll number and
 * session token from preferences, and starts GET_ORDER_HISTORY with them. In the background the
 * task builds an authenticated request, calls the service at the stored server address and
 * replaces the history table with the returned rows. onPostExecute then reads the table back, so
 * the list shows whatever the cache holds, not the raw response.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.HistoryOrderModel;
import com.peltavel.easegis.inc_recovery_wap.adapter.HistoryOrderAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class HistoryFragment extends Fragment {


    /**
     * SOAP operation name placed in the request; it has to match the service's method name.
     */
    public static final String METHOD_NAME_HISTORYORDER_DETAILS = "RCV_PENDING_SUBMIT_HIST_DETAILS";
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    private SharedPreferences loginSessionPrefs;

    Context context;
    RecyclerView history_recyclerView;
    ImageView imageServer;
    RelativeLayout rl_nodata;
    RecyclerView.LayoutManager layoutManager;
    List<HistoryOrderModel> incRecoveryList = new ArrayList<>();
    /**
     * SOAP namespace for the request; together with the method name it identifies the remote
     * operation.
     */
    private String _NAMESPACE = "http://tempuri.org/";
    String Payroll_no;
    Encryption encryption;

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inner task uses this context and the views below when it finishes, so the fragment
        // must still hold them at that point.
        context = getContext();
        history_recyclerView = (RecyclerView) view.findViewById(R.id.historyRecycler);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        imageServer = (ImageView)view.findViewById(R.id.img_server);
        history_recyclerView.setHasFixedSize(true);

        //to use linear recyclerview
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        history_recyclerView.setLayoutManager(layoutManager);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        loginSessionPrefs = context.getSharedPreferences("session_log", Context.MODE_PRIVATE);
        String Session_Token = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        // The payroll number and token arrive in doInBackground as params[0] and params[1], in
        // that order.
        new GET_ORDER_HISTORY().execute(Payroll_no,Session_Token);
    }

    /**
     * Copies the service_username array into a list. The task reads index 23, so the array needs
     * at least 24 entries; otherwise get throws, which doInBackground turns into "error".
     */
    public ArrayList<String> getServiceUsername() {
        String[] stringUsername = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> mServiceUsername;
        mServiceUsername = new ArrayList<>(Arrays.asList(stringUsername));
        return mServiceUsername;
    }

    /**
     * Same as getServiceUsername but for service_pass, read at the same index 23 so that username
     * and credential pair up.
     */
    public ArrayList<String> getServiceCredential() {
        String[] stringCredential = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> mServiceCredential;
        mServiceCredential = new ArrayList<>(Arrays.asList(stringCredential));
        return mServiceCredential;
    }

    //CHECK ALL OBJECTS FOR NULL (anyType{})
    public String checkAnytype(String object) {
        // ksoap2 renders an empty element as the text "anyType{}", which is mapped to "NA"; for
        // example "anyType{}" becomes "NA" and "12345" stays "12345". A null argument throws
        // NullPointerException.
        return object.equals("anyType{}") ? "NA" : object;
    }
    /**
     * Returns "true" when rows were stored, "false" when the service sent an empty result, and
     * "error" when any step threw; onPostExecute does not look at this value.
     */
    public class GET_ORDER_HISTORY extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;
        DbhelperINCR dbhelperINCR;
        /**
         * This field shadows the fragment's encryption field; each run creates its own instance in
         * doInBackground.
         */
        Encryption encryption;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the network work starts, and dismissed in
            // onPostExecute.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Fetching order history.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String resultTmp = "";
            String Payroll_no = params[0];
            String Session_Token = params[1];
            try {
                encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                dbhelperINCR = new DbhelperINCR(context);
                SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_HISTORYORDER_DETAILS);

                request.addProperty("payroll_no", Payroll_no);
                request.addProperty("token", Session_Token);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                // Both values come from index 23 of their arrays and are decrypted before being
                // put into the SOAP header.
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

                SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                // The decrypted server address is used as the prefix of the service path, so it
                // must hold the scheme and host.
                String ip = encryption.decryptOrNull(prefs.getString("server_ip", ""));

                String _URL = ip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";
                // ksoap2 puts a SoapFault rather than a SoapObject into bodyIn when the service
                // returns a fault. The cast then throws and the run ends with "error".
                SoapObject response = (SoapObject) NetworkHelper.call(context, request, envelope, _URL,60000).bodyIn;

                // The response is expected to hold the data under the first property, then its
                // second property. Any other shape throws a cast or index error, caught as
                // "error".
                SoapObject soapPrimitiveData = (SoapObject) response.getProperty(0);
                SoapObject soapPrimitiveProtrait = (SoapObject) soapPrimitiveData.getProperty(1);

                // An empty data set clears the cache, so the list shown afterwards has no rows.
                if (soapPrimitiveProtrait.toString().equals("anyType{}")){
                    dbhelperINCR.deleteAllHistoryOrders();
                    resultTmp = "false";
                } else {
                    SoapObject soapPrimitive = (SoapObject) soapPrimitiveProtrait.getProperty(0);
                    // The table is cleared only after the rows container has been read. A failure
                    // before this point leaves the previous history in place, while a failure
                    // inside the loop leaves a partly filled table.
                    dbhelperINCR.deleteAllHistoryOrders();
                    // Each child is one order. Its sixteen named fields pass through checkAnytype
                    // in the order insertHistoryOrders expects its parameters.
                    for (int i = 0; i < soapPrimitive.getPropertyCount(); i++) {
                        SoapObject obj = (SoapObject) soapPrimitive.getProperty(i);

                        dbhelperINCR.insertHistoryOrders(checkAnytype(obj.getPropertyAsString("ORDER_NO")),checkAnytype(obj.getPropertyAsString("ORDER_TYPE")),checkAnytype(obj.getPropertyAsString("PLANNER_GROUP")),
                                checkAnytype(obj.getPropertyAsString("ACTIVITY_TYPE")),checkAnytype(obj.getPropertyAsString("MOBILE_TRANSACTION_DATE_NEW")),checkAnytype(obj.getPropertyAsString("OLD_MTR_RDG_MODE")),
                                checkAnytype(obj.getPropertyAsString("OVERDUE_AMOUNT")),checkAnytype(obj.getPropertyAsString("NAME")),checkAnytype(obj.getPropertyAsString("SERIAL_NO")),
                                checkAnytype(obj.getPropertyAsString("MRU")),checkAnytype(obj.getPropertyAsString("PRIORITY")),checkAnytype(obj.getPropertyAsString("ADDRESS")),
                                checkAnytype(obj.getPropertyAsString("CONTRACT_ACC_NO")),checkAnytype(obj.getPropertyAsString("TELEPHONE_NO")),checkAnytype(obj.getPropertyAsString("CO_ID")),checkAnytype(obj.getPropertyAsString("REASON_FOR_PENDING")));
                    }
                    resultTmp = "true";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "error";
            }
            return resultTmp;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Guards against dismissing a dialog that is no longer showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Reads from the database whatever the result string was, so after a failure the
            // previous or partial cache is what appears.
            incRecoveryList = dbhelperINCR.getHistoryOrders();
            HistoryOrderAdapter applicationAdapter = new HistoryOrderAdapter(getContext(), incRecoveryList);
            applicationAdapter.setHasStableIds(true);
            history_recyclerView.setAdapter(applicationAdapter);
            // Visibility changes only when there are rows; with an empty list the views keep
            // whatever state they already had.
            if (incRecoveryList.size() > 0) {
                history_recyclerView.setVisibility(View.VISIBLE);
                rl_nodata.setVisibility(View.GONE);
            }
        }
    }
}
