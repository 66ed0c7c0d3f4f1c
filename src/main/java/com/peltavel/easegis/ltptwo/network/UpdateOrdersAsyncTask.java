/*
 * Uploads every order queued for sending to the SOAP service, one request per order, and marks an
 * order sent when the server answers "true". doInBackground pulls the queue and per-order extras
 * (photos, dates, sub-order data) from DbHelperLtp and builds each request. After each accepted
 * order it may call clearOrders to prune local tables. The result string goes to onPostExecute,
 * which may close the progress dialog and then fires the onComplete callback. The caller owns the
 * dialog; this task only changes its message and sometimes dismisses it.
 */
package com.peltavel.easegis.ltptwo.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.IncRecoverySubmitted;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.utils.CUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class UpdateOrdersAsyncTask  extends AsyncTask<String,Void,String> {
    Context context;
    ProgressDialog progressDialog;
    DbHelperLtp dbHelperLtp;
    /**
     * Keeps only the outcome of the last order processed, not of the whole batch.
     */
    String result="";
    Encryption encryption;
    public static final String METHOD_UPDATE_DATA = "Ltp2_Save_Details_SUBORDERS";
    private String _NAMESPACE = "http://tempuri.org/";
    String Payroll_no;
    String Order_no = "";
    /**
     * Invoked from onPostExecute on the UI thread once the upload loop has ended.
     */
    onComplete onComplete;
    public UpdateOrdersAsyncTask(Context Context, ProgressDialog progressDialog, String payroll_no, onComplete onComplete) {
        this.context = Context;
        Payroll_no = payroll_no;
        this.onComplete = onComplete;
        this.progressDialog = progressDialog;
    }

    @Override
    protected String doInBackground(String... strings) {
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelperLtp = new DbHelperLtp(context);
        ArrayList<HashMap<String,String>> map = dbHelperLtp.getSendOrderList();
        // An empty queue skips the network entirely, and the task returns "nodata".
        if(map.size()>0)
        {
            SoapObject loginRequest=null;
            for(HashMap<String,String> orderList: map)
            {
                loginRequest = new SoapObject(_NAMESPACE, METHOD_UPDATE_DATA);
                String sign = "";
                String photo1 = "";
                String photo2 = "";
                Order_no = orderList.get("order_no");
                sign = orderList.get("column_signature");
                photo1 = orderList.get("column_photo1");
                photo2 = orderList.get("column_photo2");
                // Photos 3 to 6 come from a separate lookup by order number, while the signature
                // and photos 1 and 2 come straight from the queue row.
                String PHOTO3 = dbHelperLtp.getPhotos("PHOTO3",Order_no);
                String PHOTO4 = dbHelperLtp.getPhotos("PHOTO4",Order_no);
                String PHOTO5 = dbHelperLtp.getPhotos("PHOTO5", Order_no);
                String PHOTO6 = dbHelperLtp.getPhotos("PHOTO6",Order_no);
                loginRequest.addProperty("payroll_no",Payroll_no);
                loginRequest.addProperty("ORDER_NO",Order_no);
                loginRequest.addProperty("PLANNER_GROUP",orderList.get("planner_grp"));
                loginRequest.addProperty("ORDER_TYPE",orderList.get("order_type"));
                loginRequest.addProperty("ACTIVITY_TYPE",orderList.get("activity_type"));
                loginRequest.addProperty("DATA",orderList.get("column_details"));
                loginRequest.addProperty("MOBILE_TRANS_DATE",orderList.get("mobile_transactio_date"));
                loginRequest.addProperty("ORDER_CONFIRM_DATE",dbHelperLtp.getOrderConfirmDate(Order_no));
                loginRequest.addProperty("JOB_START_DATE",dbHelperLtp.getJobStartedDate(Order_no));
                loginRequest.addProperty("SUB_ORDERS",dbHelperLtp.getSubOrderData(Order_no));
                loginRequest.addProperty("OLD_RDG_MODE",orderList.get("old_mtr_rdg_mode"));
                loginRequest.addProperty("NEW_RDG_MODE",orderList.get("new_mtr_rdg_mode"));
                // Null or whitespace-only values are sent as "", while non-blank values are sent
                // untrimmed, so " abc " goes as " abc " but "   " goes as "". Each photo below
                // follows the same rule.
                if (sign != null && sign.trim().length() > 0) {
                    loginRequest.addProperty("SIGN", sign);
                }
                else {
                    loginRequest.addProperty("SIGN", "");
                }
                if (photo1 != null && photo1.trim().length() > 0)
                {
                    loginRequest.addProperty("PHOTO1",photo1);
                } else {
                    loginRequest.addProperty("PHOTO1","");
                }
                if (photo2 != null && photo2.trim().length() > 0)
                {
                    loginRequest.addProperty("PHOTO2",photo2);
                } else {
                    loginRequest.addProperty("PHOTO2","");
                }
                if (PHOTO3 != null && PHOTO3.trim().length() > 0)
                {
                    loginRequest.addProperty("PHOTO3",PHOTO3);
                } else {
                    loginRequest.addProperty("PHOTO3","");
                }

                if (PHOTO4 != null && PHOTO4.trim().length() > 0)
                {
                    loginRequest.addProperty("PHOTO4",PHOTO4);
                } else {
                    loginRequest.addProperty("PHOTO4","");
                }
                if (PHOTO5 != null && PHOTO5.trim().length() > 0)
                {
                    loginRequest.addProperty("PHOTO5",PHOTO5);
                } else {
                    loginRequest.addProperty("PHOTO5","");
                }
                if (PHOTO6 != null && PHOTO6.trim().length() > 0)
                {
                    loginRequest.addProperty("PHOTO6",PHOTO6);
                } else {
                    loginRequest.addProperty("PHOTO6","");
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                // The header and server address are rebuilt for every order. The get(23) lookups
                // sit outside the try, so a resource array with fewer than 24 entries throws out
                // of doInBackground rather than producing "error".
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
                SharedPreferences pref_serverip = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String serverIp = encryption.decryptOrNull(pref_serverip.getString("server_ip", ""));

                try {
                    SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context, loginRequest, envelope, serverIp + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000).getResponse();
                    result = response.toString();
                    // Only a case-insensitive "true" marks the order sent. Any other reply leaves
                    // the order queued and simply becomes the result.
                    if (result.equalsIgnoreCase("true")) {
                        dbHelperLtp.update_send_order(Order_no);
                        ConnectionDetector cd = new ConnectionDetector(context);

                        cd.isConnectingToInternet();
                        // The flag reads true when it was never written, so pruning runs after
                        // each accepted order unless the flag was set to false. clearOrders runs
                        // inside the try: if it throws, this order is already marked sent, yet
                        // result becomes "error".
                        if (context.getSharedPreferences("SPSubmitAndPendingOrders", context.MODE_PRIVATE).getBoolean("SPSubmitPendingClearKey", true))
                            clearOrders();
                    }

                } catch (Exception e) {
                    // The failing order stays queued, because only a "true" reply marks it sent;
                    // the loop goes on with the next one.
                    result = "error";
                }
            }
        }
        else
        {
            result="nodata";
        }

        // Example: for orders A then B, if A throws and B gets "true", the task returns "true". In
        // the reverse order it returns "error".
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only changes the text; showing the dialog is up to the caller.
        progressDialog.setMessage("Syncing Orders");

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s != null) {
            // The dialog stays open for "true" and "nodata" and is closed for "error" or any other
            // server reply. onComplete is called for every non-null result.
            if(!s.equals("true") && !s.equals("nodata"))
            {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            onComplete.Completed();

        }
    }
    /**
     * Called from doInBackground on the worker thread after an accepted order. It uses the
     * dbHelperLtp set at the start of doInBackground, so calling it before then finds that field
     * null.
     */
    public void clearOrders()
    {
        List<LTP2Recovery> orderList= dbHelperLtp.getPendingOrdersList();
        if(orderList.size()>0)
        {
            for (LTP2Recovery item : orderList)
            {

            }

        }
        // Every stored order is passed to this DbHelperLtp method, not only old ones; what is
        // cleared is decided inside that method.
        List<LTP2Recovery> order_list= dbHelperLtp.getAllOrders();

        if(order_list.size()>0)
        {
            for (LTP2Recovery item : order_list)
            {
                dbHelperLtp.freshMethodCreationForClearingOrdersOfEarlierDay(item.getOrder_no());

            }
        }

        List<IncRecoverySubmitted> orderListUpdated = dbHelperLtp.getUpdatedOrdersList();

        if(orderListUpdated.size()>0)
        {
            for (IncRecoverySubmitted item : orderListUpdated)
            {
                // The transaction date is parsed by the Date(String) constructor, which throws
                // IllegalArgumentException on text it cannot parse. That exception reaches the
                // catch in doInBackground.
                String time = item.getMobile_transaction_date();

                Date datenow = new Date();
                long differentDate = CUtils.utilsDifferenceOfDaysByDate(new Date(time),datenow);


                // Deletes only when the day difference exceeds one: a difference of 2 removes the
                // order, while 1 or 0 keeps it.
                if(differentDate>1) {
                    dbHelperLtp.deleteUpdatedOrder(item.getOrder_no());
                }


            }
        }
    }
    /**
     * Both getters reload the resource array and copy it into a new list on every call, which
     * happens once per order in the loop.
     */
    public ArrayList<String> getServiceUsername() {
        String[] values = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(values));
    }
    public ArrayList<String> getServiceCredential() {
        String[] values = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(values));
    }
    /**
     * Takes no arguments, so the listener learns only that the task ended with a non-null result,
     * not what that result was.
     */
    public interface onComplete
    {
        void Completed();
    }
}
