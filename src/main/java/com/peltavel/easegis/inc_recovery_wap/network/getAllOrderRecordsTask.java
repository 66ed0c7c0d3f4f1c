/*
 * Fetches the order list for one payroll number from the SOAP service, writes it into the local
 * order tables, then hands control back to the UI. doInBackground sends the payroll number
 * together with the locally pending and unattended order numbers. It classifies each returned row
 * as a sub-order, an error report for an already submitted order, or a new or replacement order.
 * onPostExecute runs the caller's callback and reports failures with a toast. It then either
 * dismisses the progress dialog or, when stored orders have meters assigned, chains a
 * GetAssignedMetersSeals task that keeps the dialog open until that task finishes.
 */
package com.peltavel.easegis.inc_recovery_wap.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class getAllOrderRecordsTask extends AsyncTask<String, Void, String> {
    /**
     * Operation name of the order-details call; requests built below carry payroll_no, OrderList
     * and pendOrderList.
     */
    public static final String METHOD_NAME_ORDER_DETAILS = "INC_RCV_NEW_AND_SUBORDER_DETAILS_NEW_DISTANCE_T02";
    private String _NAMESPACE = "http://tempuri.org/";

    DbhelperINCR dbhelperINCR;
    Encryption encryption;
    Context context;
    /**
     * Callback fired on the UI thread as soon as this task's own result is known, before any
     * chained meter/seal fetch.
     */
    onComplete onComplete;
    /**
     * Supplied by the caller. This task only relabels the dialog and dismisses it, so it must not
     * be null.
     */
    ProgressDialog progressDialog;

    public getAllOrderRecordsTask(Context context, ProgressDialog progressDialog, onComplete onComplete) {
        this.context= context;
        this.onComplete= onComplete;
        this.progressDialog=progressDialog;
    }

    /**
     * params[0] must hold the payroll number. Reading it and the pending-order query run outside
     * the main try, so a missing parameter or a failing query escapes instead of returning
     * "error".
     */
    protected String doInBackground(String... params) {
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbhelperINCR=new DbhelperINCR(context);
        String pendingorders, attendedPendingOrders;
        // The pending list is required, whereas a failure reading unattended orders only falls
        // back to sending an empty list.
        pendingorders= dbhelperINCR.getPendingOrdersNumbers();
        try{
            attendedPendingOrders= dbhelperINCR.getUnattendedOrderNumbers();
        }catch(Exception e){
            attendedPendingOrders="";
        }

        SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_ORDER_DETAILS);
        request.addProperty("payroll_no", params[0]);
        request.addProperty("OrderList", pendingorders);
        request.addProperty("pendOrderList", attendedPendingOrders);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] header = new Element[1];
        // The auth header uses the decrypted entries at index 23 of the username and credential
        // arrays.
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = header;

        SharedPreferences serverip_pref = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted, and the fixed service path is appended to the
        // decrypted value.
        String defaultip=encryption.decryptOrNull(serverip_pref.getString("server_ip",""));
        String webservice_url=defaultip+"/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";

        try {
            envelope = NetworkHelper.call(context, request, envelope, webservice_url, 60000);

            // The rows sit under the body's first property, in its second child. An empty result
            // (anyType{}) ends the task with "false" and no writes.
            SoapObject Response11=(SoapObject)envelope .bodyIn;
            SoapObject Response12=(SoapObject)Response11.getProperty(0);
            SoapObject Response13=(SoapObject)Response12.getProperty(1);

            if(Response13.toString().equals("anyType{}")){
                return "false";
            }else{
                SoapObject Response3=(SoapObject)Response13.getProperty(0);

                // There is no per-row catch here. Any bad row jumps to the outer catch and returns
                // "error", and rows already written stay in the database.
                for(int i=0; i<Response3.getPropertyCount(); i++){
                    SoapObject SubResponse3=(SoapObject)Response3.getProperty(i);
                    // The test matches when the row's printed form begins with anyType{ followed
                    // directly by S_, that is, when its first property carries the S_ prefix that
                    // marks sub-order rows.
                    if(SubResponse3.toString().startsWith("anyType{S_")){
                        // Every sub-order field is read without a presence check, and empty
                        // elements are stored as "NA" through checkAnytype.
                        dbhelperINCR.addSubOrderDetails(checkAnytype(SubResponse3.getPropertyAsString("S_ORDER_NO")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_ORDER_TYPE")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_ACTIVITY_TYPE")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_NAME")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_ADDRESS")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_MRU")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_CA_NUMBER")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_SERVICE_NO")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_TELEPHONE_NO")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_CONTRACT")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_VOLTAGE_LEVEL")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_PREMISE")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_RATE_CATEGORY")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_OVERDUE_AMOUNT")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_LAST_PAYMENT_DONE_DATE")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_INSTALLATION_TYPE")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_CO_ID")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_BILL_CLASS")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_LOAD_HP")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_LOAD_KW")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_HOUSE_NUMBER")),
                                checkAnytype(SubResponse3.getPropertyAsString("S_SRNO"))
                        );
                    }else{
                        // An absent SAP_SEND_FLAG stays empty, and a present but empty element
                        // becomes "NA" through checkAnytype. Both cases send the row down the
                        // new-order path.
                        String sapsendflag = "";
                        if(SubResponse3.hasProperty("SAP_SEND_FLAG")){
                            sapsendflag = checkAnytype(SubResponse3.getPropertyAsString("SAP_SEND_FLAG"));
                        }
                        // A real flag marks a row that reports back on a submitted order: its SAP
                        // status and message are written against SUBMITTED_ORDER_NO instead of
                        // creating an order. For example, "Y" updates, while "NA" or "" falls
                        // through to the else branch.
                        if(sapsendflag != null && !sapsendflag.isEmpty() && !sapsendflag.equals("NA")){
                            dbhelperINCR.update_submitted_order_error(checkAnytype(SubResponse3.getPropertyAsString("SUBMITTED_ORDER_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("SAP_SEND_FLAG")),
                                    checkAnytype(SubResponse3.getPropertyAsString("SAP_ERROR_FLAG")),
                                    checkAnytype(SubResponse3.getPropertyAsString("SAP_ZBAPI_MESSAGE")));
                        }else {
                            // Deleting first means a re-sent order replaces its stored copy
                            // instead of adding a second one.
                            dbhelperINCR.deleteOrderIfExists(checkAnytype(SubResponse3.getPropertyAsString("ORDER_NO")));
                            // Fields read without hasProperty must be in every order row,
                            // including WORK_CENTER, ALLOW_FACE_AUTH, PH1_MTR and PH3_MTR.
                            // Optional fields default to "", except ON_HOLD, which defaults to
                            // "0". The argument order must match addOrders exactly, because all
                            // arguments are strings and a swap would still compile.
                            dbhelperINCR.addOrders(checkAnytype(SubResponse3.getPropertyAsString("ORDER_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("ORDER_TYPE")),
                                    checkAnytype(SubResponse3.getPropertyAsString("ACTIVITY_TYPE")),
                                    checkAnytype(SubResponse3.getPropertyAsString("PLANNER_GROUP")),
                                    checkAnytype(SubResponse3.getPropertyAsString("NAME")),
                                    checkAnytype(SubResponse3.getPropertyAsString("TELEPHONE_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("PADDRESS")),
                                    checkAnytype(SubResponse3.getPropertyAsString("CADDRESS")),
                                    checkAnytype(SubResponse3.getPropertyAsString("MRU")),
                                    checkAnytype(SubResponse3.getPropertyAsString("SERVICE_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("APPLICATION_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("LEC_NAME")),
                                    checkAnytype(SubResponse3.getPropertyAsString("LEC_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("NO_OF_METER_FOR_LIGHTING")),
                                    checkAnytype(SubResponse3.getPropertyAsString("NO_OF_PREMISES")),
                                    checkAnytype(SubResponse3.getPropertyAsString("NO_OF_METERS_FOR_POWER")),
                                    checkAnytype(SubResponse3.getPropertyAsString("APPLIED_LOAD_IN_KW")),
                                    checkAnytype(SubResponse3.getPropertyAsString("RATE_CATEGORY")),
                                    checkAnytype(SubResponse3.getPropertyAsString("OVERDUE_AMOUNT")),
                                    checkAnytype(SubResponse3.getPropertyAsString("PREVIOUS_READING")),
                                    checkAnytype(SubResponse3.getPropertyAsString("OLD_METER_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("OLD_METER_SIZE")),
                                    checkAnytype(SubResponse3.getPropertyAsString("OLD_METER_MAKE")),
                                    checkAnytype(SubResponse3.getPropertyAsString("HOLOGRAM_SEAL_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("CREATED_DATE")),
                                    checkAnytype(SubResponse3.getPropertyAsString("CONTRACT_ACC_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("CO_ID")),
                                    checkAnytype(SubResponse3.getPropertyAsString("SAP_COID")),
                                    checkAnytype(SubResponse3.getPropertyAsString("METER_NO")),
                                    checkAnytype(SubResponse3.getPropertyAsString("LAST_AMT_PAID_DATE")),
                                    checkAnytype(SubResponse3.getPropertyAsString("LAST_AMT_PAID")),
                                    checkAnytype(SubResponse3.getPropertyAsString("LAST_PERIODIC_READING")),
                                    checkAnytype(SubResponse3.getPropertyAsString("OLD_METER_REMOVAL_DATE")),
                                    checkAnytype(SubResponse3.getPropertyAsString("PRIORITY")),

                                    checkAnytype(SubResponse3.getPropertyAsString("DISCDOC")),
                                    checkAnytype(SubResponse3.getPropertyAsString("CONTRACT")),
                                    checkAnytype(SubResponse3.getPropertyAsString("INSTALLATION")),
                                    checkAnytype(SubResponse3.getPropertyAsString("DISC_DATE")),
                                    checkAnytype(SubResponse3.getPropertyAsString("DISC_READING")),
                                    SubResponse3.hasProperty("DISC_LATITUDE")? checkAnytype(SubResponse3.getPropertyAsString("DISC_LATITUDE")) : "",
                                    SubResponse3.hasProperty("DISC_LONGITUDE")? checkAnytype(SubResponse3.getPropertyAsString("DISC_LONGITUDE")) : "",

                                    SubResponse3.hasProperty("HP")? checkAnytype(SubResponse3.getPropertyAsString("HP")) : "",
                                    SubResponse3.hasProperty("ORDER_REMARKS")? checkAnytype(SubResponse3.getPropertyAsString("ORDER_REMARKS")) : "",
                                    SubResponse3.hasProperty("AAPLIED_TARIFF")? checkAnytype(SubResponse3.getPropertyAsString("AAPLIED_TARIFF")) : "",
                                    SubResponse3.hasProperty("METER_NO2")? checkAnytype(SubResponse3.getPropertyAsString("METER_NO2")) : "",
                                    SubResponse3.hasProperty("METER_MAKE2")? checkAnytype(SubResponse3.getPropertyAsString("METER_MAKE2")) : "",
                                    SubResponse3.hasProperty("METER_SIZE2")? checkAnytype(SubResponse3.getPropertyAsString("METER_SIZE2")) : "",
                                    SubResponse3.hasProperty("LAST_RDG2")? checkAnytype(SubResponse3.getPropertyAsString("LAST_RDG2")) : "",
                                    SubResponse3.hasProperty("MR_NOTE2")? checkAnytype(SubResponse3.getPropertyAsString("MR_NOTE2")) : "",
                                    SubResponse3.hasProperty("REQUIRED_METER_PHASE")? checkAnytype(SubResponse3.getPropertyAsString("REQUIRED_METER_PHASE")): "",
                                    SubResponse3.hasProperty("GIS_PRIORITY")? checkAnytype(SubResponse3.getPropertyAsString("GIS_PRIORITY")): "",
                                    SubResponse3.hasProperty("OLD_METER_TYPE")? checkAnytype(SubResponse3.getPropertyAsString("OLD_METER_TYPE")): "",
                                    SubResponse3.hasProperty("ON_HOLD")? checkAnytype(SubResponse3.getPropertyAsString("ON_HOLD")): "0",
                                    SubResponse3.hasProperty("PAYMENT_HISTORY")? checkAnytype(SubResponse3.getPropertyAsString("PAYMENT_HISTORY")): "",
                                    SubResponse3.hasProperty("PROBLEM_CODE")? checkAnytype(SubResponse3.getPropertyAsString("PROBLEM_CODE")): "",
                                    SubResponse3.hasProperty("MULTIMTR_FLAG")? checkAnytype(SubResponse3.getPropertyAsString("MULTIMTR_FLAG")): "",
                                    SubResponse3.hasProperty("PREV_NOTIFICATION")? checkAnytype(SubResponse3.getPropertyAsString("PREV_NOTIFICATION")): "",
                                    SubResponse3.hasProperty("ORDER_DISTANCE")? checkAnytype(SubResponse3.getPropertyAsString("ORDER_DISTANCE")): "",
                                    SubResponse3.hasProperty("DEPOT_NAME")? checkAnytype(SubResponse3.getPropertyAsString("DEPOT_NAME")): "",
                                    SubResponse3.hasProperty("ADDRESS")? checkAnytype(SubResponse3.getPropertyAsString("ADDRESS")): "",
                                    SubResponse3.hasProperty("METER_MAKE")? checkAnytype(SubResponse3.getPropertyAsString("METER_MAKE")): "",
                                    SubResponse3.hasProperty("METER_TYPE")? checkAnytype(SubResponse3.getPropertyAsString("METER_TYPE")): "",
                                    checkAnytype(SubResponse3.getPropertyAsString("WORK_CENTER")),
                                    SubResponse3.hasProperty("CUR_DUN_BALANCE")? checkAnytype(SubResponse3.getPropertyAsString("CUR_DUN_BALANCE")) : "",
                                    SubResponse3.hasProperty("SECURITY_DEPOSIT")? checkAnytype(SubResponse3.getPropertyAsString("SECURITY_DEPOSIT")): "",
                                    checkAnytype(SubResponse3.getPropertyAsString("ALLOW_FACE_AUTH")),
                                    checkAnytype(SubResponse3.getPropertyAsString("PH1_MTR")),
                                    checkAnytype(SubResponse3.getPropertyAsString("PH3_MTR"))
                            );
                        }
                    }
                }
                // Returned once every row has been stored.
                return "true";

            }
        }catch (Exception e){
            try{
                // Only a server fault leaves a SoapFault in the body. Otherwise the cast fails
                // silently, and only the exception is logged below.
                SoapFault Response1 = (SoapFault) envelope.bodyIn;
                Log.e("SIGN", Response1.toString());
            }catch (Exception e1){/*No Need to do anything*/}

            Log.e("Get All Record Service", e.toString());
            // onPostExecute tests for this "error" string to show the failure toast.
            return "error";
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the caller's dialog shows this label
        // while orders download.
        progressDialog.setMessage("Fetching new orders");
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The callback runs first for every result, so the caller is notified before any chained
        // meter/seal fetch and before the dialog is dismissed.
        onComplete.Completed();
        // A "false" result (no rows) shows nothing; only "error" produces a toast.
        if (result.equals("error")) {
            Toast.makeText(context, "Unable to fetch new orders", Toast.LENGTH_LONG).show();
        }
        // Short-circuit evaluation means the database check runs only for "true". dbhelperINCR was
        // created at the start of doInBackground, so it is set by this point.
        if(result.equals("true") && dbhelperINCR.checkIfOrdersWithMetersAssigned()){
            // The chained task takes over the progress dialog: it relabels the dialog when it
            // starts and dismisses it when it finishes, so the dialog stays up across both
            // downloads.
            new GetAssignedMetersSeals(context, dbhelperINCR, new GetAssignedMetersSeals.AsyncResponse() {
                @Override
                public void processStarted() {
                    progressDialog.setMessage("Fetching assigned meters/seals");
                }

                @Override
                public void processFinish(String output) {
                    if(progressDialog.isShowing()){progressDialog.dismiss();}
                }
            }).execute();
        }else{
            // With no follow-up fetch the dialog is closed here, and isShowing avoids dismissing
            // one that is already gone.
            if(progressDialog.isShowing()){progressDialog.dismiss();}
        }
    }

    /**
     * Callers implement this to react once the order download has ended, whatever its outcome; it
     * passes no result value.
     */
    public interface onComplete{
        void Completed();
    }

    /**
     * Loads the service username resource array into a new list on each call; only index 23 is
     * used.
     */
    public ArrayList<String> getServiceUsername(){
        String serviceUsernames[] = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(serviceUsernames));
    }

    /**
     * Credential counterpart of getServiceUsername; its index 23 pairs with the username at the
     * same index.
     */
    public ArrayList<String> getServiceCredential(){
        String serviceCredentials[] = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(serviceCredentials));
    }

    /**
     * Maps the text of an empty SOAP element, anyType{}, to "NA" and returns any other value
     * unchanged; a null value throws NullPointerException. For example, "anyType{}" gives "NA" and
     * "1200" gives "1200".
     */
    public String checkAnytype(String value){
        if(value.equals("anyType{}")){
            return "NA";
        }else{
            return value;
        }
    }
}
