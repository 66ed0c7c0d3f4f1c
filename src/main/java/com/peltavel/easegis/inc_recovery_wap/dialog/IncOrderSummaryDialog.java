/*
 * Shows one order's name, MRU, order number, address and amount in a titleless dialog with a
 * transparent background. Pressing confirm records the confirmation locally, opens a detail screen
 * and reports the confirmation time to a SOAP service. onCreate decrypts the stored payroll number
 * into a field that the confirm handler later passes to ConfirmOrderTime, so the dialog must be
 * shown before the button can act. The handler notifies the list listener and marks the order in
 * DbhelperINCR. It then picks IncDetailsActivity or RecoveryDetailsActivity by the order's type
 * and starts the background call only when a connection is detected.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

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

import androidx.core.content.ContextCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery_wap.activity.RecoveryDetailsActivity;
import com.peltavel.easegis.inc_recovery_wap.adapter.ItemClickListener;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class IncOrderSummaryDialog extends Dialog {

    Context context;
    Button btnConfirmOrder;
    TextView name, mru_no, order_no, address, amount;
    HashMap<String, ArrayList<String>> typeList = new HashMap<>();

    IncRecovery incRecoveryItem;
    private DbhelperINCR dbhelperINCR;
    private ItemClickListener itemClickListener;
    /**
     * Index of the order in the caller's list, handed back to the listener when the order is
     * confirmed.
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

    /**
     * Sets the item's title text and title background color; it is static, so it needs no dialog
     * instance. The title is the option, plus "-" and the activity type when that is not blank.
     * The color key depends on the planner group. Any exception, such as a null getter result
     * reaching trim or equals, is only printed, and the item may then be left without a new title.
     */
    public static void setOrderTitleAndColor(Context nContext, IncRecovery incRecoveryItem) {
        // Built on every call and shadows the instance field of the same name; several keys share
        // one color, and "Default" is the fallback entry.
        HashMap<String, Integer> typeList = new HashMap<>();
        typeList.put("ZDIV", R.color.ZDIV);
        typeList.put("ZDIV-I23", R.color.ZDIV_I23);
        typeList.put("ZDIS", R.color.ZDIS_D05);
        typeList.put("ZDIS-D05", R.color.ZDIS_D05);
        typeList.put("ZDRM"	, R.color.ZDRM_R03_D07);
        typeList.put("ZDRM-C02"	, R.color.ZDRM_C02);
        typeList.put("ZDRM-D07"	, R.color.ZDRM_R03_D07);
        typeList.put("ZDRM-R03"	, R.color.ZDRM_R03_D07);
        typeList.put("ZDRM-R11"	, R.color.ZDRM_R11);
        typeList.put("ZDRM-R14"	, R.color.ZDRM_R14);
        typeList.put("ZDRM-R10"	, R.color.ZDRM);
        typeList.put("ZSIP", R.color.ZSIP);
        typeList.put("ZSIP-P13", R.color.ZSIP);
        typeList.put("ZDRP", R.color.ZDRP);
        typeList.put("ZDRP-E23", R.color.ZDRP);
        typeList.put("ZDIN" 		,R.color.ZDRM_R14);
        typeList.put("ZDIN-T03", R.color.ZDIN);
        typeList.put("Default", R.color.ZDEFAULT);


        typeList.put("DL2", R.color.ZDIS_D05);
        typeList.put("DL3", R.color.ZDRM_R03_D07);
        typeList.put("PDC", R.color.ZDRM_R14);
        typeList.put("REC", R.color.ZDRM_C02);

        typeList.put("RCV-DL2", R.color.ZDIS_D05);
        typeList.put("RCV-DL3", R.color.ZDRM_R03_D07);
        typeList.put("RCV-PDC", R.color.ZDRM_R14);
        typeList.put("RCV-REC", R.color.ZDRM_C02);



        try {
            String type = incRecoveryItem.getOption();
            // A null activity type throws here and lands in the catch, so neither color nor title
            // is set.
            if(incRecoveryItem.getActivity_type().trim().length() > 0){
                type = type + "-" + incRecoveryItem.getActivity_type();
            }
            String key = "";
            // For the INC group the key is the bare option and the title breaks after the dash;
            // e.g. option "ZDRM" with activity "R11" gives key "ZDRM" and title "ZDRM-\nR11".
            if (incRecoveryItem.getPlanner_grp().equals("INC")) {
                key = incRecoveryItem.getOption();
                type = type.replace("-", "-\n");
            } else {

                key = "";
                // Other groups map the activity type to a group key, e.g. "R10" gives "PDC" and
                // "C02" gives "REC"; an unlisted activity falls back to the combined title string
                // as the key.
                switch (incRecoveryItem.getActivity_type()) {
                    case "D05":
                        key = "DL2";
                        break;
                    case "D07":
                    case "R03":
                        key = "DL3";
                        break;
                    case "R14":
                    case "R11":
                    case "R10":
                        key = "PDC";
                        break;
                    case "C02":
                        key = "REC";
                        break;
                    default:
                        incRecoveryItem.getActivity_type();

                        key = type;
                        break;
                }

            }

            // A key that is not in the map takes the "Default" color instead of failing.
            if (typeList.get(key) != null) {
                incRecoveryItem.setTitleBgColor(ContextCompat.getColor(nContext, typeList.get(key)));
            } else {
                incRecoveryItem.setTitleBgColor(ContextCompat.getColor(nContext, typeList.get("Default")));
            }


            incRecoveryItem.setTitle(type);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inc_recovery);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnConfirmOrder = findViewById(R.id.btnConfirmOrder);
        name = findViewById(R.id.tvName);
        mru_no = findViewById(R.id.tvMruNumber);
        order_no = findViewById(R.id.tvOrderNumber);
        address = findViewById(R.id.tvAddress);
        amount = findViewById(R.id.tvAmount);
        // The same Encryption instance is later used by ConfirmOrderTime to decrypt the service
        // credentials and server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The decrypted payroll number is sent as Assigned_to when the confirmation is reported.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        name.setText(incRecoveryItem.getName());
        mru_no.setText(incRecoveryItem.getMru());
        order_no.setText(incRecoveryItem.getOrder_no());
        address.setText(incRecoveryItem.getAddress());
        amount.setText(incRecoveryItem.getAmount());

        btnConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about the position before the database is touched or the
                // dialog closes.
                itemClickListener.onClick(position);
                dbhelperINCR = new DbhelperINCR(context);
                dbhelperINCR.update_view_flag_order(incRecoveryItem.getOrder_no());
                // Builds the same combined string as setOrderTitleAndColor but without the INC
                // line break; this version goes to the detail screen as the "type" extra.
                String type = incRecoveryItem.getOption();
                // Runs before the item is put into the intent, so the item handed over carries the
                // recomputed title and color.
                setOrderTitleAndColor(context, incRecoveryItem);

                if (incRecoveryItem.getActivity_type().trim().length() > 0) {
                    type = type + "-" + incRecoveryItem.getActivity_type();
                }
                // The screen is chosen by getType, not by planner group; a type other than INC or
                // RCV opens nothing, though the order is still confirmed below.
                if (incRecoveryItem.getType().equals("INC")) {
                    Intent intent = new Intent(context, IncDetailsActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("orderData", incRecoveryItem);
                    context.startActivity(intent);
                }
                if (incRecoveryItem.getType().equals("RCV")) {
                    Intent intent = new Intent(context, RecoveryDetailsActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("orderData", incRecoveryItem);
                    context.startActivity(intent);
                }


                ConnectionDetector connectionDetector = new ConnectionDetector(context);
                // The time string returned by the database helper is what the service receives as
                // confirm_date_time.
                time = dbhelperINCR.update_confirmOrder(incRecoveryItem.getOrder_no());

                // Offline, the confirmation stays only in the local database; nothing here retries
                // the call later.
                if (connectionDetector.isConnectingToInternet()) {
                    new ConfirmOrderTime().execute(Payroll_no, incRecoveryItem.getOrder_no(), time);
                }
                dismiss();
            }
        });


    }



    /**
     * Filled in onCreate and the confirm handler and read by ConfirmOrderTime when it runs.
     */
    String time;
    Encryption encryption;
    String Payroll_no;



    /**
     * SOAP operation name used for the confirmation request.
     */
    private static String METHOD_UPDATE_DATA = "CONFIRM_ORDER_TIME";
    private static String _NAMESPACE = "http://tempuri.org/";
    /**
     * Preferences file that holds the encrypted login details, including Payroll_no.
     */
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;


    /**
     * Returns the service_username string array as a list; callers pick an entry by index.
     */
    public ArrayList<String> getServiceUsername() {


        String[] array = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(array));
        return stringArrayList;
    }

    /**
     * Same as getServiceUsername but for the service_pass array, read at matching indexes.
     */
    public ArrayList<String> getServiceCredential() {


        String[] array = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(array));
        return stringArrayList;
    }


    /**
     * Sends the confirmation off the main thread; params must be passed in the order payroll
     * number, order number, confirmation time.
     */
    private class ConfirmOrderTime extends AsyncTask<String, Void, String> {

        String result = "";

        @Override
        protected String doInBackground(String... params) {


            // SOAP request object with the order confirmation parameters
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_UPDATE_DATA);

            request.addProperty("Assigned_to", params[0]);
            request.addProperty("order_no", params[1]);
            request.addProperty("confirm_date_time", params[2]);
            // soap envelope with given parameters
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Both arrays must hold at least 24 entries, because entry 23 of each is decrypted
            // into the auth header; these lines are outside the try block below.
            String username = getServiceUsername().get(23);
            String credential = getServiceCredential().get(23);

            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(username), encryption.decryptOrNull(credential));

            SharedPreferences share = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server base address is stored encrypted in "serverip_log", and the service path
            // is appended to it.
            String Ip = encryption.decryptOrNull(share.getString("server_ip", ""));


            try {
                // The last argument evaluates to 900000; any failure, including a response that is
                // not a SoapPrimitive, becomes the string "error".
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context,request, envelope, Ip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 15 * 60 * 1000).getResponse();
                result = response.toString();

            } catch (Exception e) {
                result = "error";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String responseData) {
            super.onPostExecute(responseData);
            if (responseData != null && responseData.equals("true")) {

            }
        }


    }
}
