/*
 * Asks a SOAP web service for the details of one notification number on a background thread, then
 * hands the response text and the parsed response body to a callback. The constructor prepares the
 * decryptor. onPreExecute notifies the delegate, and doInBackground calls CallWebservices, which
 * builds the request with the configured method name. It also adds an auth header from decrypted
 * resource strings and an address from the encrypted server IP in shared preferences. The body is
 * kept in root, and onPostExecute passes it on together with the result. Both stay null when the
 * call returns no envelope, and on failure the result is "error".
 */
package com.peltavel.easegis.row.networkhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.pmp.db.PmpDbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class WebservicesAsync extends AsyncTask<Void, Void, String> {
    private static final String TAG = "WebservicesAsync";
    public AsyncResponse delegate = null;
    SoapObject root;
    /**
     * This default is always replaced, because the only constructor assigns its METHOD argument.
     */
    String METHOD_NAME = "ROWAPP_getdetails";
    SharedPreferences loginSessionPrefs;
    private Context context;
    private Encryption encryption;
    private String payrollNo;
    private String token;
    private String notificationNo;
    PmpDbHelper dbHelper;

    public WebservicesAsync(Context context, String notificationNo, String METHOD, AsyncResponse delegate) {
        this.context = context;
        this.notificationNo = notificationNo;
        this.METHOD_NAME = METHOD;
        this.delegate = delegate;
        // Created in the constructor, so it is ready before CallWebservices runs on the background
        // thread.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new PmpDbHelper(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected String doInBackground(Void... unused) {
        String str = notificationNo;

        String status = CallWebservices(str);
        if (status == null) {
            return null;
        } else if (status.equalsIgnoreCase("false")
                || status.equalsIgnoreCase("error")) {
        } else {

        }

        // Null, "false", "error" and response text all reach the delegate unchanged.
        return status;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // root was written in doInBackground. AsyncTask guarantees that work finishes before this
        // runs, so the value is visible here.
        delegate.processFinish(result, root);
    }

    private String CallWebservices(String notification_no) {
        String result = null;
        SoapObject rq = new SoapObject("http://tempuri.org/", METHOD_NAME);
        rq.addProperty("notificationno", notification_no);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Index 52 of both credential arrays is decrypted. Shorter arrays make get throw here,
        // outside the try block below.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));

        SharedPreferences serverip_log = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverip = encryption.decryptOrNull(serverip_log.getString("server_ip", ""));

        // Any exception during the call, or while reading the body, is reported as the string
        // "error".
        try {
            envelope = NetworkHelper.call(context, rq, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            // Returning here leaves root null, so the delegate receives null for both arguments.
            if (envelope == null) {
                return null;
            } else {
                // If the body is not a SoapObject, the cast throws and the catch reports "error"
                // while root stays null.
                root = (SoapObject) envelope.bodyIn;
                result = root.toString();
            }
        } catch (Exception e) {
            SoapFault re = (SoapFault) envelope.bodyIn;
            result = "error";
        }
        return result;
    }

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
     * processFinish receives the result string together with root.
     */
    public interface AsyncResponse {
        void processStarted();

        void processFinish(String Result, SoapObject soapObject);
    }


}
