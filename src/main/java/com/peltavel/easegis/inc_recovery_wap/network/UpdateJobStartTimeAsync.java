/*
 * Sends one order's job start time to the remote SOAP service on a background thread and returns
 * the service's raw reply as the task result. doInBackground builds the request from the caller's
 * parameters and adds an authentication header made from decrypted resource strings. It posts the
 * request to a URL formed from the decrypted saved server address.
 */
package com.peltavel.easegis.inc_recovery_wap.network;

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

public class UpdateJobStartTimeAsync extends AsyncTask<String, Void, String> {
    private Context context;
    private static String _NAMESPACE = "http://tempuri.org/";
    private static String METHOD_UPDATE_DATA = "INC_RCV_UPDATE_JOB_START_TIME";
    String result = "";
    Encryption encryption;
    /**
     * The context is used later for string-array resources and shared preferences. One Encryption
     * helper is created per task and decrypts both the header credentials and the server address.
     */
    public UpdateJobStartTimeAsync(Context context) {
        this.context = context;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }


    @Override
    protected String doInBackground(String... params) {
        // The caller must pass at least three strings: index 1 is the order number and index 2 is
        // the start time. A shorter array throws before the try block, so the task fails instead
        // of returning "error".
        String LaunchStartTime = params[2];
        String ORDER_NO = params[1];
        SoapObject m_SoapObject = new SoapObject(_NAMESPACE, METHOD_UPDATE_DATA);
        m_SoapObject.addProperty("order_no", ORDER_NO);
        m_SoapObject.addProperty("job_start_time", LaunchStartTime);

        // 15 * 60 * 1000 = 900,000, which is fifteen minutes when read as milliseconds, against
        // 60,000 in the other sync tasks.
        int timeout = 15 * 60 * 1000;
        SoapSerializationEnvelope m_Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        m_Envelope.headerOut = new Element[1];
        // Both values come from index 23 of their arrays. Each array needs at least 24 entries, or
        // get throws outside the try block.
        m_Envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(
                getServiceUsername().get(23)), encryption.decryptOrNull(
                getServiceCredential().get(23)));

        // The server address is stored encrypted under "server_ip". It is decrypted and the
        // service path is appended to it.
        SharedPreferences serverip_log = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_url = encryption.decryptOrNull(serverip_log
                .getString("server_ip", ""));

        try {
            // If the response is not a SoapPrimitive, the cast throws ClassCastException. That is
            // caught along with network failures and reported as "error".
            SoapPrimitive m_SoapPrimitive = (SoapPrimitive) NetworkHelper.call(context,
                    m_SoapObject, m_Envelope, server_url + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", timeout).getResponse();
            result = m_SoapPrimitive.toString();
        } catch (Exception e) {
            result = "error";
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            if (result.equals("true")) {
            }else {
            }
        }
    }


    public ArrayList<String> getServiceUsername() {
        String[] username = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(username));
    }

    public ArrayList<String> getServiceCredential() {
        String[] credential = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(credential));
    }
}
