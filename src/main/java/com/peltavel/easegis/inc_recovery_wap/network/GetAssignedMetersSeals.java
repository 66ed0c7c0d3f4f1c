/*
 * Syncs the assigned meters, seals and materials kept in DbhelperINCR with a SOAP web service in
 * both directions. On the background thread it flattens each local table into one string parameter
 * and sends all three, with an auth header, to the server address stored in shared preferences. It
 * then applies every returned dataset row to the matching local table as an add, update or delete.
 * onPreExecute and onPostExecute run on the UI thread and report the start, then the result string
 * ("true", "false" or "Error2"), to the delegate.
 */
package com.peltavel.easegis.inc_recovery_wap.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class GetAssignedMetersSeals extends AsyncTask<Void, Void, String> {
    private Context context;
    private DbhelperINCR dbhelperINCR;
    /**
     * Called from onPreExecute and onPostExecute without a null check, so the asyncResponse given
     * to the constructor must not be null.
     */
    public GetAssignedMetersSeals.AsyncResponse delegate = null;
    private static final String TAG = "GetAssignedMetersSeals";
    private String _NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME_GET_ASSIGNED_METERS = "getAssignedMetersSealsCards";
    /**
     * A single instance, built in the constructor, decrypts both the service credentials and the
     * saved server address.
     */
    private Encryption encryption;

    public GetAssignedMetersSeals(Context context, DbhelperINCR dbhelperINCR, GetAssignedMetersSeals.AsyncResponse asyncResponse) {
        this.context = context;
        this.dbhelperINCR = dbhelperINCR;
        this.delegate = asyncResponse;
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    /**
     * processStarted fires before the background work begins, and processFinish receives the
     * string that doInBackground returned.
     */
    public interface AsyncResponse {
        void processStarted();
        void processFinish(String result);
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The request gets three parameters, one per local table, before the envelope is built.
        SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_GET_ASSIGNED_METERS);
        String assignedMeters = "";
        String assignedSeals = "";
        String assignedMaterials = "";


        List<AssignedMeter> assigned_meters = dbhelperINCR.getAssignedMeters();
        List<AssignedSeal> assigned_seals = dbhelperINCR.getAssignedSeals();
        List<AssignedMaterials> assigned_materials = dbhelperINCR.getAssignedMaterials();


        // Each meter becomes five comma-separated fields (number, used flag, rejected flag,
        // rejection reason, reading), and records are joined with "^". For example, meter M1
        // (used, reason R, reading 5) and meter M2 (rejected, reason Q, reading 7) give
        // "M1,1,0,R,5^M2,0,1,Q,7". An empty table leaves the parameter as the empty string.
        if (assigned_meters.size() > 0) {
            List<String> meters = new ArrayList<>();
            for (AssignedMeter assignedMeter : assigned_meters) {
                String meter = "";
                meter += assignedMeter.getMeter_no() + ",";
                meter += assignedMeter.isUsed() ? "1" : "0";
                meter += ",";
                meter += assignedMeter.isRejected() ? "1" : "0";
                meter += ",";
                meter += assignedMeter.getRejection_reason();
                meter += ",";
                meter += assignedMeter.getmtr_rdg();
                meters.add(meter);
            }
            assignedMeters += TextUtils.join("^", meters);
        }

        // Seals carry four fields and no reading: number, used flag, rejected flag and rejection
        // reason.
        if (assigned_seals.size() > 0) {
            List<String> seals = new ArrayList<>();
            for (AssignedSeal assignedSeal : assigned_seals) {
                String seal = "";
                seal += assignedSeal.getSeal_no() + ",";
                seal += assignedSeal.isUsed() ? "1" : "0";
                seal += ",";
                seal += assignedSeal.isRejected() ? "1" : "0";
                seal += ",";
                seal += assignedSeal.getRejection_reason();
                seals.add(seal);
            }
            assignedSeals += TextUtils.join("^", seals);
        }

        // Materials use the same four-field layout as seals, keyed by getMeter_no.
        if (assigned_materials.size() > 0) {
            List<String> materials = new ArrayList<>();
            for (AssignedMaterials assignedMaterial : assigned_materials) {
                String material = "";
                material += assignedMaterial.getMeter_no() + ",";
                material += assignedMaterial.isUsed() ? "1" : "0";
                material += ",";
                material += assignedMaterial.isRejected() ? "1" : "0";
                material += ",";
                material += assignedMaterial.getRejection_reason();
                materials.add(material);

            }
            assignedMaterials += TextUtils.join("^", materials);

        }


        // Property which holds input parameters

        request.addProperty("assigned_meters", assignedMeters);
        request.addProperty("assigned_seals", assignedSeals);
        request.addProperty("assigned_materials", assignedMaterials);

        //Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);


        // set service auth credentials
        String usernamePath = getServiceUsername().get(23);
        String username = encryption.decryptOrNull(usernamePath);

        String passwordPath = getServiceCredential().get(23);
        String password = encryption.decryptOrNull(passwordPath);

        // The header array is replaced outright, so the auth element is the only SOAP header sent.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);

        ///sharedPrefs
        SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server = sharedPreferences.getString("server_ip", "");
        String deScryptServer = encryption.decryptOrNull(server);


        try {
            //Invole web service
            envelope = NetworkHelper.call(context, request, envelope, deScryptServer + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);
            SoapObject response = (SoapObject) envelope.bodyIn;

            // Get Return value
            SoapObject data = (SoapObject) response.getProperty(0);
            SoapObject diffGramm = (SoapObject) data.getProperty(1);
            // A diffgram with no content prints as "anyType{}", which means there are no rows, so
            // the method returns "false" without touching any local table.
            if (diffGramm.toString().equals("anyType{}")) {
                return "false";
            }
            SoapObject ds_inbox = (SoapObject) diffGramm.getProperty(0);
            // Each child of the dataset is one row. Its first property names the asset type, which
            // picks the table the row is applied to; rows of any other type are skipped.
            for (int i = 0; i < ds_inbox.getPropertyCount(); i++) {
                SoapObject cosmic = (SoapObject) ds_inbox.getProperty(i);
                String asset_type = cosmic.getProperty(0).toString();
                // This try covers one row at a time: an exception while reading or applying a row
                // is printed and the loop moves on, so one bad row does not stop the sync.
                try {
                    if (asset_type.equalsIgnoreCase("ASSIGNED_METERS")) {
                        try {


                            // These three fields are read without a hasProperty check, and ksoap2
                            // throws when a named property is absent, so a row missing any of them
                            // is skipped through the per-row catch.
                            String MATERIAL_CODE = cosmic.getProperty("MATERIAL_CODE").toString();
                            String METER_NO = cosmic.getProperty("METER_NO").toString();
                            String TRANSACTION_DATE = cosmic.getProperty("TRANSACTION_DATE").toString();
                            // Optional fields fall back to "0" for flags and "" for text. A flag
                            // becomes true only for the exact text "1", so "true" or "01" count as
                            // false.
                            String IS_USED = cosmic.hasProperty("IS_USED") ? cosmic.getProperty("IS_USED").toString() : "0";
                            String OPERATION = cosmic.hasProperty("OPERATION") ? cosmic.getProperty("OPERATION").toString() : "";
                            String IS_REJECTED = cosmic.hasProperty("IS_REJECTED") ? cosmic.getProperty("IS_REJECTED").toString() : "0";
                            String REJECTION_REASON_ID = cosmic.hasProperty("REJECTION_REASON_ID") ? cosmic.getProperty("REJECTION_REASON_ID").toString() : "";
                            String NEW_METER_TYPE = cosmic.hasProperty("NEW_METER_TYPE") ? cosmic.getProperty("NEW_METER_TYPE").toString() : "";
                            String READING = cosmic.hasProperty("READING") ? cosmic.getProperty("READING").toString() : "";
                            String WORK_CENTER = cosmic.hasProperty("WORK_CENTER") ? cosmic.getProperty("WORK_CENTER").toString() : "";
                            String DEPOT_ID = cosmic.hasProperty("DEPOT_ID") ? cosmic.getProperty("DEPOT_ID").toString() : "";
                            String PLANT = cosmic.hasProperty("PLANT") ? cosmic.getProperty("PLANT").toString() : "";

                            AssignedMeter assignedMeter = new AssignedMeter(
                                    METER_NO,
                                    MATERIAL_CODE,
                                    TRANSACTION_DATE,
                                    (IS_USED.equals("1")),
                                    IS_REJECTED.equals("1"),
                                    REJECTION_REASON_ID,
                                    NEW_METER_TYPE,
                                    READING,
                                    WORK_CENTER,
                                    DEPOT_ID,
                                    PLANT
                            );
                            // Any operation other than DELETE or UPDATE adds the meter, including
                            // an absent one defaulted to "". For example, a row with no OPERATION
                            // property is inserted.
                            switch (OPERATION) {
                                case "DELETE":
                                    dbhelperINCR.deleteAssignedMeter(assignedMeter);
                                    break;
                                case "UPDATE":
                                    dbhelperINCR.updateAssignedMeter(assignedMeter);
                                    break;
                                case "ADD":
                                default:
                                    dbhelperINCR.addAssignedMeter(assignedMeter);
                            }
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                    } else if (asset_type.equalsIgnoreCase("ASSIGNED_SEALS")) {
                        try {



                            // Device category, seal number and posting date are required in the
                            // same way as the meter fields above.
                            String DEVICE_CATEGORY = cosmic.getProperty("DEVICE_CATEGORY").toString();
                            String SEAL_NUMBER = cosmic.getProperty("SEAL_NUMBER").toString();
                            String POSTING_DATE = cosmic.getProperty("POSTING_DATE").toString();
                            String IS_USED = cosmic.hasProperty("IS_USED") ? cosmic.getProperty("IS_USED").toString() : "0";
                            String OPERATION = cosmic.hasProperty("OPERATION") ? cosmic.getProperty("OPERATION").toString() : "";
                            String IS_REJECTED = cosmic.hasProperty("IS_REJECTED") ? cosmic.getProperty("IS_REJECTED").toString() : "0";
                            String REJECTION_REASON_ID = cosmic.hasProperty("REJECTION_REASON_ID") ? cosmic.getProperty("REJECTION_REASON_ID").toString() : "";
                            String STATUS = cosmic.hasProperty("STATUS") ? cosmic.getProperty("STATUS").toString() : "";

                            AssignedSeal assignedSeal = new AssignedSeal(
                                    SEAL_NUMBER,
                                    DEVICE_CATEGORY,
                                    POSTING_DATE,
                                    (IS_USED.equals("1")),
                                    (IS_REJECTED.equals("1")),
                                    REJECTION_REASON_ID,
                                    STATUS
                            );

                            // Seals use the same dispatch as meters: DELETE and UPDATE are
                            // explicit, and every other value adds the seal.
                            switch (OPERATION) {
                                case "DELETE":
                                    dbhelperINCR.deleteAssignedSeal(assignedSeal);
                                    break;
                                case "UPDATE":
                                    dbhelperINCR.updateAssignedSeal(assignedSeal);
                                    break;
                                case "ADD":
                                default:
                                    dbhelperINCR.addAssignedSeal(assignedSeal);
                            }
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                    }else if (asset_type.equalsIgnoreCase("ASSIGNED_MATERIALS")){


                            // Unlike the meter and seal branches, this branch has no inner
                            // NumberFormatException catch, so any failure here goes straight to
                            // the per-row catch.
                            String MATERIAL_CODE = cosmic.getProperty("MATERIAL_CODE").toString();
                            String METER_NO = cosmic.getProperty("METER_NO").toString();
                            String TRANSACTION_DATE = cosmic.getProperty("TRANSACTION_DATE").toString();
                            String IS_USED = cosmic.hasProperty("IS_USED") ? cosmic.getProperty("IS_USED").toString() : "0";
                            String OPERATION = cosmic.hasProperty("OPERATION") ? cosmic.getProperty("OPERATION").toString() : "";
                            String IS_REJECTED = cosmic.hasProperty("IS_REJECTED") ? cosmic.getProperty("IS_REJECTED").toString() : "0";
                            String REJECTION_REASON_ID = cosmic.hasProperty("REJECTION_REASON_ID") ? cosmic.getProperty("REJECTION_REASON_ID").toString() : "";
                            String STATUS = cosmic.hasProperty("STATUS") ? cosmic.getProperty("STATUS").toString() :"";
                            String TYPE = cosmic.hasProperty("TYPE") ? cosmic.getProperty("TYPE").toString() :"";

                        AssignedMaterials assignedMaterial = new AssignedMaterials(
                                    METER_NO,
                                    MATERIAL_CODE,
                                    TRANSACTION_DATE,
                                    (IS_USED.equals("1")),
                                    IS_REJECTED.equals("1"),
                                    REJECTION_REASON_ID,
                                    STATUS,
                                TYPE
                            );
                            // Materials follow the same rule: unknown or empty operations fall
                            // through to an add.
                            switch (OPERATION) {

                                case "DELETE":
                                    dbhelperINCR.deleteAssignedMaterials(assignedMaterial);
                                    break;
                                case "UPDATE":
                                    dbhelperINCR.updateAssignedMaterials(assignedMaterial);
                                    break;
                                case "ADD":
                                default:
                                    dbhelperINCR.addAssignedMaterial(assignedMaterial);
                            }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Reached when the call, or the walk down to the dataset and its rows, fails; rows
            // applied before the failure stay in the database. The inner try logs the body only
            // when it is a SoapFault and ignores the cast failure otherwise, then "Error2" is
            // returned.
            try {
                Log.e("Fault_1 service", ((SoapFault) envelope.bodyIn).toString());

            } catch (Exception ex1) {

            }
            Log.e("Fault_1 service", ex.toString());
            return "Error2";
        }
        return "true";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        delegate.processStarted();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Delivers "true", "false" or "Error2" to the delegate on the UI thread.
        delegate.processFinish(s);
    }

    /**
     * Reads the username string array into a fresh list on every call; the caller picks one entry
     * by index.
     */
    public ArrayList<String> getServiceUsername() {
        String[] stringArray = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> usernames = new ArrayList<>(Arrays.asList(stringArray));
        return usernames;
    }

    /**
     * Works like getServiceUsername but over the password array; the two arrays are indexed in
     * parallel.
     */
    public ArrayList<String> getServiceCredential() {
        String[] stringArray = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> passwords = new ArrayList<>(Arrays.asList(stringArray));
        return passwords;
    }
}
