/*
 * Calls the EaseGIS_ClearData SOAP operation off the main thread and hands the reply text to a
 * callback supplied by the caller. onPreExecute tells the delegate that the work has started.
 * doInBackground builds a SOAP 1.1 request whose auth header takes its username and credential
 * from one entry of two string-array resources, decrypted with the task's Encryption instance. The
 * server base address is read from SharedPreferences and decrypted the same way. The reply text,
 * or "Error2" on failure, reaches processFinish on the UI thread. The delegate must not be null,
 * because both callbacks call it without a check.
 */
package com.peltavel.easegis.dashboard.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CheckClearDataFlag extends AsyncTask<Void, Void, String> {


    private static final String TAG = "CheckClearDataFlag";
    private Context context;
    private String _NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_EASE_GIS_CLEAR_DATA = "EaseGIS_ClearData";
    private Encryption encryption;
    private static final String K = "Key", S = "Salt";
    private static final byte[] IV = new byte[16];
    public AsyncResponse delegate = null;

    public CheckClearDataFlag(final Context context, AsyncResponse delegate) {
        this.context = context;
        this.delegate = delegate;
        // One Encryption instance, built from fixed key, salt and IV values, decrypts both the
        // header values and the stored server address.
        encryption = Encryption.getDefault(K, S, IV);

    }

    @Override
    protected String doInBackground(Void... voids) {
        SoapObject request;
        request = new SoapObject(_NAMESPACE, METHOD_EASE_GIS_CLEAR_DATA);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Both values come from entry 23 of their arrays. If either array has fewer than 24
        // entries, get throws here, outside the try, so the task fails instead of returning
        // "Error2".
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        final String CONFIG_NAME = "serverip_log";
        SharedPreferences sharedpref = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        final String KEY_SERVER = "server_ip";
        // The stored address is encrypted; once decrypted, the fixed service path is appended to
        // it to form the endpoint URL.
        String urls = sharedpref.getString(KEY_SERVER, "");
        urls = encryption.decryptOrNull(urls);
        try {
            envelope = NetworkHelper.call(context, request, envelope, (urls + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 60000);
            Object response = envelope.getResponse();
            // A null response makes toString throw, which the catch below turns into "Error2".
            return response.toString();

        } catch (Exception e) {
            try {
                // If the body holds a SOAP fault, it is logged; when the body is not a fault, the
                // cast fails and the inner catch ignores it. The caller only ever sees "Error2".
                SoapFault fault = (SoapFault) envelope.bodyIn;
                Log.e("Fault_1 service", fault.toString());
            } catch (Exception exc) {
            }
            Log.e("Fault_1 service", e.toString());
            return "Error2";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        delegate.processStarted();

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the UI thread with the reply text or "Error2".
        delegate.processFinish(s);
    }

    /**
     * Callback pair: processStarted is called before the request, and processFinish is called with
     * its result.
     */
    public interface AsyncResponse {
        void processStarted();

        void processFinish(String res);
    }

    /**
     * Each call reads the service_username resource array again and copies it into a new list, so
     * position 23 depends on how that resource is ordered.
     */
    public ArrayList<String> getServiceUsername() {
        final String serviceDetailUserNames[] = context.getResources().getStringArray(R.array.service_username);
        final ArrayList<String> serviceUsername = new ArrayList<>(Arrays.asList(serviceDetailUserNames));
        return serviceUsername;
    }

    /**
     * Same as getServiceUsername, but for the service_pass array; its entries must line up by
     * position with the usernames.
     */
    public ArrayList<String> getServiceCredential() {
        final String serviceDetailCredential[] = context.getResources().getStringArray(R.array.service_pass);
        final ArrayList<String> serviceCredential = new ArrayList<>(Arrays.asList(serviceDetailCredential));
        return serviceCredential;
    }

}
