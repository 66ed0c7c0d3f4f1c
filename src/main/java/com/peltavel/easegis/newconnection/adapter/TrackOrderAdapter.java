/*
 * Shows connection orders as cards in a RecyclerView, filling each card from its ConnectionModel
 * and from per-order rows in a local DBHelper database. An error entry picks a border drawable and
 * message, and a head review or reject status reveals a stored reason. Tapping a card may start
 * AsyncCallForUpdateOrders, which sends the order number, payroll number and role in a SOAP
 * request. It then parses the JSON array reply into ConnectionModel rows, rewrites locally those
 * whose update counter changed, and opens Main2Activity for the order. Dates arrive as yyyyMMdd
 * and are shown as dd-MM-yyyy, and the pending-days count is computed from that shown form.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Cards are bound by index into ordersList, and the same index is carried into the refresh task so
 * the tapped order can be looked up again after the network call.
 */
public class TrackOrderAdapter extends RecyclerView.Adapter<TrackOrderAdapter.MyView> {

    Context context;
    private ArrayList<ConnectionModel> ordersList;
    DBHelper dbHelper;
    /**
     * Both lists and applicationStatus are adapter-wide scratch fields that are overwritten on
     * every bind or click, so they only hold the values for the most recent order looked up.
     */
    ArrayList<String> arrwsdlsapErr = new ArrayList<>();
    ArrayList<String> getWSDLErrforOrderNo = new ArrayList<>();
    String applicationStatus = "";
    public TrackOrderAdapter(Context context, ArrayList<ConnectionModel> ordersList) {
        this.context = context;
        this.ordersList = ordersList;
         dbHelper = new DBHelper(context);

    }
    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_orders, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        holder.llUserStatus.setVisibility(View.VISIBLE);
        try {

            // getSAPError yields the error code at index 0 and its message at index 1. Code "0"
            // selects button_border_0, "1" selects button_border_1, and any other code selects
            // button_border_2. An empty list hides the panel and restores the holder's saved
            // background, which recycled cards need or they would keep the border of the order
            // bound before. An exception here leaves these views as they were.
            arrwsdlsapErr = dbHelper.getSAPError(ordersList.get(position).getOrderno());
            if(arrwsdlsapErr.size()>0){
                holder.llSAPsubmit.setVisibility(View.VISIBLE);
                holder.tv_sap_message.setText(arrwsdlsapErr.get(1));
                if(arrwsdlsapErr.get(0).equalsIgnoreCase("0")){
                    holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_0));
                }else  if(arrwsdlsapErr.get(0).equalsIgnoreCase("1")){
                    holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_1));
                }else{
                    holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_2));
                }
            }else{
                holder.llSAPsubmit.setVisibility(View.GONE);
                holder.llparentLayout.setBackground(holder.defaultParentBackground);
            }
        }catch (Exception e){

        }
         holder.txtOrderNo.setText(ordersList.get(position).getOrderno());
         holder.txtOrderType.setText(ordersList.get(position).getOrdertype());
         holder.txtMRU.setText(ordersList.get(position).getMru());
         // getDateTime returns an empty string when the creation date is null or not eight digits
         // of year, month and day.
         holder.txtCreated.setText(getDateTime(ordersList.get(position).getCreationdate()));
         holder.txtWorkCenter.setText(ordersList.get(position).getWorkcenter());
         try {
            // A null or empty user status is shown as "----", and the NullPointerException branch
            // gives the same placeholder.
            if(ordersList.get(position).getUser_status()==null || ordersList.get(position).getUser_status().isEmpty()) {
                holder.txtUserStatus.setText("----");
            }else{
                holder.txtUserStatus.setText(ordersList.get(position).getUser_status());
            }
        }catch (NullPointerException e){
            holder.txtUserStatus.setText("----");
        }
        try {
             // Days are counted from the already reformatted date. If getDateTime returned an
             // empty string, getDays throws ParseException, which is swallowed, so txtPending
             // keeps whatever text it had before.
             holder.txtPending.setText(getDays(getDateTime(ordersList.get(position).getCreationdate()))+" days");
        } catch (ParseException e) {
        }

        // Both reason views are hidden first so a recycled card never shows a reason left over
        // from a previous order. They are revealed only for the two head statuses below.
        holder.txtStatusReason.setVisibility(View.GONE);
        holder.llStatusReason.setVisibility(View.GONE);
        try{
            applicationStatus = dbHelper.getApplicationStatus(ordersList.get(position).getOrderno());
            if(applicationStatus.equals("REVIEW BY HEAD") || applicationStatus.equals("REJECT BY HEAD")){
                holder.txtStatusReason.setVisibility(View.VISIBLE);
                // The query is parameterised by order number, and the cursor is closed in finally
                // whether or not reading the first row succeeds.
                Cursor cursor = dbHelper.getOrdersDB().rawQuery(" select HEAD_STATUS_REASON from NEW_CONNECTION_DETAILS where ORDER_NO=?", new String[]{ordersList.get(position).getOrderno()});
                try {
                    cursor.moveToFirst();
                    String reason = cursor.getString(cursor.getColumnIndex("HEAD_STATUS_REASON"));
                    holder.txtStatusReason.setText(reason);
                } finally {
                    cursor.close();
                }
                holder.llStatusReason.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
        // The lambda captures the bind-time position, which is later passed as a string to the
        // refresh task.
        holder.cardView.setOnClickListener(v -> {
            try {
                // Taps do nothing when the hosting context's class simple name is SearchActivity.
                if (!context.getClass().getSimpleName().equalsIgnoreCase("SearchActivity")) {
                    String DeleteFromTemp_ServerError = "";
                    try {
                        // DeleteFromTemp_ServerError is set only when the stored error code is
                        // neither "0" nor "1". An empty error list throws on get(0), which is
                        // caught, leaving it empty.
                        getWSDLErrforOrderNo = dbHelper.getSAPError(ordersList.get(position).getOrderno());
                        if (!getWSDLErrforOrderNo.get(0).equals("0")&& !getWSDLErrforOrderNo.get(0).equals("1")) {
                            DeleteFromTemp_ServerError = getWSDLErrforOrderNo.get(0);
                        }
                    } catch (Exception ignored) {
                    }

                    String clickStatus = dbHelper.getApplicationStatus(ordersList.get(position).getOrderno());
                    // A refresh is considered when the status is null or empty, is a head review
                    // or reject, or an error code other than "0" or "1" was found.
                    if (clickStatus == null || clickStatus.isEmpty()||clickStatus.equals("REVIEW BY HEAD") || clickStatus.equals("REJECT BY HEAD")||DeleteFromTemp_ServerError !="") {
                        // The task only starts when countData reports at least one local row for
                        // the order.
                        int count = dbHelper.countData(ordersList.get(position).getOrderno());
                        if(count>0){
                            //Online Refresh Function
                            new AsyncCallForUpdateOrders().execute(ordersList.get(position).getOrderno(), String.valueOf(position));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * As an example, eight digits ordered year, month, day come back as day-month-year joined by
     * dashes. The parse format uses the default locale, and the output format also uses the
     * default locale implicitly.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat ParseDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat DateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date dt = null;
        try {
            dt = ParseDateFormat.parse(receiveddate);
        } catch (ParseException | NullPointerException ignored) {
        }
        if (dt == null) {
            return "";
        }
        return DateFormat.format(dt);
    }

    /**
     * Views are looked up once per holder. defaultParentBackground is captured from the inflated
     * layout before any bind changes it, so binds without an error entry can restore it.
     */
    public static class MyView extends RecyclerView.ViewHolder {
        public TextView txtOrderNo;
        public TextView txtOrderType;
        public TextView txtMRU, txtWorkCenter;
        public TextView txtCreated;
        public TextView txtUserStatus;
        public LinearLayout llUserStatus;
        public TextView txtPending;
        public CardView cardView;
        public TextView txtStatusReason;
        public LinearLayout llStatusReason;
        public LinearLayout llparentLayout;
        public LinearLayout llSAPsubmit;
        public TextView tv_sap_message;
        public Drawable defaultParentBackground;

        public MyView(View view) {
            super(view);

            txtOrderNo = (TextView) view.findViewById(R.id.txt_OrderName);
            txtOrderType = (TextView) view.findViewById(R.id.tv_type);
            txtMRU = (TextView) view.findViewById(R.id.tv_mru);
            txtWorkCenter = (TextView) view.findViewById(R.id.tv_work_center);
            txtCreated = (TextView) view.findViewById(R.id.tv_serial_number);
            txtUserStatus = (TextView) view.findViewById(R.id.tv_user_status);
            llUserStatus = (LinearLayout) view.findViewById(R.id.ll_userStatus);
            txtPending = (TextView) view.findViewById(R.id.tv_pendingdays);
            cardView = (CardView) view.findViewById(R.id.card_main_view);
            txtStatusReason = (TextView) view.findViewById(R.id.tv_status_reason);
            llStatusReason = (LinearLayout) view.findViewById(R.id.llstatusReason);
            llparentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            llSAPsubmit = (LinearLayout) view.findViewById(R.id.llSAPsubmit);
            tv_sap_message = (TextView) view.findViewById(R.id.tv_sap_message);
            defaultParentBackground = llparentLayout.getBackground();
        }
    }

    /**
     * The dd-MM-yyyy text is parsed in the English locale to midnight local time. The elapsed
     * milliseconds are divided by 86,400,000 and truncated, so 216,000,000 ms (2.5 days) gives 2,
     * and a future date gives zero or a negative number.
     */
    public int getDays(String created) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        long start = sdf.parse(created).getTime();
        Date endDate = new Date();
        long end = endDate.getTime();
        long diff = end - start;
        return (int) (diff/(24 * 60 * 60 * 1000));
    }

    /**
     * getServiceUsername and getServiceCredential each copy a resource string array into a new
     * mutable list. The task decrypts element 23 of each list for the SOAP auth header.
     */
    public ArrayList<String> getServiceUsername() {
        String[] mySpinnerListObject = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> serviceDetails_array = new ArrayList<>(Arrays.asList(mySpinnerListObject));
        return serviceDetails_array;
    }

    public ArrayList<String> getServiceCredential() {
        String[] mySpinnerListObject = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> serviceDetails_array = new ArrayList<>(Arrays.asList(mySpinnerListObject));
        return serviceDetails_array;
    }

    /**
     * The task takes two parameters, the order number and the position as a string. The SOAP call
     * runs in doInBackground, and onPostExecute runs on the UI thread, where it may show a dialog
     * and start an activity.
     */
    public class AsyncCallForUpdateOrders extends AsyncTask<String, String, String> {

        public String METHOD_NAME = "NEW_CON_getNewConnDetails";
        SoapPrimitive resultString = null;
        int position;
        /**
         * This one Encryption instance decrypts both the header credentials and the stored server
         * address.
         */
        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        ProgressDialog progressBar;

        @Override
        protected String doInBackground(String... sCallType) {
            // Integer.parseInt throws if the second parameter is not numeric, and position must be
            // set here before onPostExecute reads ordersList with it.
            position = (Integer.parseInt(sCallType[1]));
            return getOrdersList(METHOD_NAME, sCallType[0]);
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * The method returns an empty string when the response is null or any step throws, so
         * callers cannot tell a failure apart from an empty reply.
         */
        private String getOrdersList(String METHOD_Name, String order_no) {
            String resultset = "";
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_Name);
                request.addProperty("sOrderNo", order_no);
                request.addProperty("payroll_no", Utility.payroll);
                request.addProperty("user_type", Utility.roleofUser);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

                SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                // The server address is read encrypted from the "serverip_log" preferences under
                // "server_ip", decrypted, and then prefixed to the fixed service path.
                String ipfromSP = encryption.decryptOrNull(prefs.getString("server_ip", ""));
                String serverip = ipfromSP + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                // A null response leaves resultset empty.
                SoapSerializationEnvelope response = NetworkHelper.call(context, request, envelope, serverip, 6000000);
                if (response != null) {
                    resultString = (SoapPrimitive) response.getResponse();
                    resultset = resultString.toString();
                }
            } catch (Exception ignored) {
            }
            return resultset;
        }

        @Override
        protected void onPostExecute(String result) {
            // Parsing and navigation happen only when the reply is non-empty and is not "null" or
            // "false", compared ignoring case. Otherwise the tap has no visible effect.
            if (!result.equalsIgnoreCase("null")) {
                if (!result.isEmpty()) {
                    if (!result.equalsIgnoreCase("false")) {
                        try {
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.serializeNulls().create();
                            // The reply must be a JSON array of ConnectionModel objects, and
                            // anything else throws into the catch below.
                            ConnectionModel[] ordersList1 = gson.fromJson(result, ConnectionModel[].class);
                            // The local SAP_MOBILE_UPDATE_COUNTER is compared with each server
                            // counter after every ".0" is stripped. For example, a server value of
                            // "5.0" becomes "5" and matches a local "5", so that row is skipped.
                            String descfortab1_tab2 = dbHelper.getDescfortab1_tab2(ordersList.get(position).getOrderno(),"SAP_MOBILE_UPDATE_COUNTER");
                            for (ConnectionModel connectionModel : ordersList1) {
                                // Only rows whose server update counter differs from the local one are rewritten
                                if(!descfortab1_tab2.equals(connectionModel.getSap_mobile_update_counter().replace(".0",""))) {

                                    // A non-cancelable dialog is shown around each row update and
                                    // dismissed afterwards regardless of the value
                                    // updateConnectionDetails returns.
                                    progressBar = new ProgressDialog(context);
                                    progressBar.setCancelable(false);
                                    progressBar.setMessage("Updating orders..");
                                    progressBar.show();
                                    long value = dbHelper.updateConnectionDetails(connectionModel);
                                    if (value == 1) {
                                        progressBar.dismiss();
                                    }
                                    progressBar.dismiss();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // Navigation happens even if parsing or updating failed above. Before the
                        // activity starts, Utility.orderNo is set globally, and the extras carry
                        // the model's toString, the order number and the formatted creation date.
                        Intent in = new Intent(context, Main2Activity.class);
                        Utility.orderNo = (ordersList.get(position).getOrderno());
                        in.putExtra("order_no1", ordersList.get(position).toString());
                        in.putExtra("order_no", ordersList.get(position).getOrderno());
                        in.putExtra("creationDt", getDateTime(ordersList.get(position).getCreationdate()));
                        context.startActivity(in);
                    }
                }
            }
        }
    }

}
