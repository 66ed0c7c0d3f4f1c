/*
 * Loads one job's saved details from the local database on a background thread and submits them as
 * JSON to a SOAP web service, reporting start and outcome through a callback. onPreExecute
 * notifies the delegate first. doInBackground then reads the job model and its JSON rows, and
 * submitOrder builds the request, adds an auth header and posts it to an address built from the
 * stored server IP. The result string goes back to the delegate in onPostExecute. It is the
 * service's response text, null when no response envelope comes back, or "Error" when anything in
 * submitOrder throws.
 */
package com.peltavel.easegis.row.networkhelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row.Utility.Global;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class UploadDataAsync extends AsyncTask<Void, Void, String> {
    private static final String TAG = "UploadDataAsync";
    public AsyncResponse delegate = null;
    RowModel modelJobData;
    String METHOD_NAME = "";
    private Context context;
    private ProgressDialog progressDialog;
    private Encryption encryption;
    private String[] userNameArray;
    private String[] passwordArray;
    private String flagType = "";
    private String jobID = "";

    /**
     * The method argument becomes the SOAP operation name in submitOrder. The delegate must not be
     * null, because both onPreExecute and onPostExecute call it without a check.
     */
    public UploadDataAsync(Context context, String jobID, String method, AsyncResponse delegate) {
        this.context = context;
        this.delegate = delegate;
        this.jobID = jobID;
        this.METHOD_NAME = method;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Created here, before submitOrder runs, because submitOrder uses it to decrypt the header
        // credentials and the server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        DBHelper mDbHelper = new DBHelper(context);
        // modelJobData has to be loaded before submitOrder, which reads the payroll number from
        // it.
        modelJobData = mDbHelper.fetchJobIdDetails(jobID);
        JSONArray jMain = mDbHelper.fetchJobDetailstoSubmit(jobID);
        return submitOrder(jMain.toString());
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

    public String submitOrder(String jsonstring) {
        try {
            SoapObject mChartRawPointsObj = new SoapObject(
                    "http://tempuri.org/", METHOD_NAME);
            mChartRawPointsObj.addProperty("jsonString", jsonstring);
            mChartRawPointsObj.addProperty("payroll_no", modelJobData.getPayrollno());
            mChartRawPointsObj.addProperty("token", Global.token);
            SoapSerializationEnvelope chartDataEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            chartDataEnvelope.headerOut = new Element[1];
            // Takes the entry at index 52 of each credential resource array and decrypts it. If
            // either array has 53 entries or fewer, get throws and the method returns "Error".
            chartDataEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));

            SharedPreferences serverip_log = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is kept encrypted under server_ip and is decrypted before the
            // service path is appended to it.
            String serverip = encryption.decryptOrNull(serverip_log.getString("server_ip", ""));

            SoapSerializationEnvelope chartOutputEnvelope = NetworkHelper.call(context, mChartRawPointsObj, chartDataEnvelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            // A null envelope is passed on as a null result, which callers can tell apart from the
            // "Error" string returned when an exception occurs.
            if (chartOutputEnvelope == null) {
                return null;
            } else {
                // The cast expects a primitive response. A complex response throws
                // ClassCastException, which the catch below turns into "Error".
                SoapPrimitive s1 = (SoapPrimitive) chartOutputEnvelope.getResponse();
                return s1.toString();
            }
        } catch (Exception e) {
            return "Error";
        }
    }

    /**
     * Builds a new mutable copy of the resource array on every call, so callers may change it
     * freely.
     */
    public ArrayList<String> getServiceUsername() {
        String[] s = context.getResources().getStringArray(R.array.service_username);
        List<String> list = Arrays.asList(s);
        return new ArrayList<>(list);
    }

    public ArrayList<String> getServiceCredential() {
        String[] s = context.getResources().getStringArray(R.array.service_pass);
        List<String> list = Arrays.asList(s);
        return new ArrayList<>(list);
    }

    /**
     * processStarted runs on the UI thread before the background work, and processFinish runs
     * after it with the result string.
     */
    public interface AsyncResponse {
        void processStarted();

        void processFinish(String Result);
    }
}
