/*
 * Sends one order's job start time to the SOAP service on a background thread and keeps the
 * server's reply as the task result. doInBackground builds the request, attaches an auth header
 * made from decrypted resource entries, and reads the encrypted server address from shared
 * preferences. It returns the reply text or "error". The two getters supply the resource arrays
 * that the header is built from.
 */
package com.peltavel.easegis.ltptwo.network;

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

public class UpdateJobStartTimeAsync extends AsyncTask<String,Void,String> {
/**
 * Holds the reply of the latest run and is overwritten on each run.
 */
String result="";
    private Context context;
    private static String METHOD_UPDATE_DATA = "LTP2_UPDATE_JOB_START_TIME";
    private static String _NAMESPACE = "http://tempuri.org/";
    Encryption encryption;
    public UpdateJobStartTimeAsync(Context Context) {
        this.context = Context;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }
    /**
     * Reads params[1] as the order number and params[2] as the start time, so callers must pass at
     * least three strings; params[0] is not read.
     */
    @Override
    protected String doInBackground(String... params) {

        SoapObject loginRequest = new SoapObject(_NAMESPACE, METHOD_UPDATE_DATA);
        loginRequest.addProperty("order_no",params[1]);
        loginRequest.addProperty("job_start_time",params[2]);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Takes entry 23 from each resource array. This line sits outside the try, so an array
        // with fewer than 24 entries throws out of doInBackground instead of yielding "error".
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        SharedPreferences pref_serverip = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted under "server_ip", and the service path is
        // appended to the decrypted value.
        String serverIp = encryption.decryptOrNull(pref_serverip.getString("server_ip", ""));
        try {
            SoapPrimitive response = (SoapPrimitive)NetworkHelper.call(context, loginRequest, envelope, serverIp+ "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx",900000).getResponse();
            result=response.toString();


        } catch (Exception e) {
            // Any failure, including a reply that is not a SoapPrimitive, becomes the string
            // "error".
            result = "error";
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if(s!=null)
        {
            if(s.equals("true"))
            {

            }

        }

    }
    /**
     * Reloads the resource array and copies it into a new list on every call, so each run loads
     * both arrays again.
     */
    public ArrayList<String> getServiceUsername() {
        String[] values = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(values));
    }
    public ArrayList<String> getServiceCredential() {
        String[] values = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(values));
    }
}
