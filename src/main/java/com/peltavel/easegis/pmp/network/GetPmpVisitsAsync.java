/*
 * Requests the PMP visit list for a payroll number and merges the returned visits into a list
 * supplied by the caller. doInBackground joins the CA numbers of the entries already in that list
 * into the orderlist value, calls getPmpVisits, parses the JSON reply into PmpModel objects and
 * appends them. The constructor's list is the same object that is modified in place on the
 * background thread and handed back in processFinish. After a successful parse, every entry is
 * renumbered so its id matches its list position.
 */
package com.peltavel.easegis.pmp.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.pmp.model.PmpModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class GetPmpVisitsAsync extends AsyncTask<Void, Void, String> {

    private static final String TAG = "GetPmpVisitsAsync";
    public AsyncResponse delegate = null;
    String METHOD_GET_VISITS = "PMP_Get_Visit_List";
    private Context context;
    private String payrollNo;
    /**
     * The initializer is replaced by the constructor argument, which must be non-null because
     * doInBackground calls size() on it.
     */
    private List<PmpModel> pmpModelList = new ArrayList<>();
    private Encryption encryption;

    // Constructor
    public GetPmpVisitsAsync(Context context, String payrollNo, List<PmpModel> pmpModelList, AsyncResponse delegate) {
        this.context = context;
        this.payrollNo = payrollNo;
        this.delegate = delegate;
        this.pmpModelList = pmpModelList;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    @Override
    protected String doInBackground(Void... voids) {
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<List<PmpModel>>() {
        }.getType();

        // Example: CA numbers 101 and 102 give "101,102," and the trailing comma is cut to leave
        // "101,102"; an empty list sends "0" instead.
        String orderList = "";
        if (pmpModelList.size() > 0) {
            for (PmpModel pmpModel : pmpModelList) {
                orderList += pmpModel.getCanumber() + ",";
            }
            orderList = orderList.substring(0, orderList.length() - 1);
        } else {
            orderList = "0";
        }

        String result = getPmpVisits(payrollNo, orderList);
        if (result == null) {
            return null;
        } else if (!result.equalsIgnoreCase("error") && !result.equalsIgnoreCase("false")) {
            try {
                List<PmpModel> list = gson.fromJson(result, type);
                if (list != null) {
                    // New visits are added after the ones already held; a null parse result adds
                    // nothing.
                    pmpModelList.addAll(list);
                }

                // Renumbers the whole merged list, so two existing entries plus three new ones get
                // ids 0 to 4.
                int counter = 0;
                for (PmpModel pm : pmpModelList) {
                    pm.setId(counter);
                    counter++;
                }
            } catch (JsonSyntaxException e) {
                // Gson fails before anything is added, so the list is unchanged; a reply beginning
                // with "Login" is passed through as it is, and any other unparsable reply becomes
                // "error".
                if (!result.startsWith("Login")) {
                    result = "error";
                }
            }

        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processFinish(result, pmpModelList);
    }

    private String getPmpVisits(String payrollNo, String orderlist) {
        String result;
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_VISITS);

        // The payroll number is sent under both property names.
        request.addProperty("sPayrollNo", payrollNo);
        request.addProperty("payroll_no", payrollNo);
        request.addProperty("orderlist", orderlist);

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
                    token + "/giswebservices/app/easegis/mobileldap/Service.asmx", 150000);

            if (envelope == null) {
                return null;
            }

            result = ((SoapPrimitive) envelope.getResponse()).toString();

        } catch (Exception e) {
            // Any failure during the call or the cast to SoapPrimitive becomes "error".
            result = "error";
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

        void processFinish(String result, List<PmpModel> pmpModelList);
    }

}
