/*
 * Sends a list of SafetyAuditModel records to a SOAP web service off the UI thread and hands the
 * reply to a caller-supplied AsyncResponse. onPreExecute calls processStarted; doInBackground
 * turns the list into a JSON array with Gson and posts it with the payroll number; onPostExecute
 * passes the result string to processFinish. One Encryption instance, built in the constructor,
 * decrypts the header credentials from string-array resources and the server address from shared
 * preferences.
 */
package com.peltavel.easegis.safetyaudit.network;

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
import com.peltavel.easegis.safetyaudit.model.SafetyAuditModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class SaveSafetyAuditDataAsync extends AsyncTask<Void, Void, String> {

    String METHOD_SAVE_SAFETY_AUDIT_DATA = "Safety_Audit_InsertData";
    private Context context;
    /**
     * Both onPreExecute and onPostExecute call this without a null check, so the constructor must
     * receive a non-null delegate.
     */
    public AsyncResponse delegate = null;
    private List<SafetyAuditModel> safetyAuditModelList;
    private static final String TAG = "SaveSafetyAuditDataAsync";
    private Encryption encryption;
    private String payroll;

    public interface AsyncResponse {
        void processStarted();
        void processFinish(String result);
    }

    public SaveSafetyAuditDataAsync(Context context,String payroll, List<SafetyAuditModel> safetyAuditModelList, AsyncResponse delegate) {
        this.context = context;
        this.safetyAuditModelList = safetyAuditModelList;
        this.delegate = delegate;
        this.payroll=payroll;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    @Override
    protected String doInBackground(Void... voids) {

        // serializeNulls writes null fields as explicit JSON nulls instead of dropping their keys;
        // an empty list becomes [].
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        String jsonArray = gson.toJson(safetyAuditModelList);

        Log.d(TAG, "doInBackground: " + jsonArray);
        return postSafetyAuditData(jsonArray,payroll);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

    private String postSafetyAuditData(String jsonArray,String payroll) {

        // The namespace, the method name and the property names jsonarray and payroll_no together
        // form the SOAP call that the service must recognise.
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_SAVE_SAFETY_AUDIT_DATA);
        request.addProperty("jsonarray",jsonArray);
        request.addProperty("payroll_no",payroll);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Takes entry 23 from each resource array, so both arrays need at least 24 items; this
        // runs outside the try, so a failure here does not become the error string.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

        String response;

        SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

        // Three results reach processFinish: null when NetworkHelper.call returns null, the SOAP
        // primitive's text on success, and error when any exception is thrown, including a
        // ClassCastException from a response that is not a primitive.
        try {
            SoapSerializationEnvelope soapSerializationEnvelope = NetworkHelper.call(context, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            if (soapSerializationEnvelope == null) {
                return null;
            }
            response = ((SoapPrimitive) soapSerializationEnvelope.getResponse()).toString();
            Log.d(TAG, "postSafetyAuditData: " + response);
        } catch (Exception ex) {
            response = "error";
        }
        return response;
    }

    public ArrayList<String> getServiceUsername() {
        // Reads the resource array again on each call and copies it into a new mutable list.
        String[] userNames = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(userNames));
    }

    public ArrayList<String> getServiceCredential() {
        String[] passwords = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(passwords));
    }
}
