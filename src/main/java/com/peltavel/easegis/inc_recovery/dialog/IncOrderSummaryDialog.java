/*
 * Shows one INC or RCV order in a dialog without a title bar and handles the user confirming it.
 * The constructor stores the order, the list callback and its position. onCreate fills the text
 * views and reads the decrypted payroll number from preferences. A confirm click notifies the
 * callback, updates the order in the local database, opens the details screen that matches the
 * order's type, stores a confirmation time and dismisses the dialog. When a connection is
 * detected, it also starts ConfirmOrderTime, which sends the payroll number, order number and time
 * to a SOAP service on a background thread.
 */
package com.peltavel.easegis.inc_recovery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery.activity.RecoveryDetailsActivity;
import com.peltavel.easegis.inc_recovery.adapter.ItemClickListener;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class IncOrderSummaryDialog extends Dialog {

    private DbhelperINCR dbhelperINCR;
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    String Payroll_no;

    private static String _NAMESPACE = "http://tempuri.org/";
    String time;

    TextView name,address,mtrNo,order_no,amount;
    Button btnConfirmOrder;
    Context context;
    IncRecovery incRecoveryItem;
    Encryption encryption;
    /**
     * SOAP operation name that ConfirmOrderTime pairs with _NAMESPACE to build its request.
     */
    private static String METHOD_UPDATE_DATA = "CONFIRM_ORDER_TIME";

    HashMap<String, ArrayList<String>> typeList = new HashMap<String, ArrayList<String>>();

    private ItemClickListener itemClickListener;
    /**
     * Adapter position from the constructor, handed back to itemClickListener unchanged when the
     * order is confirmed.
     */
    int position = 0;

    String calledFrom = "";


    public IncOrderSummaryDialog(Context context, IncRecovery incRecoveryItem, ItemClickListener itemClickListener, int position) {
        super(context);
        this.context = context;
        this.incRecoveryItem = incRecoveryItem;
        this.itemClickListener = itemClickListener;
        this.position = position;
        this.calledFrom = "";
    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_inc_recovery);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            //init view
            btnConfirmOrder = findViewById(R.id.btnConfirmOrder);
            name = findViewById(R.id.tvName);
            mtrNo = findViewById(R.id.tvMruNumber);
            order_no = findViewById(R.id.tvOrderNumber);
            address = findViewById(R.id.tvAddress);
            amount = findViewById(R.id.tvAmount);

            // The same Encryption instance later decrypts the payroll number, the server address
            // and the service credentials, so it has to be created before the preference read
            // below and before the task can run.
            encryption = Encryption.getDefault("Key", "Salt",
                    new byte[16]);

            LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            // When no payroll number was saved, the lookup falls back to "" and that empty string
            // is what gets decrypted; the result is later sent as Assigned_to.
            Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

            name.setText(incRecoveryItem.getName());
            mtrNo.setText(incRecoveryItem.getSerial_no());
            order_no.setText(incRecoveryItem.getOrder_no());
            address.setText(incRecoveryItem.getAddress());
            amount.setText(incRecoveryItem.getAmount());

            btnConfirmOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is notified first, before any database work or navigation.
                    itemClickListener.onClick(position);

                    dbhelperINCR=new DbhelperINCR(context);

                    dbhelperINCR.update_view_flag_order(incRecoveryItem.getOrder_no());

                    // The "type" extra is the option on its own, or option-hyphen-activity when
                    // the activity type is non-blank, e.g. "OPT" and "ACT" give "OPT-ACT", while
                    // "OPT" with "  " stays "OPT"; the trim applies only to the test, so the
                    // appended text is not trimmed.
                    String data = incRecoveryItem.getOption();

                    if (incRecoveryItem.getActivity_type().trim().length()>0)
                        data = data+"-"+incRecoveryItem.getActivity_type();

                    // The comparisons are exact and case-sensitive; a type other than "INC" or
                    // "RCV" opens no screen, but the time update and the service call below still
                    // run.
                    if (incRecoveryItem.getType().equals("INC")){
                        Intent intent = new Intent(context, IncDetailsActivity.class);
                        intent.putExtra("type", data);
                        intent.putExtra("orderData", incRecoveryItem);
                        context.startActivity(intent);
                    }


                    if (incRecoveryItem.getType().equals("RCV")){
                        Intent intent = new Intent(context, RecoveryDetailsActivity.class);
                        intent.putExtra("type", data);
                        intent.putExtra("orderData", incRecoveryItem);
                        context.startActivity(intent);
                    }

                    ConnectionDetector cd = new ConnectionDetector(context);
                    // The local confirmation time is recorded whether or not the device is online,
                    // and the returned string is the value sent to the service.
                    time = dbhelperINCR.update_confirmOrder(incRecoveryItem.getOrder_no());
                    if (cd.isConnectingToInternet())
                        new ConfirmOrderTime().execute(Payroll_no, incRecoveryItem.getOrder_no(),time);
                    // The dialog is dismissed right after the task starts, and the task uses
                    // context, not the dialog's views, so it does not depend on the dialog still
                    // showing.
                    dismiss();
                }
            });
        }

    /**
     * Expects three parameters in this order: payroll number, order number and confirmation time,
     * sent as Assigned_to, order_no and confirm_date_time; it returns the response text or
     * "error".
     */
    private class ConfirmOrderTime extends AsyncTask<String, Void, String>
    {
        String result = "";
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(_NAMESPACE,METHOD_UPDATE_DATA);
            request.addProperty("Assigned_to", params[0]);
            request.addProperty("order_no", params[1]);
            request.addProperty("confirm_date_time", params[2]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The auth header uses index 23 of both resource arrays, each decrypted, so both
            // arrays need at least 24 entries, and this lookup sits outside the try block below.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            // The stored server address is put directly in front of a path that begins with "/",
            // so it must carry the scheme and host with no trailing slash.
            final SharedPreferences prefsServerIP = context.getSharedPreferences("serverip_log",
                    Context.MODE_PRIVATE);
            String serverip = encryption.decryptOrNull(prefsServerIP.getString(
                    "server_ip", ""));

            try {

                // Any failure, including a response that is not a SoapPrimitive and so fails the
                // cast, turns into the string "error".
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) NetworkHelper.call(context,request,
                            envelope,
                            serverip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 900000).getResponse();
                result = resultsRequestSOAP.toString();
            } catch (Exception e) {
                result = "error";
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result!=null) {
                result.equals("true");
            }

        }
    }

    /**
     * Each call reads the resource again and returns a new mutable list; getServiceCredential
     * works the same way for the other array.
     */
    public ArrayList<String> getServiceUsername() {
        String[] username = context.getResources().getStringArray(R.array.service_username);

        return new ArrayList<>(Arrays.asList(username));
    }

    public ArrayList<String> getServiceCredential() {
        String[] service_passord = context.getResources().getStringArray(R.array.service_pass);

        return new ArrayList<>(Arrays.asList(service_passord));
    }

}
