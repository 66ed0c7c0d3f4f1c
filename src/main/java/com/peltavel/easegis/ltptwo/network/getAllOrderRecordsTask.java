/*
 * Downloads the orders assigned to a payroll number from a SOAP service and stores them in the
 * local LTP database, then optionally chains a fetch of assigned meters and seals. doInBackground
 * reads the already submitted and unattended order numbers from DbHelperLtp so the server can
 * answer with new records. It then sorts each returned record into one of three outcomes: a
 * suborder insert, an error update on a submitted order, or a replace of a full order.
 * onPostExecute turns the "true", "false" or "error" result into a toast, a follow-up
 * GetAssignedMetersSeals task or a dismissal of the shared ProgressDialog.
 */
package com.peltavel.easegis.ltptwo.network;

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
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The String result is one of three literals, "true", "false" or "error", and onPostExecute
 * branches on these exact values.
 */
public class getAllOrderRecordsTask extends AsyncTask<String, Void, String> {
    Context context;
    /**
     * Supplied and shown by the caller; this task only changes its message and dismisses it, and
     * the follow-up meters/seals task reuses the same dialog.
     */
    ProgressDialog progressDialog;
    private String _NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_NAME_ORDER_DETAILS = "LT2_NEW_AND_SUBORDER_DETAILS";
    /**
     * Created in doInBackground and read again in onPostExecute, so onPostExecute relies on
     * doInBackground having run first, which AsyncTask guarantees.
     */
    DbHelperLtp dbHelperLtp;
    /**
     * Called in onPostExecute for every result, before any follow-up meters/seals fetch has
     * finished, so the caller is told of completion while the dialog may still be open.
     */
    onComplete onComplete;

    Encryption encryption;

    /**
     * The caller passes the payroll number as the first execute argument; doInBackground reads it
     * as params[0].
     */
    public getAllOrderRecordsTask(Context context, ProgressDialog progressDialog, onComplete onComplete) {
        this.context = context;
        this.onComplete = onComplete;
        this.progressDialog = progressDialog;

    }


    @Override
    protected String doInBackground(String... params) {

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        dbHelperLtp = new DbHelperLtp(context);
        // Both order-number strings are sent unchanged as request properties, so their format is
        // whatever DbHelperLtp produces and the service accepts.
        String submitted_orders_nos = dbHelperLtp.getPendingOrdersNumbers();
        String submitted_unattended_orders = "";

        // A failure reading unattended orders is ignored and the request goes out with an empty
        // pendOrderList instead of aborting the fetch.
        try {
            submitted_unattended_orders = dbHelperLtp.getUnattendedOrderNumbers();
        } catch (Exception e) {

        }

        SoapObject Request = new SoapObject(_NAMESPACE, METHOD_NAME_ORDER_DETAILS);
        Request.addProperty("payroll_no", params[0]);
        Request.addProperty("OrderList", submitted_orders_nos);
        Request.addProperty("pendOrderList", submitted_unattended_orders);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // One outgoing header element holds the authentication header built from the decrypted
        // service username and credential.
        soapEnvelope.headerOut = new Element[1];
        // Both values come from index 23 of their resource arrays. This runs before the try block,
        // so an exception here is not turned into "error" by the catch below.
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

        // The server address is stored encrypted in the "serverip_log" preferences and decrypted
        // with the same Encryption instance used for the credentials.
        SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverurl_encr = prefs.getString("server_ip", "");
        String serverurl = encryption.decryptOrNull(serverurl_encr);
        // The endpoint is the decrypted base address with a fixed service path appended.
        String METHOD_URL_ORDER_DETAILS = serverurl + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";

        try {

            // The call uses a 60000 ms timeout. It returns the envelope to read, and that result
            // replaces the local reference.
            soapEnvelope = NetworkHelper.call(context, Request, soapEnvelope,
                    METHOD_URL_ORDER_DETAILS, 60000);

            // The response nests as body, then the method result at property 0, then the record
            // container at property 1 of that result.
            SoapObject response_all = (SoapObject) soapEnvelope.bodyIn;
            SoapObject response_res = (SoapObject) response_all.getProperty(0);

            SoapObject con_response_result = (SoapObject) response_res.getProperty(1);

            // An empty result element prints as "anyType{}". The method then returns "false",
            // which shows no toast and simply dismisses the dialog.
            if (con_response_result.toString().equals("anyType{}")) {
                return "false";
            }

            // Property 0 of the result holds the list of records, and each child is one order or
            // suborder.
            SoapObject order_record_soapobj = (SoapObject) con_response_result.getProperty(0);

            for (int i = 0; i < order_record_soapobj.getPropertyCount(); i++) {

                SoapObject pii = (SoapObject) order_record_soapobj.getProperty(i);

                // A SoapObject's toString lists its properties in order, so this prefix test
                // checks whether the first field name starts with "S_". That marks the record as a
                // suborder with the S_-prefixed fields below.
                if (pii.toString().startsWith("anyType{S_")) {

                    //IT IS A SUBORDER


                    dbHelperLtp.addSubOrderDetails(checkAnytype(pii.getPropertyAsString("S_ORDER_NO"))
                            , checkAnytype(pii.getPropertyAsString("S_ORDER_TYPE"))
                            , checkAnytype(pii.getPropertyAsString("S_ACTIVITY_TYPE"))
                            , checkAnytype(pii.getPropertyAsString("S_NAME"))
                            , checkAnytype(pii.getPropertyAsString("S_ADDRESS"))
                            , checkAnytype(pii.getPropertyAsString("S_MRU"))
                            , checkAnytype(pii.getPropertyAsString("S_CA_NUMBER"))
                            , checkAnytype(pii.getPropertyAsString("S_SERVICE_NO"))
                            , checkAnytype(pii.getPropertyAsString("S_TELEPHONE_NO"))
                            , checkAnytype(pii.getPropertyAsString("S_CONTRACT"))
                            , checkAnytype(pii.getPropertyAsString("S_VOLTAGE_LEVEL"))
                            , checkAnytype(pii.getPropertyAsString("S_PREMISE"))
                            , checkAnytype(pii.getPropertyAsString("S_RATE_CATEGORY"))
                            , checkAnytype(pii.getPropertyAsString("S_OVERDUE_AMOUNT"))
                            , checkAnytype(pii.getPropertyAsString("S_LAST_PAYMENT_DONE_DATE"))
                            , checkAnytype(pii.getPropertyAsString("S_INSTALLATION_TYPE"))
                            , checkAnytype(pii.getPropertyAsString("S_CO_ID"))
                            , checkAnytype(pii.getPropertyAsString("S_BILL_CLASS"))
                            , checkAnytype(pii.getPropertyAsString("S_LOAD_HP"))
                            , checkAnytype(pii.getPropertyAsString("S_LOAD_KW"))
                            , checkAnytype(pii.getPropertyAsString("S_HOUSE_NUMBER"))
                            , checkAnytype(pii.getPropertyAsString("S_SRNO")));
                } else {

                    //CHECK IF IT HAS AN ERROR
                    String saperror_Str = "";

                    // SAP_SEND_FLAG is optional; when it is absent the record is treated as a
                    // plain order.
                    if (pii.hasProperty("SAP_SEND_FLAG")) {

                        saperror_Str = checkAnytype(pii.getPropertyAsString("SAP_SEND_FLAG"));
                    }

                    // An empty element has already been mapped to "NA" by checkAnytype, so "NA",
                    // empty and absent all lead to the order branch. Any other value, for example
                    // "E", records an error against SUBMITTED_ORDER_NO instead.
                    if (saperror_Str != null && !saperror_Str.isEmpty() && !saperror_Str.equals("NA")) {

                        dbHelperLtp.update_submitted_order_error(checkAnytype(pii.getPropertyAsString("SUBMITTED_ORDER_NO"))
                                , checkAnytype(pii.getPropertyAsString("SAP_SEND_FLAG"))
                                , checkAnytype(pii.getPropertyAsString("SAP_ERROR_FLAG"))
                                , checkAnytype(pii.getPropertyAsString("SAP_ZBAPI_MESSAGE")));
                    } else {


                        // The delete runs before addOrders so that an order the server sends again
                        // replaces the stored row instead of sitting beside it.
                        dbHelperLtp.deleteOrderIfExists(checkAnytype(pii.getPropertyAsString("ORDER_NO")));

                        // Fields wrapped in hasProperty default to "" when absent, and ON_HOLD
                        // defaults to "0". The unwrapped fields, such as WORK_CENTER,
                        // ALLOW_FACE_AUTH and METER_REQ, must be present, because reading a
                        // missing property throws. That ends the loop in the catch with "error",
                        // and records already passed to dbHelperLtp earlier in the loop are not
                        // undone here.
                        dbHelperLtp.addOrders(checkAnytype(pii.getPropertyAsString("ORDER_NO"))
                                , checkAnytype(pii.getPropertyAsString("ORDER_TYPE"))
                                , checkAnytype(pii.getPropertyAsString("ACTIVITY_TYPE"))
                                , checkAnytype(pii.getPropertyAsString("PLANNER_GROUP"))
                                , checkAnytype(pii.getPropertyAsString("NAME"))
                                , checkAnytype(pii.getPropertyAsString("TELEPHONE_NO"))
                                , checkAnytype(pii.getPropertyAsString("EMAIL_ID"))
                                , checkAnytype(pii.getPropertyAsString("PADDRESS"))
                                , checkAnytype(pii.getPropertyAsString("CADDRESS"))
                                , checkAnytype(pii.getPropertyAsString("MRU"))
                                , checkAnytype(pii.getPropertyAsString("SERVICE_NO"))
                                , checkAnytype(pii.getPropertyAsString("APPLICATION_NO"))
                                , checkAnytype(pii.getPropertyAsString("LEC_NAME"))
                                , checkAnytype(pii.getPropertyAsString("LEC_NO"))
                                , checkAnytype(pii.getPropertyAsString("NO_OF_METER_FOR_LIGHTING"))
                                , checkAnytype(pii.getPropertyAsString("NO_OF_PREMISES"))
                                , checkAnytype(pii.getPropertyAsString("NO_OF_METERS_FOR_POWER"))
                                , checkAnytype(pii.getPropertyAsString("APPLIED_LOAD_IN_KW"))
                                , checkAnytype(pii.getPropertyAsString("RATE_CATEGORY"))
                                , checkAnytype(pii.getPropertyAsString("OVERDUE_AMOUNT"))
                                , checkAnytype(pii.getPropertyAsString("PREVIOUS_READING"))
                                , checkAnytype(pii.getPropertyAsString("OLD_METER_NO"))
                                , checkAnytype(pii.getPropertyAsString("OLD_METER_SIZE"))
                                , checkAnytype(pii.getPropertyAsString("OLD_METER_MAKE"))
                                , checkAnytype(pii.getPropertyAsString("HOLOGRAM_SEAL_NO"))
                                , checkAnytype(pii.getPropertyAsString("CREATED_DATE"))
                                , checkAnytype(pii.getPropertyAsString("CONTRACT_ACC_NO"))
                                , checkAnytype(pii.getPropertyAsString("CO_ID"))
                                , checkAnytype(pii.getPropertyAsString("SAP_COID"))
                                , checkAnytype(pii.getPropertyAsString("METER_NO"))
                                , checkAnytype(pii.getPropertyAsString("LAST_AMT_PAID_DATE"))
                                , checkAnytype(pii.getPropertyAsString("LAST_AMT_PAID"))
                                , checkAnytype(pii.getPropertyAsString("LAST_PERIODIC_READING"))
                                , checkAnytype(pii.getPropertyAsString("OLD_METER_REMOVAL_DATE"))
                                , checkAnytype(pii.getPropertyAsString("PRIORITY"))
                                , checkAnytype(pii.getPropertyAsString("DISCDOC"))
                                , checkAnytype(pii.getPropertyAsString("CONTRACT"))
                                , checkAnytype(pii.getPropertyAsString("INSTALLATION"))
                                , checkAnytype(pii.getPropertyAsString("DISC_DATE"))
                                , checkAnytype(pii.getPropertyAsString("DISC_READING"))
                                , pii.hasProperty("DISC_LATITUDE") ? checkAnytype(pii.getPropertyAsString("DISC_LATITUDE")) : ""
                                , pii.hasProperty("DISC_LONGITUDE") ? checkAnytype(pii.getPropertyAsString("DISC_LONGITUDE")) : ""
                                , pii.hasProperty("HP") ? checkAnytype(pii.getPropertyAsString("HP")) : ""
                                , pii.hasProperty("ORDER_REMARKS") ? checkAnytype(pii.getPropertyAsString("ORDER_REMARKS")) : ""
                                , pii.hasProperty("AAPLIED_TARIFF") ? checkAnytype(pii.getPropertyAsString("AAPLIED_TARIFF")) : ""
                                , pii.hasProperty("METER_NO2") ? checkAnytype(pii.getPropertyAsString("METER_NO2")) : ""
                                , pii.hasProperty("METER_MAKE2") ? checkAnytype(pii.getPropertyAsString("METER_MAKE2")) : ""
                                , pii.hasProperty("METER_SIZE2") ? checkAnytype(pii.getPropertyAsString("METER_SIZE2")) : ""
                                , pii.hasProperty("LAST_RDG2") ? checkAnytype(pii.getPropertyAsString("LAST_RDG2")) : ""
                                , pii.hasProperty("MR_NOTE2") ? checkAnytype(pii.getPropertyAsString("MR_NOTE2")) : ""
                                , pii.hasProperty("REQUIRED_METER_PHASE") ? checkAnytype(pii.getPropertyAsString("REQUIRED_METER_PHASE")) : ""
                                , pii.hasProperty("GIS_PRIORITY") ? checkAnytype(pii.getPropertyAsString("GIS_PRIORITY")) : ""
                                , pii.hasProperty("OLD_METER_TYPE") ? checkAnytype(pii.getPropertyAsString("OLD_METER_TYPE")) : ""
                                , pii.hasProperty("ON_HOLD") ? checkAnytype(pii.getPropertyAsString("ON_HOLD")) : "0"
                                , pii.hasProperty("PAYMENT_HISTORY") ? checkAnytype(pii.getPropertyAsString("PAYMENT_HISTORY")) : ""
                                , pii.hasProperty("PROBLEM_CODE") ? checkAnytype(pii.getPropertyAsString("PROBLEM_CODE")) : ""
                                , pii.hasProperty("MULTIMTR_FLAG") ? checkAnytype(pii.getPropertyAsString("MULTIMTR_FLAG")) : ""
                                , pii.hasProperty("PREV_NOTIFICATION") ? checkAnytype(pii.getPropertyAsString("PREV_NOTIFICATION")) : ""
                                , pii.hasProperty("ORDER_DISTANCE") ? checkAnytype(pii.getPropertyAsString("ORDER_DISTANCE")) : ""
                                , pii.hasProperty("DEPOT_NAME") ? checkAnytype(pii.getPropertyAsString("DEPOT_NAME")) : ""
                                , pii.hasProperty("ADDRESS") ? checkAnytype(pii.getPropertyAsString("ADDRESS")) : ""
                                , pii.hasProperty("METER_MAKE") ? checkAnytype(pii.getPropertyAsString("METER_MAKE")) : ""
                                , pii.hasProperty("METER_TYPE") ? checkAnytype(pii.getPropertyAsString("METER_TYPE")) : ""
                                , checkAnytype(pii.getPropertyAsString("WORK_CENTER"))
                                , pii.hasProperty("CUR_DUN_BALANCE") ? checkAnytype(pii.getPropertyAsString("CUR_DUN_BALANCE")) : ""
                                , pii.hasProperty("SECURITY_DEPOSIT") ? checkAnytype(pii.getPropertyAsString("SECURITY_DEPOSIT")) : ""
                                , checkAnytype(pii.getPropertyAsString("ALLOW_FACE_AUTH"))
                                , checkAnytype(pii.getPropertyAsString("METER_REQ"))
                                , pii.hasProperty("NEAREST_METER_NO") ? checkAnytype(pii.getPropertyAsString("NEAREST_METER_NO")) : ""
                                , pii.hasProperty("NEAREST_CONSUMER_NO") ? checkAnytype(pii.getPropertyAsString("NEAREST_CONSUMER_NO")) : "");
                    }
                }


            }

            // Reached only when every record was handled without an exception, including the case
            // of a record list with zero children.
            return "true";

        } catch (Exception e) {

            // When the service answered with a fault, bodyIn holds a SoapFault, and it is logged
            // under "SIGN". If the cast fails, for example because the call itself threw, the
            // inner catch drops it and only the outer exception is logged.
            try {
                SoapFault sf = (SoapFault) soapEnvelope.bodyIn;
                Log.e("SIGN", sf.toString());
            } catch (Exception exc) {

            }

            Log.e("Get All Record Service", e.toString());
        }
        // Reached only through the catch; every normal path has already returned "true" or
        // "false".
        return "error";
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is expected to be showing already; only its text is set here.
        progressDialog.setMessage("Fetching new orders");
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        onComplete.Completed();

        // Only "error" produces a toast; "false" (no records) ends silently.
        if (s.equals("error")) {
            Toast.makeText(context, "Unable to fetch new orders", Toast.LENGTH_LONG).show();
        }

        if (s.equals("true")) {

        }


        // The meters/seals fetch runs only after a successful download, and only when the database
        // reports orders with meters assigned. Every other case dismisses the dialog in the else
        // branch.
        if (s.equals("true") && dbHelperLtp.checkIfOrdersWithMetersAssigned()) {

            // The follow-up task shares this database helper. Its callbacks take over the dialog,
            // relabel it when it starts and dismiss it when it finishes, whatever its result
            // string.
            GetAssignedMetersSeals task = new GetAssignedMetersSeals(context, dbHelperLtp,
                    new GetAssignedMetersSeals.AsyncResponse() {
                        @Override
                        public void processStarted() {
                            progressDialog.setMessage("Fetching assigned meters/seals");

                        }

                        @Override
                        public void processFinish(String result) {

                            // The isShowing check avoids dismissing a dialog that was already
                            // closed elsewhere.
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                            }

                        }
                    });

            task.execute();

        } else {

            if (progressDialog.isShowing()) {

                progressDialog.dismiss();
            }

        }


    }

    /**
     * Loads the service_username string array as a list; doInBackground uses entry 23, so the
     * array needs at least 24 entries.
     */
    public ArrayList<String> getServiceUsername() {
        String[] username_arr = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(username_arr));
    }

    /**
     * Same as getServiceUsername but for the service_pass array, read at the same index 23, so
     * both arrays must line up by position.
     */
    public ArrayList<String> getServiceCredential() {
        String[] password_arr = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(password_arr));
    }


    /**
     * Maps ksoap's rendering of an empty element to "NA" and returns any other value unchanged.
     * For example "anyType{}" becomes "NA", while "12.5" stays "12.5". A null argument throws
     * NullPointerException, which inside doInBackground ends in "error".
     */
    public String checkAnytype(String s) {

        if (s.equals("anyType{}")) {
            return "NA";
        } else {

            return s;
        }
    }

    /**
     * Single callback that onPostExecute fires once per run, whatever the result.
     */
    public interface onComplete {
        public void Completed();
    }

}
