/*
 * Syncs assigned stock (meters, seals and materials) with a SOAP web service on a background
 * thread. It reads the locally stored lists from DbHelperLtp and packs each one into a
 * caret-separated string of comma-separated records. All three strings go out in one call that
 * carries an auth header. The reply is walked row by row, and each row is added to, deleted from
 * or updated in the matching local table according to its table name and OPERATION field. The
 * caller is told of start and finish through AsyncResponse and receives "true", "false" or
 * "Error2".
 */
package com.peltavel.easegis.ltptwo.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;
import com.peltavel.easegis.ltptwo.model.AssignedMeter;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Takes no execute parameters and yields a status string. The DbHelperLtp passed in is both read,
 * to build the request, and written, to apply the reply, and all of this happens inside
 * doInBackground.
 */
public class GetAssignedMetersSeals extends AsyncTask<Void, Void, String> {

    /**
     * Namespace of the SOAP request element; together with the operation name it forms the body
     * element the service receives.
     */
    private String _NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME_GET_ASSIGNED_METERS = "getAssignedMetersSealsLTP2";
    private static final String TAG = "GetAssignedMetersSeals";
    private Context context;
    private DbHelperLtp dbHelperLtp;
    private Encryption encryption;

    /**
     * Caller hooks. processStarted runs from onPreExecute and processFinish from onPostExecute,
     * both on the UI thread, so implementations may update views.
     */
    public interface AsyncResponse {
        void processFinish(String output);

        void processStarted();
    }

    /**
     * Set by the constructor and dereferenced directly in onPreExecute and onPostExecute, so it
     * must be non-null before execute is called.
     */
    public AsyncResponse delegate = null;

    public GetAssignedMetersSeals(Context context, DbHelperLtp dbhelperINCR,
                                  AsyncResponse delegate) {
        this.context = context;
        this.dbHelperLtp = dbhelperINCR;
        this.delegate = delegate;
        // Decrypts the stored service credentials and the stored server address before the call is
        // made.
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    @Override
    protected String doInBackground(Void... voids) {

        SoapObject soapObject = new SoapObject(_NAMESPACE,
                METHOD_NAME_GET_ASSIGNED_METERS);
        String assigned_meters = "";
        String assigned_seals = "";
        String assigned_materials = "";

        // All three lists are read before the request is built, so the request reflects local
        // state at this moment. Rows changed later by the reply are not resent in this run.
        List<AssignedMeter> meterList = dbHelperLtp.getAssignedMeters();
        List<AssignedSeal> sealList = dbHelperLtp.getAssignedSeals();
        List<AssignedMaterials> materialsList = dbHelperLtp.getAssignedMaterials();

        // Each meter becomes "meter_no,used,rejected,reason,reading", with used and rejected
        // written as 1 or 0, and the records are joined with "^". Example: M1 (used, not rejected,
        // reason R, reading 5) and M2 (unused, not rejected, null reason and reading) give
        // "M1,1,0,R,5^M2,0,0,null,null", because string concatenation prints null as "null".
        if (meterList.size() > 0) {

            List<String> strings = new ArrayList<>();

            for (AssignedMeter assignedMeter : meterList) {

                String s = assignedMeter.getMeter_no() + ","
                        + (assignedMeter.isUsed() ? "1" : "0") + "," +
                        (assignedMeter.isRejected() ? "1" : "0") +
                        "," + assignedMeter.getRejection_reason() + ","
                        + assignedMeter.getmtr_rdg();

                strings.add(s);
            }
            assigned_meters += TextUtils.join("^", strings);
        }

        // Seals use the meter layout without the trailing reading field:
        // "seal_no,used,rejected,reason".
        if (sealList.size() > 0) {

            List<String> stringsSeal = new ArrayList<>();

            for (AssignedSeal assignedSeal : sealList) {

                String s = assignedSeal.getSeal_no() + "," +
                        (assignedSeal.isUsed() ? "1" : "0") + "," +
                        (assignedSeal.isRejected() ? "1" : "0") +
                        "," + assignedSeal.getRejection_reason();

                stringsSeal.add(s);
            }
            assigned_seals += TextUtils.join("^", stringsSeal);
        }

        // Materials are serialised like seals, taking their number from getMeter_no.
        if (materialsList.size() > 0) {

            List<String> strings = new ArrayList<>();

            for (AssignedMaterials assignedMaterial : materialsList) {

                String s = assignedMaterial.getMeter_no() + ","
                        + (assignedMaterial.isUsed() ? "1" : "0") + "," +
                        (assignedMaterial.isRejected() ? "1" : "0") +
                        "," + assignedMaterial.getRejection_reason();

                strings.add(s);
            }
            assigned_materials += TextUtils.join("^", strings);
        }

        // All three properties are always added; an empty local list still sends its property with
        // an empty string value.
        soapObject.addProperty("assigned_meters", assigned_meters);
        soapObject.addProperty("assigned_seals", assigned_seals);
        soapObject.addProperty("assigned_materials", assigned_materials);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // A single header element carries the service credentials: the entry at index 23 of each
        // resource array is decrypted and passed to buildAuthHeader. This runs outside the try
        // block, so a failure here is not turned into "Error2".
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull(getServiceUsername().get(23)),
                encryption.decryptOrNull(getServiceCredential().get(23))
        );

        // The server base address is stored encrypted in the serverip_log preferences and is
        // decrypted before the service path is appended.
        SharedPreferences prefs = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ip_address = encryption.decryptOrNull(prefs.getString("server_ip",""));

        try {
            // The envelope returned by NetworkHelper.call replaces the local one, and the rest of
            // the method reads the reply from it.
            envelope = NetworkHelper.call(context, soapObject,
                    envelope, ip_address + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);

            // The rows are expected at result, then child 1, then child 0. A reply of any other
            // shape fails in these casts or lookups and ends in the outer catch.
            SoapObject get_Table = (SoapObject) ((SoapObject) envelope.bodyIn)
                    .getProperty(0);
            SoapObject get_Table1 = (SoapObject) get_Table.getProperty(1);

            // The text anyType{} marks a child with no content. A reply with no rows therefore
            // returns "false" and leaves the local tables untouched.
            if (get_Table1.toString().equals("anyType{}")) {
                return "false";
            } else {
                SoapObject propertyTable = (SoapObject) get_Table1.getProperty(0);
                // Each row is handled on its own. Property 0 of the row is read as its table name
                // and chooses the local table the row is applied to; rows with any other name are
                // skipped.
                for (int i = 0; i < propertyTable.getPropertyCount(); i++) {

                    SoapObject tableObject = (SoapObject) propertyTable.getProperty(i);

                    String tableName = tableObject.getProperty(0).toString();

                    // An exception inside one row is printed and the loop moves on. One bad row
                    // neither stops the others nor changes the "true" result.
                    try {
                        if (tableName.equalsIgnoreCase("ASSIGNED_METERS")) {
                            try {
                                // MATERIAL_CODE, METER_NO and TRANSACTION_DATE are read without a
                                // hasProperty check, so a row missing any of them throws and is
                                // dropped. The optional fields fall back to "0" for flags and ""
                                // for text.
                                String material_code = tableObject.getProperty("MATERIAL_CODE").toString();
                                String meter_no = tableObject.getProperty("METER_NO").toString();
                                String transaction_date = tableObject.getProperty("TRANSACTION_DATE")
                                        .toString();
                                String is_used = tableObject.hasProperty("IS_USED") ? tableObject.getProperty("IS_USED")
                                                                                                 .toString() : "0";
                                String operation = tableObject.hasProperty("OPERATION") ? tableObject
                                        .getProperty("OPERATION")
                                        .toString() : "";
                                String is_rejected = tableObject.hasProperty("IS_REJECTED") ? tableObject.getProperty("IS_REJECTED")
                                        .toString() : "0";
                                String rejection_reason = tableObject.hasProperty("REJECTION_REASON_ID")
                                        ? tableObject.getProperty("REJECTION_REASON_ID")
                                                     .toString() : "";
                                String new_meter_type = tableObject.hasProperty(
                                        "NEW_METER_TYPE")
                                        ? tableObject.getProperty(
                                        "NEW_METER_TYPE")
                                                     .toString() : "";
                                String reading = tableObject.hasProperty("READING")
                                        ? tableObject.getProperty("READING").toString() : "";
                                String work_center = tableObject.hasProperty("WORK_CENTER")
                                        ? tableObject.getProperty("WORK_CENTER")
                                                     .toString() : "";
                                String depot_name = tableObject.hasProperty("DEPOT_NAME")
                                        ? tableObject.getProperty("DEPOT_NAME")
                                                     .toString() : "";

                                // A flag becomes true only when its text is exactly "1", so any
                                // other value, such as "true", counts as false. The last
                                // constructor argument is passed as null.
                                AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transaction_date, is_used.equals("1"),
                                                                                is_rejected.equals("1"), rejection_reason, new_meter_type,
                                                                                reading, work_center, depot_name, null);

                                // An empty or unrecognised OPERATION falls to default and is
                                // treated as ADD, so rows without that field insert records.
                                switch (operation) {
                                    case "ADD":
                                        dbHelperLtp.addAssignedMeter(assignedMeter);
                                        break;

                                    case "DELETE":
                                        dbHelperLtp.deleteAssignedMeter(assignedMeter);
                                        break;

                                    case "UPDATE":
                                        dbHelperLtp.updateAssignedMeter(assignedMeter);
                                        break;

                                    default:
                                        dbHelperLtp.addAssignedMeter(assignedMeter);
                                        break;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (tableName.equalsIgnoreCase("ASSIGNED_SEALS")) {
                            try {
                                String material_code = tableObject.getProperty("DEVICE_CATEGORY").toString();
                                String meter_no = tableObject.getProperty("SEAL_NUMBER").toString();
                                String transaction_date = tableObject.getProperty("POSTING_DATE")
                                        .toString();
                                String is_used = tableObject.hasProperty("IS_USED") ? tableObject.getProperty("IS_USED")
                                                                                                 .toString() : "0";
                                String operation = tableObject.hasProperty("OPERATION") ? tableObject
                                        .getProperty("OPERATION")
                                        .toString() : "";
                                String is_rejected = tableObject.hasProperty("IS_REJECTED") ? tableObject.getProperty("IS_REJECTED")
                                        .toString() : "0";
                                String rejection_reason = tableObject.hasProperty("REJECTION_REASON_ID")
                                        ? tableObject.getProperty("REJECTION_REASON_ID")
                                                     .toString() : "";
                                String status = tableObject.hasProperty("STATUS")
                                        ? tableObject.getProperty("STATUS")
                                                     .toString() : "";

                                AssignedSeal assignedSeal = new AssignedSeal(meter_no, material_code, transaction_date, is_used.equals("1"),
                                                                             is_rejected.equals("1"), rejection_reason, status);
                                // Same dispatch as for meters: an empty or unrecognised OPERATION
                                // adds the seal.
                                switch (operation) {
                                    case "ADD":
                                        dbHelperLtp.addAssignedSeal(assignedSeal);
                                        break;

                                    case "DELETE":
                                        dbHelperLtp.deleteAssignedSeal(assignedSeal);
                                        break;

                                    case "UPDATE":
                                        dbHelperLtp.updateAssignedSeal(assignedSeal);
                                        break;

                                    default:
                                        dbHelperLtp.addAssignedSeal(assignedSeal);
                                        break;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (tableName.equalsIgnoreCase("ASSIGNED_MATERIALS")) {
                            // Materials have no inner catch, so any failure here, including a
                            // missing mandatory field, goes straight to the per-row handler.
                            String material_code = tableObject.getProperty("MATERIAL_CODE").toString();
                            String meter_no = tableObject.getProperty("METER_NO").toString();
                            String transaction_date = tableObject.getProperty("TRANSACTION_DATE")
                                    .toString();
                            String is_used = tableObject.hasProperty("IS_USED") ? tableObject.getProperty("IS_USED").toString() : "0";
                            String operation = tableObject.hasProperty("OPERATION")
                                    ? tableObject.getProperty("OPERATION").toString() : "";
                            String is_rejected = tableObject.hasProperty("IS_REJECTED")
                                    ? tableObject.getProperty("IS_REJECTED").toString() : "0";
                            String rejection_reason = tableObject.hasProperty("REJECTION_REASON_ID")
                                    ? tableObject.getProperty("REJECTION_REASON_ID").toString() : "";
                            String status = tableObject.hasProperty("STATUS")
                                    ? tableObject.getProperty("STATUS").toString() : "";

                            // type stays empty unless the material code contains one of three
                            // fixed codes. The codes are checked in order and the first match
                            // wins, so a code containing both the first and second values becomes
                            // NIC.
                            String type = "";

                            if (material_code.contains("2100240614")) {
                                type = "NIC";
                            } else if (material_code.contains("2100240183")) {
                                type = "NODE";
                            } else if (material_code.contains("2100240214")) {
                                type = "GW";
                            }

                            AssignedMaterials assignedMaterial = new AssignedMaterials(meter_no,
                                                                                 material_code, transaction_date,
                                                                                 is_used.equals("1"),
                                                                               is_rejected.equals("1"),
                                                                               rejection_reason, status,
                                                                               type);

                            // An empty or unrecognised OPERATION adds the material, as it does for
                            // the other tables.
                            switch (operation) {
                                case "ADD":
                                    dbHelperLtp.addAssignedMaterial(assignedMaterial);
                                    break;

                                case "DELETE":
                                    dbHelperLtp.deleteAssignedMaterials(assignedMaterial);
                                    break;

                                case "UPDATE":
                                    dbHelperLtp.updateAssignedMaterials(assignedMaterial);
                                    break;

                                default:
                                    dbHelperLtp.addAssignedMaterial(assignedMaterial);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returned once every row has been visited, whether or not individual rows failed.
                return "true";
            }
        } catch (Exception e) {
            // Tries to read bodyIn as a SoapFault so the server's message is logged. If bodyIn is
            // not a fault, the failed cast is ignored, and the original exception is logged in
            // either case.
            try {
                SoapFault e1 = (SoapFault) envelope.bodyIn;
                Log.e("Fault_1 service", e1.toString());
            } catch (Exception TT) {
            }
            Log.e("Fault_1 service", e.toString());
        }
        // Reached only after an exception, so callers can tell a call or parse failure ("Error2")
        // apart from an empty reply ("false").
        return "Error2";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Passes the status string from doInBackground to the caller unchanged.
        delegate.processFinish(s);
    }

    /**
     * Returns the encrypted usernames from the service_username resource array; the caller picks
     * index 23, so an array with fewer than 24 entries makes get(23) throw
     * IndexOutOfBoundsException.
     */
    public ArrayList<String> getServiceUsername() {
        String[] users = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(users));
    }

    /**
     * Same as getServiceUsername, but for the service_pass array; index 23 is read from both
     * arrays.
     */
    public ArrayList<String> getServiceCredential() {
        String[] passs = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(passs));
    }
}
