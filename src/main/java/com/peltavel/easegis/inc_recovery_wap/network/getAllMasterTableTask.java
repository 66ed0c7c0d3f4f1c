/*
 * Downloads the master data set from the SOAP service in a background task and spreads its rows
 * over local storage. doInBackground builds a request with no parameters and an auth header taken
 * from the decrypted service username and credential arrays. It posts the request to a URL built
 * from the decrypted server address in preferences and walks the returned rows one by one. Each
 * row's first property selects its handling: version rows may truncate a local master table and
 * record the new version, and configuration rows fill the wap_config_pref preferences. All other
 * rows go to DbhelperINCR.addMasterData, with that first property as the table type. Preference
 * edits are committed only after the loop ends.
 */
package com.peltavel.easegis.inc_recovery_wap.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class getAllMasterTableTask extends AsyncTask<String, Void, String> {
    /**
     * SOAP operation name used as the request body element; the request built from it carries no
     * parameters.
     */
    public static final String METHOD_NAME_MASTER_DETAILS = "getMasterDetailsNew";
    private String _NAMESPACE = "http://tempuri.org/";

    /**
     * Both helpers are created at the start of doInBackground, so they stay null until the task
     * runs.
     */
    DbhelperINCR dbhelperINCR;
    Encryption encryption;
    Context context;

    public getAllMasterTableTask(Context context) {
        this.context= context;
    }

    protected String doInBackground(String... params) {
        // Each run makes a fresh Encryption instance, used below to decrypt the header credentials
        // and the stored server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbhelperINCR=new DbhelperINCR(context);
        SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_MASTER_DETAILS);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] header = new Element[1];
        // Username and credential are the entries at index 23 of their resource arrays, each
        // decrypted. This step and the URL setup run outside the try, so a failure here escapes
        // doInBackground instead of yielding a result string.
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = header;

        SharedPreferences serverip_pref = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The stored server address is kept encrypted, and the fixed service path is appended to
        // the decrypted value.
        String defaultip=encryption.decryptOrNull(serverip_pref.getString("server_ip",""));
        String webservice_url=defaultip+"/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";


        try {
            // Blocks this background thread until the call returns; any failure of the call lands
            // in the outer catch below.
            envelope = NetworkHelper.call(context, request, envelope, webservice_url, 60000);

            // The rows sit three levels down: the body, its first property, then that property's
            // second child. A different shape throws a cast or index error, and the run ends with
            // "Error2".
            SoapObject Response11=(SoapObject)envelope .bodyIn;
            SoapObject Response12=(SoapObject)Response11.getProperty(0);
            SoapObject Response13=(SoapObject)Response12.getProperty(1);

            // A result element with no children prints as anyType{}, meaning the server sent no
            // rows; nothing is written and the task reports "false".
            if(Response13.toString().equals("anyType{}")){
                return "false";
            }else{
                SoapObject Response3=(SoapObject)Response13.getProperty(0);

                SharedPreferences work_order_pref = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
                SharedPreferences.Editor wo_pref_ed = work_order_pref.edit();

                SharedPreferences preferences_config = context.getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences_config.edit();

                // Each child of Response3 is one row, and its first property is a tag naming what
                // the row holds.
                for(int i=0; i<Response3.getPropertyCount(); i++){
                    // The cast and the tag read sit outside the per-row try. A row that is not a
                    // SoapObject aborts the whole run with "Error2" and skips both commits below.
                    SoapObject SubResponse3=(SoapObject)Response3.getProperty(i);
                    String fieldType=SubResponse3.getProperty(0).toString();
                    try{
                        if(fieldType.equalsIgnoreCase("INC_RCV_MASTER_VERSIONING")){
                            try{
                                String table_name=SubResponse3.getProperty("TABLE_NAME").toString();
                                String new_version=SubResponse3.getProperty("VERSION").toString();
                                // -1 means this table's version was never stored, so the first
                                // download only records the version and never truncates.
                                int old_version=work_order_pref.getInt("MASTER_"+table_name,-1);
                                if(old_version!=-1){

                                    // Truncation happens only when the incoming version parses
                                    // higher than the stored one. For example, stored 3 with
                                    // incoming "4" clears the table, while stored 5 with incoming
                                    // "4" keeps the rows but still stores 4 below. Identical text
                                    // skips the parse entirely.
                                    if(!String.valueOf(old_version).equalsIgnoreCase(new_version)){
                                        if(Integer.parseInt(new_version) > old_version){
                                            // The truncation takes effect at once, whereas the new
                                            // version is persisted only by the commit after the
                                            // loop.
                                            dbhelperINCR.truncateTable(table_name);
                                        }
                                    }
                                }
                                // A non-numeric version throws NumberFormatException either here
                                // or in the comparison above, so the stored version is left
                                // unchanged and the error is logged.
                                wo_pref_ed.putInt("MASTER_"+table_name, Integer.parseInt(new_version));
                            }catch (NumberFormatException nfe){
                                nfe.printStackTrace();
                                // The log line joins the current time with the exception text, and
                                // Utils.writeLog writes it under the inc_err_log_ prefix.
                                String errMessage = "\nERROR in getAllMasterTable INC_RCV_MASTER_VERSIONING " +
                                        Utils.getStrFromDate(Utils.getCurrentTime()) +
                                        "\t" + Utils.customErrorMessage(nfe);
                                Utils.writeLog(context, errMessage, "inc_err_log_");
                            }

                        }else if(fieldType.equalsIgnoreCase("INC_RCV_APP_CONFIGURATIONS")){
                            try{
                                // Each setting is stored as a string under the key name the server
                                // sends in the plain property, with the value taken from the
                                // matching _VALUE property. Only NumberFormatException is caught
                                // here. Any other failure falls to the row-level catch, and
                                // settings already put still reach the commit.
                                editor.putString(SubResponse3.getProperty("EASEGIS_PRIORITY_COUNT_AEML").toString(), SubResponse3.getProperty("EASEGIS_PRIORITY_COUNT_AEML_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_PRIORITY_COUNT_VENDOR").toString(), SubResponse3.getProperty("EASEGIS_PRIORITY_COUNT_VENDOR_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_SEAL_DROPDOWN_ENABLE").toString(), SubResponse3.getProperty("EASEGIS_SEAL_DROPDOWN_ENABLE_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_HOLD_ORDERS_QUOTA").toString(), SubResponse3.getProperty("EASEGIS_HOLD_ORDERS_QUOTA_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_PRIORITY_VISIBILITY").toString(), SubResponse3.getProperty("EASEGIS_PRIORITY_VISIBILITY_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_RECOVERY_SEND").toString(), SubResponse3.getProperty("EASEGIS_RECOVERY_SEND_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("RECOVERY_JOBSTART_COUNT").toString(), SubResponse3.getProperty("RECOVERY_JOBSTART_COUNT_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_PROM2PAYDATE_VISIBLITY").toString(), SubResponse3.getProperty("EASEGIS_PROM2PAYDATE_VISIBLITY_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_HOLD_ORDERS_VISIBILITY").toString(), SubResponse3.getProperty("EASEGIS_HOLD_ORDERS_VISIBILITY_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_ORDER_ACCURACY").toString(), SubResponse3.getProperty("EASEGIS_ORDER_ACCURACY_VALUE").toString());
                                editor.putString(SubResponse3.getProperty("EASEGIS_DISTANCE_STATUS").toString(), SubResponse3.getProperty("EASEGIS_DISTANCE_STATUS_VALUE").toString());
                            }catch (NumberFormatException nfe){
                                nfe.printStackTrace();
                            }
                        }
                        else{
                            // Any other tag is passed as the master table type. ID and DATA must
                            // be present, while the five trailing fields become null when the row
                            // lacks them.
                            dbhelperINCR.addMasterData(fieldType,
                                    SubResponse3.getProperty("ID").toString(),
                                    SubResponse3.getProperty("DATA").toString(),
                                    SubResponse3.hasProperty("ORDER_TYPE")?SubResponse3.getProperty("ORDER_TYPE").toString():null,
                                    SubResponse3.hasProperty("ACTIVITY_TYPE")?SubResponse3.getProperty("ACTIVITY_TYPE").toString():null,
                                    SubResponse3.hasProperty("ACTIVITY_CODE")?SubResponse3.getProperty("ACTIVITY_CODE").toString():null,
                                    SubResponse3.hasProperty("FLAG_DATE_VISIBLE")?SubResponse3.getProperty("FLAG_DATE_VISIBLE").toString():null,
                                    SubResponse3.hasProperty("MAX_NO_OF_DAYS")?SubResponse3.getProperty("MAX_NO_OF_DAYS").toString():null);
                        }
                    }catch (Exception e){
                        // A failing row is only printed, and the loop moves on to the next row.
                        e.printStackTrace();
                    }
                }
                // Both editors are committed only after every row has been visited; commit writes
                // synchronously on this background thread.
                wo_pref_ed.commit();
                editor.commit();
            }
        }catch (Exception e){
            try{
                // The body is a SoapFault only when the server returned a fault. For any other
                // failure the cast throws and is ignored, so only the exception itself is logged.
                SoapFault Response1 = (SoapFault) envelope.bodyIn;
                Log.e("Fault_1 service", Response1.toString());
            }catch (Exception e1){/*No Need to do anything*/}

            Log.e("Fault_1 service", e.toString());
            // Results are "false" for no rows, "Error2" for failures caught here, and "true" after
            // a completed loop.
            return "Error2";
        }

        return "true";
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

    /**
     * Reads the service username resource array into a new list on every call; doInBackground uses
     * only index 23.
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
}
