/*
 * Downloads the master data set from the SOAP service and spreads its rows over three stores.
 * Versioning rows go to the "work_order" preferences and may truncate a local table, configuration
 * rows go to "wap_config_pref", and every other row is inserted through DbHelperLtp.addMasterData.
 * doInBackground walks the rows in the order the server sends them and commits both preference
 * editors only after the whole loop. It returns "false" for an empty data set, "true" after a full
 * pass and "Error2" when the call or parsing fails; onPostExecute does not act on the result.
 */
package com.peltavel.easegis.ltptwo.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class getAllMasterTableTask extends AsyncTask<String,Void,String> {
    public static final String METHOD_NAME_MASTER_DETAILS = "getMasterDetailsLTP2";
    private String _NAMESPACE = "http://tempuri.org/";
    Context context;
    DbHelperLtp dbHelperLtp;
    Encryption encryption;

    /**
     * Only stores the context; the encryption and database helpers are created in doInBackground.
     */
    public getAllMasterTableTask(Context context)
{
    this.context=context;
}
    @Override
    protected String doInBackground(String... strings) {
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelperLtp=new DbHelperLtp(context);
        // The request carries no properties; only the auth header goes with it.
        SoapObject loginRequest = new SoapObject(_NAMESPACE, METHOD_NAME_MASTER_DETAILS);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.headerOut = new Element[1];
        // Uses entry 23 of each resource array. This line is outside the try, so a shorter array
        // throws out of doInBackground instead of returning "Error2".
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        SharedPreferences pref_serverip = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String serverIp = encryption.decryptOrNull(pref_serverip.getString("server_ip", ""));


        try {
            soapEnvelope = NetworkHelper.call(context, loginRequest, soapEnvelope, serverIp + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);
            SoapObject response = (SoapObject) soapEnvelope.bodyIn;
            // The data set is read from property 1 of the body's first child. A response of any
            // other shape throws a cast or index error, which the outer catch turns into "Error2".
            SoapObject resultZVAFSELZERVrfcappnewData = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);

            // A data set with no properties prints as "anyType{}". That case returns "false"
            // without touching any preferences or tables.
            if (resultZVAFSELZERVrfcappnewData.toString().equals("anyType{}")) {
                return "false";
            } else {
                SoapObject INC_RCRYMASTERSTable = (SoapObject) resultZVAFSELZERVrfcappnewData.getProperty(0);
                SharedPreferences prefs = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);
                SharedPreferences wap_config_prefs = context.getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editprefs = prefs.edit();
                SharedPreferences.Editor editwap_config_prefs = wap_config_prefs.edit();

                // Rows are handled strictly in server order. A versioning row truncates its table
                // when it is reached, so data rows for that table that came earlier in the same
                // response are wiped, while later ones are kept.
                for (int j = 0; j < INC_RCRYMASTERSTable.getPropertyCount(); j++) {
                    SoapObject INC_RCRYMASTERS = (SoapObject) INC_RCRYMASTERSTable.getProperty(j);
                   // The first property of each row names its table and picks one of the three
                   // branches below. This lookup is outside the per-row try, so a failure here
                   // jumps to the outer catch and skips both commits.
                   String tableName= INC_RCRYMASTERS.getProperty(0).toString();
                    try {

                        if (tableName.equalsIgnoreCase("INC_RCV_MASTER_VERSIONING")) {
                            try {
                            String TABLE_NAME = INC_RCRYMASTERS.getProperty("TABLE_NAME").toString();
                            String version = INC_RCRYMASTERS.getProperty("VERSION").toString();
                            String tableEx = "MASTER_" + TABLE_NAME;

                             // Versions are kept under "MASTER_" plus the table name, and -1 means
                             // that table's version was never saved.
                             int tableIfExisting = prefs.getInt(tableEx, -1);
                            // Truncates only when a version was saved before and the new one is
                            // strictly higher. Saved 3 and incoming 5 truncates and saves 5; saved
                            // 5 and incoming 3 keeps the rows but still saves 3; with nothing
                            // saved, the version is stored without truncating.
                            if (tableIfExisting != -1) {
                                if(!String.valueOf(tableIfExisting).equalsIgnoreCase(version))
                                {
                                    int incomingVersion = Integer.parseInt(version);
                                    if(incomingVersion>tableIfExisting) {
                                        dbHelperLtp.truncateTable(TABLE_NAME);
                                    }
                                }
                                }

                                // The version is saved whether or not truncation happened, but it
                                // reaches storage only with the commit after the loop.
                                editprefs.putInt(tableEx, Integer.parseInt(version));
                            } catch (NumberFormatException e) {
                                // A non-numeric VERSION lands here, so the version is not saved.
                                // The error is appended with a timestamp to the "inc_err_log_"
                                // log.
                                e.printStackTrace();

                                String textToWrite = "\nERROR in getAllMasterTable INC_RCV_MASTER_VERSIONING " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);

                                Utils.writeLog(context, textToWrite, "inc_err_log_");
                            }
                            }
                        else if (tableName.equalsIgnoreCase("INC_RCV_APP_CONFIGURATIONS")) {
                            try {
                                // For each pair, the row's value under the first name becomes the
                                // preference key and its value under the second name becomes the
                                // stored value. Both are read from the row, not taken from the
                                // literal names.
                                String DATA = "EASEGIS_PRIORITY_COUNT_AEML";
                                String ID = "EASEGIS_PRIORITY_COUNT_AEML_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA).toString(), INC_RCRYMASTERS.getProperty(ID).toString());

                                String DATA1 = "EASEGIS_PRIORITY_COUNT_VENDOR";
                                String ID1 = "EASEGIS_PRIORITY_COUNT_VENDOR_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA1).toString(), INC_RCRYMASTERS.getProperty(ID1).toString());

                                String DATA2 = "EASEGIS_SEAL_DROPDOWN_ENABLE";
                                String ID2 = "EASEGIS_SEAL_DROPDOWN_ENABLE_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA2).toString(), INC_RCRYMASTERS.getProperty(ID2).toString());

                                String DATA3 = "EASEGIS_HOLD_ORDERS_QUOTA";
                                String ID3 = "EASEGIS_HOLD_ORDERS_QUOTA_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA3).toString(), INC_RCRYMASTERS.getProperty(ID3).toString());

                                String DATA4 = "EASEGIS_PRIORITY_VISIBILITY";
                                String ID4 = "EASEGIS_PRIORITY_VISIBILITY_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA4).toString(), INC_RCRYMASTERS.getProperty(ID4).toString());

                                String DATA5 = "EASEGIS_RECOVERY_SEND";
                                String ID5 = "EASEGIS_RECOVERY_SEND_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA5).toString(), INC_RCRYMASTERS.getProperty(ID5).toString());

                                String DATA6 = "RECOVERY_JOBSTART_COUNT";
                                String ID6 = "RECOVERY_JOBSTART_COUNT_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA6).toString(), INC_RCRYMASTERS.getProperty(ID6).toString());

                                String DATA7 = "EASEGIS_PROM2PAYDATE_VISIBLITY";
                                String ID7 = "EASEGIS_PROM2PAYDATE_VISIBLITY_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA7).toString(), INC_RCRYMASTERS.getProperty(ID7).toString());

                                String DATA8 = "EASEGIS_HOLD_ORDERS_VISIBILITY";
                                String ID8 = "EASEGIS_HOLD_ORDERS_VISIBILITY_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA8).toString(), INC_RCRYMASTERS.getProperty(ID8).toString());

                                String DATA9 = "EASEGIS_ORDER_ACCURACY";
                                String ID9 = "EASEGIS_ORDER_ACCURACY_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA9).toString(), INC_RCRYMASTERS.getProperty(ID9).toString());

                                String DATA10 = "EASEGIS_DISTANCE_STATUS";
                                String ID10 = "EASEGIS_DISTANCE_STATUS_VALUE";
                                editwap_config_prefs.putString(INC_RCRYMASTERS.getProperty(DATA10).toString(), INC_RCRYMASTERS.getProperty(ID10).toString());
                            } catch (NumberFormatException e) {
                                // Only NumberFormatException is caught here. Any other failure in
                                // this block goes to the per-row catch, and values put earlier for
                                // this row stay in the editor.
                                e.printStackTrace();
                            }

                            }
                            else {
                                // Any other table name is treated as a master data row. ID and
                                // DATA are required, and each optional column is passed as null
                                // when the row lacks it.
                                dbHelperLtp.addMasterData(tableName,
                                        INC_RCRYMASTERS.getProperty("ID").toString(),
                                        INC_RCRYMASTERS.getProperty("DATA").toString(),
                                        INC_RCRYMASTERS.hasProperty("P_ID") == true ? INC_RCRYMASTERS.getProperty("P_ID").toString() : null,
                                        INC_RCRYMASTERS.hasProperty("ORDER_TYPE") == true ? INC_RCRYMASTERS.getProperty("ORDER_TYPE").toString() : null,
                                        INC_RCRYMASTERS.hasProperty("ACTIVITY_TYPE") == true ? INC_RCRYMASTERS.getProperty("ACTIVITY_TYPE").toString() : null,
                                        INC_RCRYMASTERS.hasProperty("ACTIVITY_CODE") == true ? INC_RCRYMASTERS.getProperty("ACTIVITY_CODE").toString() : null,
                                        INC_RCRYMASTERS.hasProperty("FLAG_DATE_VISIBLE") == true ? INC_RCRYMASTERS.getProperty("FLAG_DATE_VISIBLE").toString() : null,
                                        INC_RCRYMASTERS.hasProperty("MAX_NO_OF_DAYS") == true ? INC_RCRYMASTERS.getProperty("MAX_NO_OF_DAYS").toString() : null);
                            }

                    }
                    catch (Exception e)
                    {
                        // A failing row is printed and skipped, and the loop goes on with the next
                        // row.
                        e.printStackTrace();
                    }
                }
                // Both editors commit only here, after the loop. A jump to the outer catch
                // therefore leaves versions and configuration unsaved, while truncations and
                // inserts already made remain.
                editprefs.commit();
                editwap_config_prefs.commit();

                return "true";
            }
        } catch (Exception e) {
            try
            {
                // bodyIn is a SoapFault only when the server returned a fault. Otherwise this cast
                // fails and the inner catch swallows the error.
                Log.e("Fault_1 service", ((SoapFault) soapEnvelope.bodyIn).toString());
            }
            catch (Exception ee)
            {

            }
            Log.e("Fault_1 service", e.toString());

        }




        // Reached only through the outer catch, because both branches of the try return early.
        return "Error2";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
    /**
     * Reloads the resource array and copies it into a new list on each call.
     */
    public ArrayList<String> getServiceUsername() {
        String[] values = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(values));
    }
    public ArrayList<String> getServiceCredential() {
        String[] values = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(values));
    }

}
