/*
 * Uploads a list of visit records to the PMP_Visit_Details SOAP method as one JSON array, together
 * with a payroll number. doInBackground serializes the list and posts it through postPmpVisit, and
 * the server's reply string goes unchanged to the delegate's processFinish; the list itself is
 * only read. The result is the reply text, "error" when the call throws, or null when no envelope
 * is returned.
 */
package com.peltavel.easegis.pmp.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.pmp.model.AddVisitModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class PostUploadDataAsync extends AsyncTask<Void, Void, String> {

    private static final String TAG = "PostUploadDataAsync";

    public AsyncResponse delegate = null;
    String METHOD_POST_VISITS = "PMP_Visit_Details";
    /**
     * Read once in doInBackground; a null list serializes to the JSON text null.
     */
    List<AddVisitModel> addVisitModelArrayList;
    private Context context;
    private Encryption encryption;
    String payroll;

    // Constructor
    public PostUploadDataAsync(Context context, String payroll, List<AddVisitModel> addVisitModelArrayList, AsyncResponse delegate) {
        this.context = context;
        this.addVisitModelArrayList = addVisitModelArrayList;
        this.delegate = delegate;
        this.payroll = payroll;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected String doInBackground(Void... voids) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls writes null fields as explicit null keys instead of leaving them out of
        // each object.
        Gson gson = gsonBuilder.serializeNulls().create();
        String json = gson.toJson(addVisitModelArrayList);
        Log.d(TAG, "doInBackground: " + json);

        // No parsing happens here; the caller interprets the reply.
        return postPmpVisit(json, payroll);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

    private String postPmpVisit(String json, String payroll) {
        String result;
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_POST_VISITS);

        // The whole array is sent as one string property named jsonarray.
        request.addProperty("jsonarray", json);
        request.addProperty("payroll_no", payroll);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // Credentials come from entry 52 of the same two resource arrays that the other PMP tasks
        // use.
        String username = encryption.decryptOrNull(getServiceUsername().get(52));
        String password = encryption.decryptOrNull(getServiceCredential().get(52));
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);

        SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String token = encryption.decryptOrNull(prefs.getString("server_ip", ""));

        try {
            envelope = NetworkHelper.call(context, request, envelope,
                    token + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);

            // Null is returned separately from "error" so the caller can tell a missing envelope
            // from a failed call.
            if (envelope == null) {
                return null;
            }

            result = ((SoapPrimitive) envelope.getResponse()).toString();
            Log.d(TAG, "postPmpVisit: " + result);

        } catch (Exception e) {

            // Covers both a call that throws and a reply that is not a single primitive value.
            result = "error";

        }

        return result;
    }

    public ArrayList<String> getServiceUsername() {
        String[] usernameArr = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(usernameArr));
    }

    public ArrayList<String> getServiceCredential() {
        String[] credentialArr = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(credentialArr));
    }

    /**
     * processStarted fires before serializing, and processFinish gets the reply string; both run
     * on the UI thread.
     */
    public interface AsyncResponse {
        void processStarted();

        void processFinish(String result);
    }

}
