/*
 * Uploads each order queued for sending in the local database, one SOAP call per order, and then
 * tidies the stored orders. doInBackground reads the queue through DbhelperINCR and fills a
 * request from each queued row, plus photos, dates and sub-order state looked up by order number.
 * It posts the request with a credentials header to the saved server address. Each order the
 * server answers with "true" is marked sent and, unless a preference turns it off, triggers
 * clearOrders. onPreExecute sets the shared progress dialog's text, and onPostExecute dismisses
 * the dialog on failure and calls the caller's callback.
 */
package com.peltavel.easegis.inc_recovery_wap.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecoverySubmitted;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;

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

public class UpdateOrdersAsyncTask extends AsyncTask<String, Void, String> {
    Context context;
    private String _NAMESPACE = "http://tempuri.org/";
    DbhelperINCR dbhelperINCR;
    public static final String METHOD_UPDATE_DATA = "INC_RCV_Save_Details_SUBORDERS_KRONOST02_LIVE";
    /**
     * This holds only the outcome of the most recently sent order. Each pass of the loop
     * overwrites it.
     */
    String result = "";
    /**
     * This is the order currently being sent. The per-order database lookups and update_send_order
     * all read it.
     */
    String Order_no = "";
    String Payroll_no;
    ProgressDialog progressDialog;
    Encryption encryption;
    /**
     * The progress dialog and the callback must be non-null, because onPreExecute, onPostExecute
     * and the completion path use them without checks.
     */
    public UpdateOrdersAsyncTask(Context context, ProgressDialog progressDialog, String Payroll_no,
                                 onComplete onComplete) {
        this.context = context;
        this.Payroll_no = Payroll_no;
        this.onComplete = onComplete;
        this.progressDialog = progressDialog;
    }

    UpdateOrdersAsyncTask.onComplete onComplete;

    /**
     * Invoked from onPostExecute on the UI thread once the upload pass ends with a non-null
     * result.
     */
    public interface onComplete{
        void Completed();
    }
    @Override
    protected String doInBackground(String... params) {

        // The helper and the database are created here on the background thread. clearOrders uses
        // dbhelperINCR, so calling it before this point would hit a null field.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        dbhelperINCR = new DbhelperINCR(context);

        // Each map is one queued order keyed by column name. An empty list skips the loop and
        // yields "nodata".
        ArrayList<HashMap<String, String>> orderList = dbhelperINCR.getSendOrderList();
        if (orderList.size() > 0) {
            for (HashMap<String, String> map : orderList) {
                SoapObject m_SoapObject = new SoapObject(_NAMESPACE, METHOD_UPDATE_DATA);
                Order_no = map.get("order_no");
                String signature = map.get("column_signature");
                String photo1 = map.get("column_photo1");
                String photo2 = map.get("column_photo2");
                // Photos 3 to 6 and the cheque photo are fetched separately by order number, not
                // taken from the queued row.
                String photo3 = dbhelperINCR.getPhotos("PHOTO3", Order_no);String photo4 = dbhelperINCR.getPhotos("PHOTO4", Order_no);
                String photo5 = dbhelperINCR.getPhotos("PHOTO5", Order_no);
                String photo6 = dbhelperINCR.getPhotos("PHOTO6", Order_no);
                String cheque_photo = dbhelperINCR.getPhotos("CHEQUE_PHOTO", Order_no);


                m_SoapObject.addProperty("payroll_no", Payroll_no);
                m_SoapObject.addProperty("ORDER_NO", Order_no);
                m_SoapObject.addProperty("PLANNER_GROUP", map.get("planner_grp"));
                m_SoapObject.addProperty("ORDER_TYPE", map.get("order_type"));
                m_SoapObject.addProperty("ACTIVITY_TYPE",  map.get("activity_type"));
                m_SoapObject.addProperty("DATA", map.get("column_details"));
                m_SoapObject.addProperty("MOBILE_TRANS_DATE", map.get("mobile_transactio_date"));
                // The confirm date, the job start date and the sub-order state are looked up per
                // order, not read from the map.
                m_SoapObject.addProperty("ORDER_CONFIRM_DATE", dbhelperINCR.getOrderConfirmDate(Order_no));
                m_SoapObject.addProperty("JOB_START_DATE", dbhelperINCR.getJobStartedDate(Order_no));
                m_SoapObject.addProperty("SUB_ORDERS", dbhelperINCR.isSubOrdersSubmited(Order_no));

                m_SoapObject.addProperty("OLD_RDG_MODE", map.get("old_mtr_rdg_mode"));
                m_SoapObject.addProperty("NEW_RDG_MODE", map.get("new_mtr_rdg_mode"));


                // A null or blank image is sent as an empty string, so every image property
                // appears in each request. For example, a photo2 of "  " is sent as PHOTO2 "".
                if(signature!=null&&signature.trim().length()>0) {         m_SoapObject.addProperty("SIGN", signature);} else{m_SoapObject.addProperty("SIGN", "");}
                if(photo1!=null&&photo1.trim().length()>0) {               m_SoapObject.addProperty("PHOTO1", photo1);} else{m_SoapObject.addProperty("PHOTO1", "");}
                if(photo2!=null&&photo2.trim().length()>0) {               m_SoapObject.addProperty("PHOTO2", photo2);} else{m_SoapObject.addProperty("PHOTO2", "");}
                if(photo3!=null&&photo3.trim().length()>0) {               m_SoapObject.addProperty("PHOTO3", photo3);} else{m_SoapObject.addProperty("PHOTO3", "");}
                if(photo4!=null&&photo4.trim().length()>0) {               m_SoapObject.addProperty("PHOTO4", photo4);} else{m_SoapObject.addProperty("PHOTO4", "");}
                if(photo5!=null&&photo5.trim().length()>0) {               m_SoapObject.addProperty("PHOTO5", photo5);} else{m_SoapObject.addProperty("PHOTO5", "");}
                if(photo6!=null&&photo6.trim().length()>0) {               m_SoapObject.addProperty("PHOTO6", photo6);} else{m_SoapObject.addProperty("PHOTO6", "");}
                if(cheque_photo!=null&&cheque_photo.trim().length()>0) {   m_SoapObject.addProperty("CHEQUE_PHOTO", cheque_photo);} else{m_SoapObject.addProperty("CHEQUE_PHOTO", "");}



                // Each order gets its own call with a 60,000 timeout.
                int timeout = 60000;
                SoapSerializationEnvelope m_Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                m_Envelope.headerOut = new Element[1];
                // The header is rebuilt for every order from index 23 of both resource arrays,
                // which are reloaded on each pass.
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
                    // Only a case-insensitive "true" marks the order as sent. Any other reply, or
                    // an exception, leaves it unmarked.
                    if (result.equalsIgnoreCase("true")) {
                        dbhelperINCR.update_send_order(Order_no);
                        new ConnectionDetector(context).isConnectingToInternet();
                        SharedPreferences mpref = context.getSharedPreferences("SPSubmitAndPendingOrders", Context.MODE_PRIVATE);
                        // The preference defaults to true, so clearing runs unless it is stored as
                        // false. It runs once per successful order, so three successes mean three
                        // clearOrders passes.
                        boolean clearPendingAfterSubmit = mpref.getBoolean("SPSubmitPendingClearKey", true);
                        if (clearPendingAfterSubmit) {
                            clearOrders();
                        }
                    }
                } catch (Exception e) {
                    // A failure leaves this order unsent and the loop goes on with the next one.
                    result = "error";
                }
            }
        } else {
            // when Send Order list is empty
            result = "nodata";
        }
        // For example, three orders answered "error", "true", "false" return "false", and an empty
        // queue returns "nodata".
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs on the UI thread before doInBackground starts.
        progressDialog.setMessage("Syncing Orders");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            if (result.equals("true")) {
            } else if (result.equals("nodata")) {
            }else{
                // The dialog is dismissed for any result other than "true" or "nodata", such as
                // "false" or "error". In those two cases it stays showing.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
            // The callback runs for every non-null result, whether the sync succeeded or failed.
            onComplete.Completed();
        }
    }



    /**
     * Requires dbhelperINCR, which is only set inside doInBackground. It is called from there
     * after a successful upload.
     */
    public void clearOrders() {
        List<IncRecovery> pendingOrdersList = dbhelperINCR.getPendingOrdersList();
        if(pendingOrdersList.size()>0){
            for(IncRecovery incrEntity:pendingOrdersList){
            }
        }

        // clearing the orders left over from earlier days
        List<IncRecovery> orderList = dbhelperINCR.getAllOrders();
        if (orderList.size()>0){
            for(IncRecovery incRecovery:orderList){
                // Every order returned by getAllOrders is passed by its order number to the
                // database's clearing method.
                dbhelperINCR.freshMethodCreationForClearingOrdersOfEarlierDay(incRecovery.getOrder_no());
            }
        }


        // clearing submitted orders that are more than a day old
        List<IncRecoverySubmitted> submittedOrders = dbhelperINCR.getUpdatedOrdersList();
        if(submittedOrders.size()>0){
            for(IncRecoverySubmitted incr:submittedOrders){
                // The submission date is compared with the current time. A difference of 2 deletes
                // the order, while a difference of 1 keeps it.
                if(CUtils.utilsDifferenceOfDaysByDate(new Date(incr.getMobile_transaction_date()),new Date())>1){
                    dbhelperINCR.deleteUpdatedOrder(incr.getOrder_no());
                }
            }
        }

    }

    /**
     * Each call copies the string-array resource into a new modifiable list. In the upload loop
     * this happens once per order.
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
