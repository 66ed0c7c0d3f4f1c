/*
 * Asks the service which local orders to drop and deletes them from the local order table. It
 * sends the payroll number, every stored order number, the unattended order numbers and the
 * supplied location fix. It then walks the returned rows and deletes each returned order, except
 * the one recorded as started, which goes only when its OPERATION is DELETE. The result is "true",
 * "false" (empty reply) or "error", but onPostExecute only signals completion and does not pass
 * the result on.
 */
package com.peltavel.easegis.ltptwo.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * String parameters given to execute are not read; all inputs come in through the constructor.
 */
public class ReorganiseOrderTableTask extends AsyncTask<String, Void, String> {
    DbHelperLtp dbHelperLtp;

    Context context;
    onComplete onComplete;

    String Payroll_no, Latitde, Longitude, Accuracy;
    private String _NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_REORGANISE_ORDERS = "LT2_reorganise_orders";
    ProgressDialog progressDialog;
    Encryption encryption;

    public interface onComplete {
        void Completed();
    }

    /**
     * The progress dialog belongs to the caller: this task only changes its message and never
     * shows or dismisses it.
     */
    public ReorganiseOrderTableTask(Context context, ProgressDialog progressDialog, String Payroll_no, String Latitde, String Longitude,
                                    String Accuracy, onComplete onComplete) {
        this.context = context;
        this.Payroll_no = Payroll_no;
        this.Latitde = Latitde;
        this.Longitude = Longitude;
        this.Accuracy = Accuracy;
        this.onComplete = onComplete;
        this.progressDialog = progressDialog;
    }

    @Override
    protected String doInBackground(String... strings) {

        // Encryption and the database helper are created here on the worker thread rather than in
        // the constructor.
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        dbHelperLtp = new DbHelperLtp(context);

        // Both order lists arrive from the local database as ready-made strings whose format is
        // decided by DbHelperLtp.
        String order_nos = dbHelperLtp.getAllOrdersNumbers();

        SoapObject soapObject = new SoapObject(_NAMESPACE, METHOD_REORGANISE_ORDERS);
        soapObject.addProperty("payroll_no", Payroll_no);
        soapObject.addProperty("order_nos", order_nos);

        soapObject.addProperty("pending_order_nos", dbHelperLtp.getUnattendedOrderNumbers());

        String latitude = "";
        String longitude = "";
        String accuracy = "";

        try {
            latitude = Latitde;
            longitude = Longitude;
            accuracy = Accuracy;
        } catch (Exception e) {
            e.printStackTrace();
        }

        soapObject.addProperty("latitude", latitude);
        soapObject.addProperty("longitude", longitude);
        soapObject.addProperty("accuracy", accuracy);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        try {
            SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ip_address = encryption.decryptOrNull(prefs.getString("server_ip", ""));

            envelope.headerOut = new Element[1];
            // Credentials come from index 23 of each resource array and are read inside the try
            // block, so a short array ends in "error" instead of escaping.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23))
            );
            envelope = NetworkHelper.call(context, soapObject, envelope,
                    ip_address + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);

            SoapObject get_Table = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
            SoapObject get_Table1 = (SoapObject) get_Table.getProperty(1);

            if (get_Table1.toString()
                          .equals("anyType{}")) {
                return "false"; // No data returned from service
            } else {
                // Remove returned orders, keeping the started order unless it is marked for deletion

                SoapObject result_array = (SoapObject) get_Table1.getProperty(0);

                // The started order number is read from the work_order preferences; when none is
                // stored, the empty-string default is used.
                SharedPreferences prefereces = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
                String started_order_no = prefereces.getString("started_order_no", "");

                for (int i = 0; i < result_array.getPropertyCount(); i++) {
                    SoapObject orderObject = (SoapObject) result_array.getProperty(i);
                    String order_no = orderObject.getPropertyAsString("ORDER_NO");
                    String operation = "";

                    // OPERATION stays "" unless the row carries a non-empty value for it.
                    if (orderObject.hasProperty("OPERATION") && orderObject.getPropertyAsString("OPERATION") != null && !orderObject
                            .getPropertyAsString("OPERATION")
                            .equals("")) {

                        operation = orderObject.getPropertyAsString("OPERATION");
                    }

                    // Example with started order A: a returned row for B is deleted, a row for A
                    // with no OPERATION is kept, and a row for A with OPERATION DELETE is deleted.
                    // The false argument is passed to deleteOrder unchanged.
                    if (!order_no.equals(started_order_no) || operation.equals("DELETE")) {
                        dbHelperLtp.deleteOrder(order_no, false);
                    }
                }
                return "true";
            }
        } catch (Exception se) {
            return "error";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Updating Order List");
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Completed is called for every outcome, so the caller cannot tell success from failure
        // through this callback.
        onComplete.Completed();
    }

    public ArrayList<String> getServiceUsername() {
        String[] users = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(users));
    }

    public ArrayList<String> getServiceCredential() {
        String[] passs = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(passs));
    }
}
