/*
 * Fetches the PMP master table for one payroll number from a SOAP service on a background thread
 * and rebuilds the local master-data table from the reply. onPreExecute tells the delegate that
 * work has begun, doInBackground runs getPmpMasterTable, and onPostExecute hands the resulting
 * status string back to the delegate on the UI thread. The reply rows are written through the
 * PmpDbHelper created in the constructor, so the caller reads the data from the database rather
 * than from the callback.
 */
package com.peltavel.easegis.pmp.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.pmp.db.PmpDbHelper;
import com.peltavel.easegis.pmp.model.ViewVisitModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class GetPmpVisitDetailsAsync extends AsyncTask<Void, Void, String> {

    private static final String TAG = "GetPmpVisitDetailsAsync";
    /**
     * Must be set to a non-null listener, because onPreExecute and onPostExecute call it without
     * checking.
     */
    public AsyncResponse delegate = null;
    String METHOD_GET_MASTER_TABLE = "PMP_Get_Master_Table";
    private Context context;
    private String token;
    private String payrollNo;
    private List<ViewVisitModel> viewVisitModelList = new ArrayList<>();
    SharedPreferences loginSessionPrefs;
    private Encryption encryption;
    PmpDbHelper dbHelper;

    // Constructor
    public GetPmpVisitDetailsAsync(Context context, String payrollNo, AsyncResponse delegate) {
        this.context = context;
        this.payrollNo = payrollNo;
        this.delegate = delegate;
        // Decrypts the service credentials and the stored server prefix before each request.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new PmpDbHelper(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The status is "true" when rows were stored, "false" when the service returned an empty
        // set, "error" after an exception, and null when no envelope came back.
        String result = getPmpMasterTable(payrollNo);
        if (result == null) {
            return null;
        } else if (result.equalsIgnoreCase("false") || result.equalsIgnoreCase("error")) {

        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

    private String getPmpMasterTable(String payrollNo) {
        String result = "error";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_MASTER_TABLE);

        request.addProperty("payroll_no", payrollNo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // Entry 52 of each of the two string-array resources is decrypted, and the pair goes into
        // the single SOAP auth header.
        String username = encryption.decryptOrNull(getServiceUsername().get(52));
        String password = encryption.decryptOrNull(getServiceCredential().get(52));
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);

        SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The decrypted value from the serverip_log preferences becomes the prefix of the service
        // address built below.
        String token = encryption.decryptOrNull(prefs.getString("server_ip", ""));

        try {
            envelope = NetworkHelper.call(context, request, envelope,
                    token + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);

            // A null envelope is returned as null rather than "error", so the delegate can tell
            // the two cases apart.
            if (envelope == null) {
                return null;
            }

            // The first property of the reply body holds the method result, and that result's
            // second property holds the table data; any other shape throws, is caught below, and
            // leaves the result at "error".
            SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
            SoapObject pmpDetails = (SoapObject) response.getProperty(1);

            // An empty SoapObject prints as anyType{}; in that case the existing rows are kept and
            // the result is "false".
            if (!pmpDetails.toString().equals("anyType{}")) {
                // Clearing happens only once data is known to exist, so rows are replaced rather
                // than appended; if an item fails partway, the table holds only the rows inserted
                // before it and the result stays "error".
                dbHelper.truncate();

                SoapObject pmpDetailItem = (SoapObject) pmpDetails.getProperty(0);
                for (int i = 0; i < pmpDetailItem.getPropertyCount(); i++) {

                    SoapObject pmpDetailItems = (SoapObject) pmpDetailItem.getProperty(i);

                    // The master code is read by position as the first field, while the other
                    // fields are read by name and stay null when a row lacks them.
                    String MASTER_CODE = pmpDetailItems.getProperty(0).toString();
                    String description = null;
                    if (pmpDetailItems.hasProperty("DESCRIPTION")) {
                        description = pmpDetailItems.getProperty("DESCRIPTION").toString();
                    }
                    String srno = null;
                    if (pmpDetailItems.hasProperty("SRNO")) {
                        srno = pmpDetailItems.getProperty("SRNO").toString();
                    }
                    String status = null;
                    if (pmpDetailItems.hasProperty("STATUS")) {
                        status = pmpDetailItems.getProperty("STATUS").toString();
                    }

                    dbHelper.insertMasterData(MASTER_CODE, description, srno, status);
                }

                result = "true";

            } else {
                result = "false";
            }

        } catch (Exception e) {
            // The body is only a fault when the server reported one
            if (envelope.bodyIn instanceof SoapFault) {
                SoapFault error = (SoapFault) envelope.bodyIn;
                Log.e("error", error.toString());
            } else {
                Log.e("error", e.toString());
            }
        }
        // Reaches here with "true", "false" or the initial "error"; the early null return above is
        // the only other outcome.
        return result;
    }

    public ArrayList<String> getServiceUsername() {
        // Builds a fresh list from the resource array on every call, so fetching one entry reads
        // the whole array.
        String[] usernameArr = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(usernameArr));
    }

    public ArrayList<String> getServiceCredential() {
        String[] credentialArr = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(credentialArr));
    }

    /**
     * Callback contract: processStarted runs before the request and processFinish receives the
     * status string afterwards, both on the UI thread.
     */
    public interface AsyncResponse {
        void processStarted();

        void processFinish(String result);
    }

}
