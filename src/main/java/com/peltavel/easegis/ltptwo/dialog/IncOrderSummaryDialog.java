/*
 * Shows one IncRecovery order in a dialog. When the user confirms, it marks the order as viewed in
 * the local database, recomputes the order's title and title colour, opens a details screen chosen
 * by the order's type, and records a confirmation time. The static setOrderTitleAndColor turns the
 * item's option, activity type and planner group into a display title and a colour-map key, and
 * writes both back into the item. The confirm handler gets the time from
 * DbhelperINCR.update_confirmOrder. Only when ConnectionDetector reports a connection does it pass
 * payroll number, order number and that time to ConfirmOrderTime, which sends them as a SOAP
 * request.
 */
package com.peltavel.easegis.ltptwo.dialog;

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

    TextView name, mru_no, order_no, address, amount;
    Button btnConfirmOrder;
    String time;
    Context context;
    IncRecovery incRecoveryItem;
    Encryption encryption;
    /**
     * The namespace and method name together name the SOAP operation that ConfirmOrderTime builds.
     */
    private static String _NAMESPACE = "http://tempuri.org/";
    private static String METHOD_UPDATE_DATA = "CONFIRM_ORDER_TIME";
    private SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    String Payroll_no;
    private DbhelperINCR dbhelperINCR;
    HashMap<String, ArrayList<String>> typeList = new HashMap<>();
    private ItemClickListener itemClickListener;
    int position = 0;
    String calledFrom = "";

    /**
     * position is not used here except to hand it back unchanged to itemClickListener when the
     * order is confirmed.
     */
    public IncOrderSummaryDialog(Context context, IncRecovery incRecoveryItem, ItemClickListener itemClickListener, int position) {
        super(context);
        this.context = context;
        this.incRecoveryItem = incRecoveryItem;
        this.itemClickListener = itemClickListener;
        this.position = position;
        calledFrom = "";
    }

    /**
     * Results are written into incRecoveryItem rather than returned. Any exception, such as a null
     * activity type or planner group, is printed and swallowed, so the item can keep its previous
     * title or colour.
     */
    public static void setOrderTitleAndColor(Context context, IncRecovery incRecoveryItem) {
        // Several keys share one colour resource, and any key not found falls back to the
        // "Default" entry at the lookup below.
        HashMap<String, Integer> activityTypeDisNameMap = new HashMap<>();
        activityTypeDisNameMap.put("ZDIV", R.color.ZDIV);
        activityTypeDisNameMap.put("ZDIV-I23", R.color.ZDIV_I23);

        activityTypeDisNameMap.put("ZDIS", R.color.ZDIS_D05);
        activityTypeDisNameMap.put("ZDIS-D05", R.color.ZDIS_D05);

        activityTypeDisNameMap.put("ZDRM", R.color.ZDRM_R03_D07);
        activityTypeDisNameMap.put("ZDRM-C02", R.color.ZDRM_C02);
        activityTypeDisNameMap.put("ZDRM-D07", R.color.ZDRM_R03_D07);
        activityTypeDisNameMap.put("ZDRM-R03", R.color.ZDRM_R03_D07);
        activityTypeDisNameMap.put("ZDRM-R11", R.color.ZDRM_R11);
        activityTypeDisNameMap.put("ZDRM-R14", R.color.ZDRM_R14);
        activityTypeDisNameMap.put("ZDRM-R10", R.color.ZDRM);

        activityTypeDisNameMap.put("ZSIP", R.color.ZSIP);
        activityTypeDisNameMap.put("ZSIP-P13", R.color.ZSIP);

        activityTypeDisNameMap.put("ZDRP", R.color.ZDRP);
        activityTypeDisNameMap.put("ZDRP-E23", R.color.ZDRP);

        activityTypeDisNameMap.put("ZDIN", R.color.ZDRM_R14);
        activityTypeDisNameMap.put("ZDIN-T03", R.color.ZDIN);

        activityTypeDisNameMap.put("Default", R.color.ZDEFAULT);
        activityTypeDisNameMap.put("DL2", R.color.ZDIS_D05);
        activityTypeDisNameMap.put("DL3", R.color.ZDRM_R03_D07);
        activityTypeDisNameMap.put("PDC", R.color.ZDRM_R14);
        activityTypeDisNameMap.put("REC", R.color.ZDRM_C02);

        /*Recovery Types*/
        activityTypeDisNameMap.put("RCV-DL2", R.color.ZDIS_D05);
        activityTypeDisNameMap.put("RCV-DL3", R.color.ZDRM_R03_D07);
        activityTypeDisNameMap.put("RCV-PDC", R.color.ZDRM_R14);
        activityTypeDisNameMap.put("RCV-REC", R.color.ZDRM_C02);

        try {
            String option = incRecoveryItem.getOption();
            // key used to look up the title background colour
            String orderActivityType = "DL2";
            // The activity type is appended only when it is not blank; for example, option "ZDRM"
            // with type "R14" gives "ZDRM-R14", and a blank type leaves "ZDRM".
            if (incRecoveryItem.getActivity_type().trim().length() > 0) {

                option = option + "-" + incRecoveryItem.getActivity_type();
            }

            // For the INC planner group the colour key is the bare option, and the title breaks
            // after the hyphen: "ZDIV-I23" is shown as "ZDIV-" then "I23" on a new line, coloured
            // from "ZDIV".
            if (incRecoveryItem.getPlanner_grp().equals("INC")) {
                orderActivityType = incRecoveryItem.getOption();
                option = option.replace("-", "-\n");
            } else {
                // Other groups map the activity code to a shared key; "D05" keeps the initial
                // "DL2".
                switch (incRecoveryItem.getActivity_type()) {
                    case "D05":
                        break;

                    case "D07":
                    case "R03":
                        orderActivityType = "DL3";
                        break;

                    case "R11":
                    case "R14":
                    case "R10":
                        orderActivityType = "PDC";
                        break;

                    case "C02":
                        orderActivityType = "REC";
                        break;

                    // An unlisted activity type uses the combined title as the key, e.g.
                    // "ZSIP-P13", which is in the map; unknown combinations fall back to
                    // "Default".
                    default:
                        incRecoveryItem.getActivity_type();
                        orderActivityType = option;
                        break;
                }
            }
            // The map holds resource ids; ContextCompat.getColor resolves the chosen id to a
            // colour value before it is stored on the item.
            incRecoveryItem.setTitleBgColor(ContextCompat.getColor(context, activityTypeDisNameMap.get(orderActivityType) != null ? activityTypeDisNameMap.get(orderActivityType): activityTypeDisNameMap.get("Default")));

            incRecoveryItem.setTitle(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inc_recovery);
        // A transparent window background lets the layout's own background shape show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btnConfirmOrder = (Button) findViewById(R.id.btnConfirmOrder);
        name = (TextView) findViewById(R.id.tvName);
        mru_no = (TextView) findViewById(R.id.tvMruNumber);
        order_no = (TextView) findViewById(R.id.tvOrderNumber);
        address = (TextView) findViewById(R.id.tvAddress);
        amount = (TextView) findViewById(R.id.tvAmount);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The payroll number is stored encrypted under "Payroll_no" in the "User_Log" preferences
        // and is decrypted once here for later use by the confirm request.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        name.setText(incRecoveryItem.getName());
        mru_no.setText(incRecoveryItem.getMru());
        order_no.setText(incRecoveryItem.getOrder_no());
        address.setText(incRecoveryItem.getAddress());
        amount.setText(incRecoveryItem.getAmount());
        // Order on confirm: notify the listener, flag the order as viewed, refresh title and
        // colour, start the details screen, record the time, send it if online, then dismiss.
        btnConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(position);

                dbhelperINCR = new DbhelperINCR(context);
                dbhelperINCR.update_view_flag_order(incRecoveryItem.getOrder_no());

                // The "type" extra is built like the title but without the INC line break, e.g.
                // "ZDRM-R14".
                String orderActivityType = incRecoveryItem.getOption();

                // This runs before the item is put into the intent, so the details screen gets the
                // refreshed title and colour.
                setOrderTitleAndColor(context, incRecoveryItem);

                if (incRecoveryItem.getActivity_type().trim().length() > 0) {
                    orderActivityType = orderActivityType + "-" + incRecoveryItem.getActivity_type();
                }
                // Only "INC" and "RCV" open a screen; any other type still has its time recorded
                // and the dialog dismissed.
                if (incRecoveryItem.getType().equals("INC")) {
                    Intent intent = new Intent(context, IncDetailsActivity.class);
                    intent.putExtra("type", orderActivityType);
                    intent.putExtra("orderData", incRecoveryItem);
                    context.startActivity(intent);
                }

                if (incRecoveryItem.getType().equals("RCV")) {
                    Intent intent = new Intent(context, RecoveryDetailsActivity.class);
                    intent.putExtra("type", orderActivityType);
                    intent.putExtra("orderData", incRecoveryItem);
                    context.startActivity(intent);
                }

                ConnectionDetector cd = new ConnectionDetector(context);
                // The confirmation time is recorded locally whatever the connectivity. The request
                // is only sent when online, and nothing here retries it later.
                time = dbhelperINCR.update_confirmOrder(incRecoveryItem.getOrder_no());
                if (cd.isConnectingToInternet()) {
                    new ConfirmOrderTime().execute(Payroll_no, incRecoveryItem.getOrder_no(), time);
                }

                dismiss();
            }
        });
    }

    /**
     * Returns a new mutable list copied from the string-array resource; the entries are encrypted
     * and the caller decrypts the one it needs.
     */
    public ArrayList<String> getServiceUsername() {
        String[] username = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(username));
    }

    public ArrayList<String> getServiceCredential() {
        String[] password = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(password));
    }

    /**
     * Parameters are positional: payroll number, order number, confirmation time. They become the
     * SOAP properties Assigned_to, order_no and confirm_date_time.
     */
    private class ConfirmOrderTime extends AsyncTask<String, Void, String> {
        String result = "";

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_UPDATE_DATA);
            request.addProperty("Assigned_to", strings[0]);
            request.addProperty("order_no", strings[1]);
            request.addProperty("confirm_date_time", strings[2]);

            // The request uses a SOAP 1.1 envelope.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // create authentication header
            envelope.headerOut = new Element[1];
            // The auth header uses the entry at index 23 of both resource arrays, so each array
            // needs at least 24 entries. This line sits outside the try below, so a failure here
            // is not turned into "error".
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences share = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server base address is stored encrypted under "server_ip" in "serverip_log", and
            // the service path is appended to it.
            String str_ip = encryption.decryptOrNull(share.getString("server_ip", ""));

            String ip = str_ip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";
            int timeOut = 900000;
            try {
                // Any failure, including a response that is not a SoapPrimitive and so fails the
                // cast, yields the string "error".
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context, request, envelope, ip, timeOut).getResponse();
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
        protected void onPostExecute(String location) {
            super.onPostExecute(location);
            if (location != null && location.equals("true")) {

            }
        }
    }
}
