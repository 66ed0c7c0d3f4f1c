/*
 * Asks the SOAP service to put a single order on hold while a modal progress dialog blocks the
 * screen. The constructor keeps the order number and the delegate, and onPreExecute shows the
 * dialog and notifies the delegate. doInBackground sends the order number with an auth header to
 * the server address saved in preferences, and returns the service's reply as text or "Error2" on
 * any failure. onPostExecute hands that string to the delegate before closing the dialog.
 */
package com.peltavel.easegis.inc_recovery_wap.network;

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

    private static final String TAG = "PutOrderOnHoldAsync";
    private Context context;
    private String _NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME_PUT_ORDER_ON_HOLD = "INC_RCV_hold_order";
    public PutOrderOnHoldAsync.AsyncResponse delegate = null;
    private String order_no;
    private Encryption encryption;

    /**
     * Created and shown in onPreExecute and dismissed in onPostExecute, so the context passed in
     * must be able to show a dialog.
     */
    private ProgressDialog pDialog;
    public PutOrderOnHoldAsync(Context context, String order_no, PutOrderOnHoldAsync.AsyncResponse asyncResponse) {
        this.context = context;
        this.order_no = order_no;
        this.delegate = asyncResponse;
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }


    public interface AsyncResponse {
        void processStarted();
        void processFinish(String result);
    }

    @Override
    protected String doInBackground(Void... voids) {

        SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_PUT_ORDER_ON_HOLD);
        //***********//Property which holds input parameters
        request.addProperty("order_no", order_no);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // Uses the same credential lookup as the other service tasks: one fixed index into the
        // parallel username and password arrays, with each entry decrypted.
        String usernamePath = getServiceUsername().get(23);
        String username = encryption.decryptOrNull(usernamePath);

        String passwordPath = getServiceCredential().get(23);
        String password = encryption.decryptOrNull(passwordPath);

        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);

        SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String _server = sharedPreferences.getString("server_ip", "");
        String deScryptServer = encryption.decryptOrNull(_server);

        try {

            envelope = NetworkHelper.call(context, request, envelope, deScryptServer + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);
            // getResponse gives the first value in the response body. Its text is returned
            // unchanged, so the delegate must interpret whatever the service replies.
            Object response = envelope.getResponse();

            return response.toString();

        } catch (Exception e) {
            // Logs the body only if it is a SoapFault; a failed cast is ignored, so the original
            // exception is still logged below.
            try {
                Log.e("Fault_1 service", ((SoapFault) envelope.bodyIn).toString());
            } catch (Exception ex) {
            }
            Log.e("Fault_1 service", e.toString());
            return "Error2";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new ProgressDialog(context);

        pDialog.setMessage("Please wait...");
        // The dialog is not cancelable, so it stays on screen until onPostExecute dismisses it.
        pDialog.setCancelable(false);

        pDialog.show();

        delegate.processStarted();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The delegate runs while the dialog is still showing; the dialog is dismissed only
        // afterwards.
        delegate.processFinish(s);
        pDialog.dismiss();


    }


    public ArrayList<String> getServiceUsername() {
        String[] stringArray = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> usernames = new ArrayList<>(Arrays.asList(stringArray));
        return usernames;
    }

    public ArrayList<String> getServiceCredential() {
        String[] stringArray = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> passwords = new ArrayList<>(Arrays.asList(stringArray));
        return passwords;
    }
}
