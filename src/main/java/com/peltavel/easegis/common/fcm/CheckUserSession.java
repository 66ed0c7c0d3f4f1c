/*
 * Checks with a SOAP web service, off the main thread, whether the session for a payroll number is
 * valid, and passes the reply text to a listener. doInBackground builds a Check_User_Session
 * request with the payroll number. It adds an auth header made from decrypted resource entries and
 * posts the request to an endpoint built from an encrypted server address. Any failure becomes the
 * text "error", and onPostExecute hands either string to the listener.
 */
package com.peltavel.easegis.common.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CheckUserSession extends AsyncTask<String, Void, String> {

    private static final String TAG = "CheckUserSession";
    // WS Method names
    public static final String Method_Check_User_Session = "Check_User_Session";
    private Context mContext;
    private String payrollNo;
    /**
     * Must be non-null, since onPostExecute calls it without a check.
     */
    private CheckUserSessionListener mListener;
    private Encryption encryption;

    public CheckUserSession(Context mContext, String payrollNo, CheckUserSessionListener mListener) {
        this.mContext = mContext;
        this.payrollNo = payrollNo;
        this.mListener = mListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // Built anew on each run and used for all three decryptions below.
            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            // Create request
            SoapObject Request = new SoapObject("http://tempuri.org/", Method_Check_User_Session);
            // Property which holds input parameters
            Request.addProperty("payroll_no", payrollNo);

            // Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Only index 23 of each resource array is read, so both arrays need at least 24
            // entries; a shorter one throws, and the catch turns that into "error".
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));
            envelope.dotNet = true;
            SharedPreferences prefs = mContext.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The address is stored encrypted under server_ip in the private serverip_log
            // preferences; the service path is appended to it with no separator check.
            String serverIP = encryption.decryptOrNull(prefs.getString("server_ip", ""));
            String url = serverIP + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            // Invoke web service
            SoapPrimitive result = (SoapPrimitive) NetworkHelper.call(mContext, Request, envelope, url, 60000)
                    .getResponse();
            // The raw reply text is returned; the listener decides what it means.
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Network, decryption, cast and index failures all end here, so the listener sees only
            // this fixed text.
            return "error";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        mListener.isUserSessionValid(result);
    }

    public interface CheckUserSessionListener {
        public void isUserSessionValid(String msg);
    }

    //Get Service Username , Credential
    public ArrayList<String> getServiceUsername() {
        // Reads the service_username array anew on each call and returns a fresh, modifiable list.
        ArrayList<String> listServiceUsername;
        final String[] stringServiceUsername = mContext.getResources().getStringArray(R.array.service_username);
        listServiceUsername = new ArrayList<>(Arrays.asList(stringServiceUsername));
        return listServiceUsername;
    }

    /**
     * Same as getServiceUsername, for the service_pass array.
     */
    public ArrayList<String> getServiceCredential() {
        ArrayList<String> listServiceCredential;
        final String[] stringServiceCredential = mContext.getResources().getStringArray(R.array.service_pass);
        listServiceCredential = new ArrayList<>(Arrays.asList(stringServiceCredential));
        return listServiceCredential;
    }
}
