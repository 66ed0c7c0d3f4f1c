/*
 * Submits a list of FIR records with a payroll value to a SOAP service on a background thread and
 * reports the server reply to a callback. The constructor stores the payroll and the list.
 * doInBackground serializes the list to JSON and calls postFIRData, and onPostExecute passes the
 * reply string to the delegate after onPreExecute has signalled the start. The auth header and
 * server base are built as in the other request tasks, from decrypted resources and a decrypted
 * preference.
 */
package com.peltavel.easegis.vigilance.activity.fir.network;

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
import com.peltavel.easegis.vigilance.activity.fir.model.FIRModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class PostFIRAsync  extends AsyncTask<Void,Void,String> {
    private static final String TAG = PostFIRAsync.class.getSimpleName();
    public AsyncResponse delegate = null;
    private Context context;
    private Encryption encryption;
    private String payroll;
    /**
     * The stored reference is serialized only when the task runs, so changes made to the list
     * before execution are included.
     */
    private List<FIRModel> list;
    private static final String METHOD_POST_FIR = "vigi_digi_Post_FIR";

    public PostFIRAsync(Context mContext,String payroll,List<FIRModel> list, AsyncResponse delegate) {
        this.context = mContext;
        this.delegate = delegate;
        this.payroll=payroll;
        this.list=list;
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }
    @Override
    protected String doInBackground(Void... voids) {
        // Only fields marked with @Expose are written, and null fields appear as JSON null rather
        // than being dropped; an empty list gives "[]".
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
        String json=gson.toJson(list);
        Log.d(TAG, "doInBackground: "+json);
        // The reply is returned unparsed, and interpreting it is left to the delegate.
        return postFIRData(payroll,json);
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

    private String postFIRData(String payroll, String json) {
        String result = "error";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_POST_FIR);
        // The payroll and the JSON text travel as the two string properties payroll and jsonarray.
        request.addProperty("payroll",payroll);
        request.addProperty("jsonarray",json);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.headerOut = new Element[1];
        // Entry 52 of each resource array is decrypted into the header outside the try, so a
        // shorter array throws out of doInBackground rather than returning "error".
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(this.encryption.decryptOrNull((String)this.getServiceUsername().get(52)), this.encryption.decryptOrNull((String)this.getServiceCredential().get(52)));

        SharedPreferences preferences = context.getSharedPreferences("serverip_log", context.MODE_PRIVATE);
        String encryptedData = preferences.getString("server_ip", "");
        String servserverIpoer = encryption.decryptOrNull(encryptedData);
        try {

            SoapSerializationEnvelope responseEnvelope = NetworkHelper.call(context, request, envelope,servserverIpoer+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);
            if(responseEnvelope == null) {
                return "error";
            } else {
                // A reply that is not a primitive fails this cast and is caught as "error".
                SoapPrimitive response = (SoapPrimitive)responseEnvelope.getResponse();
                String responseData = response.toString();
                result = responseData;

                Log.d(TAG, "postFIRData: "+responseData);

            }
        } catch (Exception exception) {
            Log.e(TAG, "postFIRData: call failed", exception);
            result = "error";
        }

        return result;

    }
    public ArrayList<String> getServiceUsername() {
        String[] user = this.context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> userlist = new ArrayList(Arrays.asList(user));
        return userlist;
    }
    public ArrayList<String> getServiceCredential() {
        String[] pass = this.context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> passlist = new ArrayList(Arrays.asList(pass));
        return passlist;
    }

    /**
     * processStarted runs on the UI thread before the post, and processFinish receives the reply
     * text or "error".
     */
    public interface AsyncResponse {
        void processStarted();
        void processFinish(String output);
    }
}
