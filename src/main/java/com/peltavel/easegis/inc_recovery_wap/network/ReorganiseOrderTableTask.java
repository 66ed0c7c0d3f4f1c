/*
 * Prunes the local order table against the server's view of the user's orders. On the background
 * thread it sends the payroll number, all local order numbers, the unattended ones and the
 * supplied location. For each returned row it deletes the local order, unless that order is the
 * one currently marked as started and is not flagged for deletion. The result is "true", "false"
 * or "error", but onPostExecute ignores it and always calls onComplete.Completed. The progress
 * dialog comes from the caller, and this task only changes its message.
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
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ReorganiseOrderTableTask extends AsyncTask<String, Void, String> {
    public static final String METHOD_REORGANISE_ORDERS = "reorganise_orders";
    private String _NAMESPACE = "http://tempuri.org/";
    Context context;
    DbhelperINCR dbhelperINCR;
    ProgressDialog progressDialog;
    Encryption encryption;

    /**
     * The location arrives from the caller as strings and is sent as-is in the request.
     */
    String Payroll_no;
    String Latitde;
    String Longitude;
    String Accuracy;

    onComplete onComplete;

    public ReorganiseOrderTableTask(Context context, ProgressDialog progressDialog, String payroll_no, String latitde, String longitude, String accuracy, ReorganiseOrderTableTask.onComplete onComplete) {
        this.context = context;
        Payroll_no = payroll_no;
        Latitde = latitde;
        Longitude = longitude;
        Accuracy = accuracy;
        this.onComplete = onComplete;
        this.progressDialog = progressDialog;

    }

    public interface onComplete {
        public void Completed();
    }

    @Override
    protected String doInBackground(String... strings) {

        // The Encryption and DbhelperINCR instances are created on the background thread, so both
        // are null until doInBackground runs.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        dbhelperINCR = new DbhelperINCR(context);

        String allOrdersNumbers = dbhelperINCR.getAllOrdersNumbers();

        SoapObject request = new SoapObject(_NAMESPACE, METHOD_REORGANISE_ORDERS);
        request.addProperty("payroll_no", Payroll_no);
        request.addProperty("order_nos", allOrdersNumbers);
        // Both order lists come from DbhelperINCR as ready-made strings, in whatever format that
        // helper produces.
        request.addProperty("pending_order_nos",dbhelperINCR.getUnattendedOrderNumbers());

        String latitde = "";
        String longitude = "";
        String accuracy="";

        try {
            latitde = Latitde;
            longitude = Longitude;
            accuracy=Accuracy;
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.addProperty("latitude", latitde);
        request.addProperty("longitude", longitude);
        request.addProperty("accuracy",accuracy);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        String deScryptServer;


        // Everything from reading preferences to applying the rows sits inside one try. Any
        // exception ends the task with "error", and deletions made before it remain.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String server = sharedPreferences.getString("server_ip", "");
            deScryptServer = encryption.decryptOrNull(server);

            // set service auth credentials
            String usernamePath = getServiceUsername().get(23);
            String username = encryption.decryptOrNull(usernamePath);

            String passwordPath = getServiceCredential().get(23);
            String password = encryption.decryptOrNull(passwordPath);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);

            envelope = NetworkHelper.call(context, request, envelope, deScryptServer + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);

            SoapObject response = (SoapObject) envelope.bodyIn;

            // Get Return value

            SoapObject data = (SoapObject) response.getProperty(0);
            SoapObject diffGramm = (SoapObject) data.getProperty(1);

            // An empty diffgram prints as "anyType{}" and means no rows, so "false" is returned
            // and no local order is deleted.
            if (diffGramm.toString().equals("anyType{}")) {
                return "false";
            }
            SoapObject ds_inbox = (SoapObject) diffGramm.getProperty(0);
            // The started order number comes from the "work_order" preferences. With none saved it
            // is "", which can only match a row whose ORDER_NO is empty.
            SharedPreferences startedOrder = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
            String storedOrderNo = startedOrder.getString("started_order_no", "");

            for (int i = 0; i < ds_inbox.getPropertyCount(); i++) {

                SoapObject orders = (SoapObject) ds_inbox.getProperty(i);
                String ORDER_NUMBER = orders.getPropertyAsString("ORDER_NO");
                // OPERATION is "" when the property is absent, null or empty, so only an explicit
                // DELETE changes the outcome below.
                String OPERATION = (orders.hasProperty("OPERATION") && orders.getPropertyAsString("OPERATION") != null && !orders.getPropertyAsString("OPERATION").equals("")) ?
                        orders.getPropertyAsString("OPERATION") : "";
                // For example, with stored order A1: a row for A1 without OPERATION is kept, a row
                // for A1 with DELETE is deleted, and a row for B2 is deleted whatever its
                // operation.
                if (!(ORDER_NUMBER.equals(storedOrderNo))||OPERATION.equals("DELETE")){
                    dbhelperINCR.deleteOrder(ORDER_NUMBER, false);
                }
            }

            return "true";

        } catch (Exception ex) {
            return "error";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only updates the message on the caller's dialog; showing and dismissing it is left to
        // the caller.
        progressDialog.setMessage("Updating Order List");
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Called for every result, including "false" and "error", so the callback cannot tell
        // success from failure.
        onComplete.Completed();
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
