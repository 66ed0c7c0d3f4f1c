/*
 * Downloads the visit history for one CA number from a SOAP service and turns the JSON text it
 * returns into ViewVisitModel objects. The request runs in getPmpVisitHistory on the background
 * thread. doInBackground parses the reply there and numbers the items, and onPostExecute passes
 * both the raw reply string and the parsed list to the delegate. The viewVisitModelList field
 * carries the parsed data from the background step to the callback.
 */
package com.peltavel.easegis.pmp.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.pmp.model.ViewVisitModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class GetPmpVisitHistoryAsync extends AsyncTask<Void, Void, String> {

    private static final String TAG = "GetPmpVisitHistoryAsync";
    public AsyncResponse delegate = null;
    String METHOD_GET_VISIT_HISTORY = "PMP_Get_Visit_History";
    private Context context;
    private String caNo;
    /**
     * Starts empty and is only ever replaced by a non-null list, so the delegate always receives a
     * list, which is empty when the call or parsing fails.
     */
    private List<ViewVisitModel> viewVisitModelList = new ArrayList<>();
    private Encryption encryption;

    // Constructor
    public GetPmpVisitHistoryAsync(Context context, String caNo, AsyncResponse delegate) {
        this.context = context;
        this.caNo = caNo;
        this.delegate = delegate;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected String doInBackground(Void... voids) {
        Gson gson = new GsonBuilder().create();
        // The anonymous TypeToken subclass keeps the generic List<ViewVisitModel> type so Gson can
        // build typed elements.
        Type type = new TypeToken<List<ViewVisitModel>>() {
        }.getType();

        String result = getPmpVisitHistory(caNo);
        if (result == null) {
            return null;
        } else if (result.equalsIgnoreCase("false") || result.equalsIgnoreCase("error")) {

        } else {
            try {
                // Any reply other than null, "false" or "error" is treated as a JSON array; if
                // parsing throws, the field keeps its previous empty list and the raw reply is
                // still returned.
                viewVisitModelList = gson.fromJson(result, type);
            } catch (JsonParseException e) {
                Log.e(TAG, "Could not parse visit history", e);
            }
            // Gson can yield null, for example on empty input, so it is replaced here and neither
            // the loop nor the delegate sees null.
            if (viewVisitModelList == null) {
                viewVisitModelList = new ArrayList<>();
            }

            // Ids follow list order, so three parsed visits get ids 0, 1 and 2.
            int counter = 0;
            for (ViewVisitModel vvm : viewVisitModelList) {
                vvm.setId(counter);
                counter++;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processFinish(result, viewVisitModelList);
    }

    private String getPmpVisitHistory(String caNo) {
        // Stays "error" when the call throws, including when the reply is not a single primitive
        // value.
        String result = "error";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_VISIT_HISTORY);

        request.addProperty("sCA_Number", caNo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        String username = encryption.decryptOrNull(getServiceUsername().get(52));
        String password = encryption.decryptOrNull(getServiceCredential().get(52));
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);

        SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String token = encryption.decryptOrNull(prefs.getString("server_ip", ""));

        try {
            envelope = NetworkHelper.call(context, request, envelope,
                    token + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);

            // Null is passed up unchanged so the caller can tell a missing envelope from a failed
            // call.
            if (envelope == null) {
                return null;
            }

            // The method returns one string, which is the JSON text that doInBackground parses.
            result = ((SoapPrimitive) envelope.getResponse()).toString();
            Log.d(TAG, "getPmpVisits: " + result);

        } catch (Exception e) {
            Log.e(TAG, "getPmpVisits failed", e);
        }
        return result;
    }

    public ArrayList<String> getServiceUsername() {
        String[] usernameArr = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(usernameArr));
    }

    public ArrayList<String> getServiceCredential() {
        String[] credentialArr = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(credentialArr));
    }

    public interface AsyncResponse {
        void processStarted();

        void processFinish(String result, List<ViewVisitModel> viewVisitModelList);
    }

}
