/*
 * Runs in three steps. onPreExecute calls processStarted on the UI thread, doInBackground builds
 * and sends the request off it, and onPostExecute passes the reply to processFinish, so a delegate
 * always sees those two calls in that order. The request carries the job JSON plus Global.token
 * and Global.payroll. Its auth header and server address are decrypted at call time. Every failure
 * comes back as the text "Error" rather than as an exception.
 */
package com.peltavel.easegis.row_egis.networkhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row_egis.Utility.Global;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Uploads one job's stored intimation details as a JSON string to the SOAP method given at
 * construction (ROW_EGIS tables), then hands the reply string to the delegate on the UI thread.
 */
public class UploadDataAsync extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final String jobID;
    private final String methodName;
    private final AsyncResponse delegate;

    public UploadDataAsync(Context context, String jobID, String methodName, AsyncResponse delegate) {
        this.context = context;
        this.jobID = jobID;
        this.methodName = methodName;
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        delegate.processStarted();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            // The job's details are sent as the text form of whatever fetchJobDetailstoSubmit
            // returns for jobID.
            String json = new DBHelper(context).fetchJobDetailstoSubmit(jobID).toString();
            SoapObject request = new SoapObject("http://tempuri.org/", methodName);
            request.addProperty("jsonString", json);
            request.addProperty("token", Global.token);
            request.addProperty("payroll_no", Global.payroll);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The user name and password are read from the two string arrays at the same index and
            // decrypted before going into the SOAP header.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(context.getResources().getStringArray(R.array.service_username)[52]),
                    encryption.decryptOrNull(context.getResources().getStringArray(R.array.service_pass)[52]));
            SharedPreferences sp = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is stored encrypted under server_ip, and the service path is
            // appended to it on the next line.
            String serverIp = encryption.decryptOrNull(sp.getString("server_ip", ""));
            envelope = NetworkHelper.call(context, request, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            // A null envelope means no reply and maps to "Error". A reply that is not a
            // SoapPrimitive fails the cast and lands in the catch with the same result.
            return envelope == null ? "Error" : ((SoapPrimitive) envelope.getResponse()).toString();
        } catch (Exception e) {
            return "Error";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }

    public interface AsyncResponse {
        void processStarted();

        void processFinish(String output);
    }
}
