/*
 * Uploads each pending sub-order string from the local database to the SOAP service, one call per
 * entry, and records the server's acknowledgement. Each request carries the payroll number and the
 * sub-order text, with a credentials header built from decrypted resource strings. It is posted to
 * the decrypted saved server address. A reply of the form "true,a" or "true,a,b" is written back
 * through update_send_sub_order, and the first exception ends the pass with "error". onPostExecute
 * dismisses the progress dialog unless the result is "true" or "nodata", then calls the caller's
 * callback.
 */
package com.peltavel.easegis.inc_recovery_wap.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class UpdateSubOrderAsyncTask extends AsyncTask<String, Void, String> {
    Context context;
    private String _NAMESPACE = "http://tempuri.org/";
    DbhelperINCR dbhelperINCR;
    String result = "";
    String Order_no = "";
    String Payroll_no;
    ProgressDialog progressDialog;
    Encryption encryption;
    public static final String METHOD_UPDATE_SUBORDER_DATA = "INC_RCV_SUBORDER_DATA";

    public UpdateSubOrderAsyncTask(Context context, ProgressDialog progressDialog, String Payroll_no,
                                   onComplete onComplete) {
        this.context = context;
        this.Payroll_no = Payroll_no;
        this.onComplete = onComplete;
        this.progressDialog = progressDialog;
    }

    onComplete onComplete;

    public interface onComplete{
        void Completed();
    }

    @Override
    protected String doInBackground(String... params) {

        // Created on the background thread. The header and the server address both depend on this
        // helper.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        dbhelperINCR = new DbhelperINCR(context);

        // Each entry is sent unchanged as the SUB_ORDERS property.
        ArrayList<String> subOrderlist = dbhelperINCR.getSubOrderData();


        if (subOrderlist.size() > 0) {
            for (String subOrder : subOrderlist) {
                SoapObject m_SoapObject = new SoapObject(_NAMESPACE, METHOD_UPDATE_SUBORDER_DATA);
                m_SoapObject.addProperty("payroll_no", Payroll_no);
                m_SoapObject.addProperty("SUB_ORDERS", subOrder);

                // Each sub-order gets its own call with a 60,000 timeout.
                int timeout = 60000;
                SoapSerializationEnvelope m_Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                m_Envelope.headerOut = new Element[1];
                m_Envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(
                        getServiceUsername().get(23)), encryption.decryptOrNull(
                        getServiceCredential().get(23)));


                SharedPreferences serverip_log = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String server_url = encryption.decryptOrNull(serverip_log
                        .getString("server_ip", ""));


                try {
                    SoapPrimitive m_SoapPrimitive = (SoapPrimitive) NetworkHelper.call(context,
                            m_SoapObject, m_Envelope, server_url + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", timeout).getResponse();
                    result = m_SoapPrimitive.toString();
                    // The reply is split on commas. For example, "true,1234,5678" updates with
                    // ("1234", "5678") and "true,1234" updates with ("1234", "").
                    String[] Results = result.split(",");
                    if (Results[0].equalsIgnoreCase("true")) {
                        if(Results.length==3) {
                            dbhelperINCR.update_send_sub_order(Results[1], Results[2]);
                        }else{
                            // A bare "true" has no second part, so Results[1] throws. The catch
                            // then returns "error".
                            dbhelperINCR.update_send_sub_order(Results[1], "");
                        }
                        // After a recorded success the result is reset to "". A reply that is not
                        // "true" stays in result until the next entry overwrites it.
                        result= "";
                    }
                } catch (Exception e) {
                    // This returns at once, so the remaining sub-orders are not sent in this run.
                    return "error";
                }
            }
        } else {
            // when Sub Order list is empty
            result = "nodata";
        }
        // This returns "" when the last entry succeeded, that entry's reply text when it did not,
        // and "nodata" for an empty list.
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Syncing Sub Orders");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            // An empty result from a successful last entry is neither "true" nor "nodata", so it
            // also dismisses the dialog.
            if (!result.equals("true") && !result.equals("nodata")) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
            // Runs for every non-null result, including "error".
            onComplete.Completed();
        }
    }

    /**
     * Each call copies the string-array resource into a new list. This happens once per sub-order
     * in the loop.
     */
    public ArrayList<String> getServiceUsername() {
        String[] username = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(username));
    }

    public ArrayList<String> getServiceCredential() {
        String[] credential = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(credential));
    }

}
