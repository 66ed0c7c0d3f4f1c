/*
 * Sends one order number to a SOAP operation that puts that order on hold, running on a background
 * thread behind a non-cancelable progress dialog. The request uses the same decrypted credential
 * header and decrypted server address as the other service tasks. The service's response text, or
 * "Error2" when the call or its parsing fails, is handed to the caller through AsyncResponse.
 */
package com.peltavel.easegis.ltptwo.network;

import android.app.ProgressDialog;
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

public class PutOrderOnHoldAsync extends AsyncTask<Void, Void, String> {

    private String _NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME_PUT_ORDER_ON_HOLD = "INC_RCV_hold_order";
    private static final String TAG = "PutOrderOnHoldAsync";
    private Context context;
    private String order_no;
    private ProgressDialog pDialog;
    private Encryption encryption;

    public interface AsyncResponse {
        void processFinish(String output);

        void processStarted();
    }

    public AsyncResponse delegate = null;

    public PutOrderOnHoldAsync(Context context, String order_no, AsyncResponse delegate) {
        this.context = context;
        this.order_no = order_no;
        this.delegate = delegate;
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    @Override
    protected String doInBackground(Void... voids) {
        SoapObject soapObject = new SoapObject(_NAMESPACE,
                METHOD_NAME_PUT_ORDER_ON_HOLD);

        // The order number is sent as given, with no local validation.
        soapObject.addProperty("order_no", order_no);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Credentials are the entries at index 23 of the two resource arrays, decrypted. This runs
        // outside the try block, so a failure here does not produce "Error2".
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull(getServiceUsername().get(23)),
                encryption.decryptOrNull(getServiceCredential().get(23))
        );

        SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ip_address = encryption.decryptOrNull(prefs.getString("server_ip", ""));

        try {
            envelope = NetworkHelper.call(context, soapObject,
                    envelope, ip_address + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);
            // The text of the service's result is returned as is, so callers must interpret
            // whatever string the service sends.
            return envelope.getResponse().toString();
        } catch (Exception e) {
            // A SOAP fault body is logged when present; otherwise the failed cast is swallowed and
            // only the exception is logged.
            try {
                SoapFault e1 = (SoapFault) envelope.bodyIn;
                Log.e("Fault_1 service", e1.toString());
            } catch (Exception TT) {
            }
            Log.e("Fault_1 service", e.toString());
        }

        return "Error2";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is created here on the UI thread and kept in pDialog so onPostExecute can
        // dismiss it. setCancelable(false) keeps the back button from closing it while the task
        // runs.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        delegate.processStarted();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // The delegate runs before the dialog is dismissed, so its work happens while the dialog
        // is still on screen.
        delegate.processFinish(s);

        pDialog.dismiss();
    }

    public ArrayList<String> getServiceUsername() {
        String[] users = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(users));
    }

    public ArrayList<String> getServiceCredential() {
        String[] passs = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(passs));
    }
}
