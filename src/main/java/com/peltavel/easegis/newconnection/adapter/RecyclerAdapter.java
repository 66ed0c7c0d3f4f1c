/*
 * Shows new-connection orders as cards and opens the detail screen for a chosen order.
 * onBindViewHolder fills each card from its ConnectionModel and from per-order rows read through
 * DBHelper. A stored SAP error record sets a coloured border and message, and a head review or
 * rejection status shows the stored reason. A card tap reads the status and error again and starts
 * Main2Activity only for an order that is open to editing and has local data.
 * AsyncCallForUpdateOrders is a separate path: it fetches the order over SOAP, stores it when the
 * server's update counter differs from the local one, then opens the same screen.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyView> {
    /**
     * Backing list, read by position in binding, in click handling and in the async task;
     * filterList swaps in the caller's list as the new reference.
     */
    private ArrayList<ConnectionModel> ordersList;
    Context context;
    DBHelper dbHelper;
    Encryption encryption;
    /**
     * Shared by all binds and overwritten on each one, so it holds the status of the last row
     * bound.
     */
    String applicationStatus="";
    /**
     * Result of getSAPError for the row being bound: index 0 is a code that picks the border and
     * index 1 is the message text.
     */
    ArrayList<String>arrwsdlsapErr= new ArrayList<>();
    /**
     * Filled by the click handler, kept apart from the bind-time list so a click does not
     * overwrite it.
     */
    ArrayList<String>getWSDLErrforOrderNo= new ArrayList<>();
    private List<MasterModel> listJERemarks = new ArrayList<>();
    private int selection = -1;
    public RecyclerAdapter(Context context, ArrayList<ConnectionModel> ordersList) {
        this.context = context;
        this.ordersList = ordersList;
        dbHelper = new DBHelper(context);
        // Used in getOrdersList to decrypt the service credentials and the stored server address.
        encryption= Encryption.getDefault("Key", "Salt", new byte[16]);
    }
    /**
     * Swaps the list and redraws every row, because positions in the old list no longer match.
     */
    public void filterList(ArrayList<ConnectionModel>  filterdNames) {
        this.ordersList = filterdNames;
        notifyDataSetChanged();
    }
    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching; RecyclerView attaches the view itself.
            View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_orders, parent, false);
            return new MyView(v0);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
            // Holders are reused, so these are hidden again on every bind.
            holder.llUserStatus.setVisibility(View.GONE);
            holder.txtStatusReason.setVisibility(View.GONE);
            holder.llStatusReason.setVisibility(View.GONE);
            try{
                // An empty result means the order has no SAP error, and the else branch restores
                // the holder's original border.
                arrwsdlsapErr = dbHelper.getSAPError(ordersList.get(position).getOrderno());
                if(arrwsdlsapErr.size()>0) {
                    holder.llSAPsubmit.setVisibility(View.VISIBLE);
                    holder.tv_sap_message.setText(arrwsdlsapErr.get(1));
                    // Code "0" and code "1" each have their own border; any other code falls
                    // through to button_border_2.
                    if (arrwsdlsapErr.get(0).equalsIgnoreCase("0"))
                    {
                        holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_0));
                    }else if (arrwsdlsapErr.get(0).equalsIgnoreCase("1"))
                    {
                        holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_1));
                    }else
                        {
                            holder.llparentLayout.setBackground(context.getResources().getDrawable(R.drawable.button_border_2));
                        }
                }
                else {
                    holder.llSAPsubmit.setVisibility(View.GONE);
                    // Restoring defaultBackground stops a recycled holder from keeping another
                    // order's error border.
                    holder.llparentLayout.setBackground(holder.defaultBackground);
                }
            }catch (Exception e){}
            // A ParseException or NullPointerException stops filling the rest of this row, and
            // fields set before it keep their values.
            try {
                holder.txtOrderNo.setText(ordersList.get(position).getOrderno());
                holder.txtOrderType.setText(ordersList.get(position).getOrdertype());
                holder.txtMRU.setText(ordersList.get(position).getMru());
                // The creation date is stored as yyyyMMdd and shown as dd-MM-yyyy. A missing or
                // unparsable value is shown as an empty string.
                holder.txtCreated.setText(getDateTime(ordersList.get(position).getCreationdate()));
                holder.txtWorkCenter.setText(ordersList.get(position).getWorkcenter());
                // Cleared so a recycled holder never shows the reason of an order bound earlier.
                holder.txtStatusReason.setText("");
                // Pending days are counted from the basic start date by getDays; a null date shows
                // dashes instead.
                if (ordersList.get(position).getBasic_start_date()!=null) {
                    holder.txtPending.setText(getDays(ordersList.get(position).getBasic_start_date()) + " days");
                }else {
                    holder.txtPending.setText("-----");
                }
            } catch (ParseException | NullPointerException e) {
            }
            try {
                // The status comes from the local database, not from the model. Only REVIEW BY
                // HEAD and REJECT BY HEAD show the head's reason.
                applicationStatus = dbHelper.getApplicationStatus(ordersList.get(position).getOrderno());
                if (applicationStatus.equals("REVIEW BY HEAD")|| applicationStatus.equals("REJECT BY HEAD")) {
                    holder.txtStatusReason.setVisibility(View.VISIBLE);
                    SQLiteDatabase db = dbHelper.getOrdersDB();
                    // Parameterised by order number, and only the first matching row is read. If
                    // no row matches, getString throws and the outer catch leaves llStatusReason
                    // hidden.
                    Cursor cursor = db.rawQuery(" select HEAD_STATUS_REASON from NEW_CONNECTION_DETAILS where ORDER_NO=?", new String[]{ordersList.get(position).getOrderno()});
                    try {
                        cursor.moveToFirst();
                        String HEAD_STATUS_REASON = cursor.getString(cursor.getColumnIndex("HEAD_STATUS_REASON"));
                        holder.txtStatusReason.setText(HEAD_STATUS_REASON);
                        holder.llStatusReason.setVisibility(View.VISIBLE);
                    } finally {
                        // Closing in finally releases the cursor even when reading the column
                        // fails.
                        cursor.close();
                    }
                }
           } catch (Exception e2) {
            }
            // The listener keeps the bind-time position. Status and error are read again at click
            // time, so changes since binding are seen.
            holder.cardView.setOnClickListener(v -> {
                String wsdlerrorforOrderNo="";
                String orderStatus = null;
                try {
                    orderStatus = dbHelper.getApplicationStatus(ordersList.get(position).getOrderno());
                    getWSDLErrforOrderNo =   dbHelper.getSAPError(ordersList.get(position).getOrderno());
                    // Codes "0" and "1" are ignored here. Any other code fills
                    // wsdlerrorforOrderNo, which lets the order open whatever its status.
                    if (getWSDLErrforOrderNo.size()>0&&!getWSDLErrforOrderNo.get(0).equals("0")&&!getWSDLErrforOrderNo.get(0).equals("1")){
                     wsdlerrorforOrderNo=getWSDLErrforOrderNo.get(0);
                    }

                }catch (Exception e){}
                     // The order opens only when it has no status, a head review or rejection
                     // status, or such an error code, and countData finds local rows for it.
                     if (orderStatus==null || orderStatus.isEmpty()
                             || orderStatus.equals("REVIEW BY HEAD")||orderStatus.equals("REJECT BY HEAD")||!wsdlerrorforOrderNo.isEmpty()) {
                            if (dbHelper.countData(ordersList.get(position).getOrderno()) > 0) {
                                       Intent i = new Intent(context, Main2Activity.class);
                                       Utility.orderNo = ordersList.get(position).getOrderno();
                                       // order_no1 carries the model's toString, order_no the bare
                                       // number, and creationDt the date as dd-MM-yyyy.
                                       i.putExtra("order_no1", ordersList.get(position).toString());
                                       i.putExtra("order_no", ordersList.get(position).getOrderno());
                                       i.putExtra("creationDt", getDateTime(ordersList.get(position).getCreationdate()));
                                       context.startActivity(i);
                            }
                      }
            });

    }

    @Override
    public int getItemCount() {
        // Counts the current list, so the count changes after filterList.
        return ordersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single card layout, so the default type is kept.
        return super.getItemViewType(position);

    }


    /**
     * Reorders yyyyMMdd into dd-MM-yyyy. If the date is missing or parsing fails, an empty string
     * is returned.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat dtFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date recdDate = null;
        try {
            recdDate = dateFormat1.parse(receiveddate);
        } catch (ParseException | NullPointerException e) {
        }
        return recdDate == null ? "" : dtFormat.format(recdDate);
    }
    /**
     * Whole days from a yyyyMMdd date to now, truncated toward zero; a future date gives zero or a
     * negative count. Parse errors go to the caller, where onBindViewHolder's catch ends that
     * row's fill.
     */
    public int getDays(String created) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",Locale.ENGLISH);
        long then = format.parse(created).getTime();

        Date today = new Date();
        long now = today.getTime();
        long diff=(now-then);
        // For example, a start 36 hours ago gives 129,600,000 ms / 86,400,000 = 1 day.
        return (int) (diff / (1000 * 60 * 60 * 24));    // milliseconds per day
    }
    /**
     * Reads the usernames from a string-array resource; getOrdersList decrypts entry 23 of it.
     */
    public ArrayList<String> getServiceUsername() {
        String[] myusername = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(myusername));
    }

    /**
     * Reads the matching array of encrypted passwords; getOrdersList reads entry 23, the same
     * index as the username.
     */
    public ArrayList<String> getServiceCredential() {
        String[] myusername = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(myusername));

    }
    /**
     * One run per execute: a progress dialog on the main thread, the SOAP call on a worker thread,
     * then merge and navigation on the main thread. It expects strings[0] as the order number and
     * strings[1] as the list position in text form.
     */
    public class AsyncCallForUpdateOrders  extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;
        int position;
        public String METHOD_NAME= "NEW_CON_getNewConnDetails";
        SoapPrimitive resultString=null;
        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(context);
            progressBar.setMessage("Please wait");
            progressBar.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            // The position is parsed on the worker thread, and onPostExecute uses it to index
            // ordersList.
            position=Integer.parseInt(strings[1]);
            return getOrdersList(METHOD_NAME,strings[0]);
        }

        String namespace = "http://tempuri.org/";

        /**
         * Sends the order number with the user's payroll and role, adds an auth header, and posts
         * to a URL built from the decrypted stored server address. It returns an empty string on
         * any exception or when the call gives no envelope.
         */
        private String getOrdersList(String method,String order) {
            String result = "";
            try {
                SoapObject request = new SoapObject(namespace, method);
                /*Input Parameters*/
                request.addProperty("sOrderNo",order);
                request.addProperty("payroll_no", Utility.payroll);
                request.addProperty("user_type", Utility.roleofUser);
                /*Input SOAP request*/
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut=new Element[1];
                envelope.headerOut[0]= WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
                SharedPreferences prefs_ip = context.getSharedPreferences("serverip_log",
                        Context.MODE_PRIVATE);
                String server_ip = encryption.decryptOrNull(prefs_ip.getString("server_ip", ""));

                String webURL=server_ip+"/giswebservices/app/easegis/mobileldap/Service.asmx";
                SoapSerializationEnvelope envelope1 = NetworkHelper.call(context, request,
                        envelope,webURL,6000*1000);
                if (envelope1 != null) {
                    // The response is cast to SoapPrimitive; any other type throws, and the catch
                    // returns an empty string.
                    resultString = (SoapPrimitive) envelope1.getResponse();
                    result = (resultString).toString();
                }
            } catch (Exception e) {
                result = "";
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            // An empty, "null" or "false" result ends the task without navigating. Any other
            // result opens the screen, even if parsing or the update fails.
            if (!(result.equalsIgnoreCase("null")||result.isEmpty()||result.equalsIgnoreCase("false"))) {
                try {
                    ConnectionModel[] data = new GsonBuilder().serializeNulls().create().fromJson(result, ConnectionModel[].class);
                    // The local counter is read once and compared with every element of the
                    // response.
                    String existingCount = dbHelper.getDescfortab1_tab2(ordersList.get(position).getOrderno(),"SAP_MOBILE_UPDATE_COUNTER");
                    for (ConnectionModel obj : data) {
                        // Stripping ".0" lets a server value such as "3.0" match a stored "3".
                        String newCount = obj.getSap_mobile_update_counter().replace(".0","");
                        // With no local counter nothing is updated; only a non-empty local counter
                        // that differs triggers updateConnectionDetails.
                        if (existingCount != null && !existingCount.isEmpty()) {
                            if (!existingCount.equals(newCount)) {
                                progressBar = new ProgressDialog(context);
                                progressBar.setCancelable(false);
                                progressBar.setMessage("Updating orders..");
                                progressBar.show();
                                // The update runs synchronously on the main thread between showing
                                // and dismissing the dialog, so both branches dismiss it.
                                long newApp = dbHelper.updateConnectionDetails(obj);
                                if (newApp == 1) {
                                    progressBar.dismiss();
                                } else {
                                    progressBar.dismiss();
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
                Intent i = new Intent(context, Main2Activity.class);
                Utility.orderNo = ordersList.get(position).getOrderno();
                i.putExtra("order_no1", ordersList.get(position).toString());
                i.putExtra("order_no", ordersList.get(position).getOrderno());
                i.putExtra("creationDt", getDateTime(ordersList.get(position).getCreationdate()));
                context.startActivity(i);
            }
        }
    }
    /**
     * Looks up the card's views once per holder. defaultBackground keeps the layout's own
     * background so binding can restore it after an error border.
     */
    public static class MyView extends RecyclerView.ViewHolder {
        public LinearLayout llUserStatus, llStatusReason,llparentLayout,llSAPsubmit;
        public TextView txtOrderNo, txtOrderType, txtMRU, txtCreated, txtPending, txtWorkCenter, txtStatusReason,txtUsername, tv_sap_message;
        public CardView cardView;
        public Drawable defaultBackground;
        public MyView(View view) {
            super(view);
            txtOrderNo = view.findViewById(R.id.txt_OrderName);
            txtOrderType = view.findViewById(R.id.tv_type);
            txtMRU = view.findViewById(R.id.tv_mru);
            txtWorkCenter=view.findViewById(R.id.tv_work_center);
            txtCreated=view.findViewById(R.id.tv_serial_number);
            llUserStatus=view.findViewById(R.id.ll_userStatus);
            txtPending=view.findViewById(R.id.tv_pendingdays);
            cardView=view.findViewById(R.id.card_main_view);
            txtStatusReason=view.findViewById(R.id.tv_status_reason);
            llStatusReason=view.findViewById(R.id.llstatusReason);
            llparentLayout=view.findViewById(R.id.parentLayout);
            defaultBackground=llparentLayout.getBackground();
            llSAPsubmit=view.findViewById(R.id.llSAPsubmit);
            tv_sap_message=view.findViewById(R.id.tv_sap_message);
        }
    }
}
