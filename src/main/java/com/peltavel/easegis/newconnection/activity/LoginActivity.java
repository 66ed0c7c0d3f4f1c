/*
 * Entry screen for the new connection module: it downloads master tables from a SOAP service,
 * stores them through DBHelper and routes the user by role. onCreate decrypts the saved payroll
 * number and starts GetMasters, which stores the master rows and then looks up that payroll in
 * NEW_CONN_USER_MASTER. Role JE opens TabsforOrders, HEAD opens HeadActivity, and any other role
 * is refused. After GetMasters ends, whatever the outcome, AsyncGetMapURLs fetches a map URL and
 * saves it in the User_Log preferences. The payroll, role, name and zone are also copied into
 * static fields of Utility for other screens.
 */
package com.peltavel.easegis.newconnection.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class LoginActivity extends MyBaseActivity {
    /**
     * Created in GetMasters.onPreExecute and also used by AsyncGetMapURLs, which starts only after
     * GetMasters has finished, so it is set by then.
     */
    ProgressDialog progressBar;
    /**
     * Both SOAP operations are sent to the same Service.asmx endpoint with the same auth header.
     */
    String METHOD_NAME = "NEW_CON_getMasterTables";
    String METHOD_GET_MAPURLS = "NEW_CON_App_URL_1";
    DBHelper dbHelper;
    Encryption encryption;
    /**
     * Decrypted payroll number read in onCreate; it is copied to payroll once the masters have
     * loaded.
     */
    String addpayroll = "";
    SharedPreferences LoginDetails;
    String payroll;
    String role = "";
    /**
     * Request code for the role screen; onActivityResult matches it to close this screen.
     */
    int LAUNCH_NEWCONN_ACTIVITY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_newconnection);
        // A touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        dbHelper = new DBHelper(this);
        dbHelper.getWritableDatabase();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // User_Log holds the encrypted payroll number and later the map URL saved by
        // AsyncGetMapURLs.
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        addpayroll = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // Utility.payroll is set before the download starts, so it holds the payroll even if the
        // login fails.
        Utility.payroll = addpayroll;

        // The masters download runs each time the activity is created.
        new GetMasters().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the role screen returns RESULT_OK, this screen closes too, through the default back
        // behaviour.
        if (requestCode == LAUNCH_NEWCONN_ACTIVITY && resultCode == RESULT_OK) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class GetMasters extends AsyncTask<String, String, String> {
        ArrayList<String> getMeters = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(LoginActivity.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Kindly wait...");
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            return getMastersList();
        }

        /**
         * Returns "true" after the rows are stored, "false" when the reply's table is empty and
         * "error" when any step throws; onPostExecute branches on these strings.
         */
        private String getMastersList() {

            final String NAMESPACE = "http://tempuri.org/";
            String Android_url = "";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            // Entry 23 of the stored service user and credential lists is decrypted and put into
            // the auth header; AsyncGetMapURLs uses the same entry.
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server base address is kept encrypted in serverip_log, and the service path is
            // appended to it.
            Android_url = encryption.decryptOrNull(serverip.getString("server_ip", ""));

            SoapSerializationEnvelope soapSerializationEnvelope = null;
            try {
                soapSerializationEnvelope = NetworkHelper.call(LoginActivity.this, request, soapEnvelope,
                        Android_url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);
                // Expected reply shape: the body's first property holds a data set, and that data
                // set's second property is the table.
                SoapObject bodyResult = (SoapObject) soapSerializationEnvelope.bodyIn;
                SoapObject newDataSet = (SoapObject) bodyResult.getProperty(0);
                SoapObject getMeters = (SoapObject) newDataSet.getProperty(1);
                // An empty table prints as "anyType{}", so the method returns before anything is
                // stored.
                if (getMeters.toString().equals("anyType{}")) {
                    return "false";
                }
                SoapObject getmeters_child = (SoapObject) getMeters.getProperty(0);
                // This line is reached only for a non-empty table, so an empty reply returns
                // before truncate runs.
                dbHelper.truncate();
                for (int i = 0; i < getmeters_child.getPropertyCount(); i++) {
                    getMeters = (SoapObject) getmeters_child.getProperty(i);

                    // MASTER_TYPE is taken by position as the row's first property. Every other
                    // column is looked up by name and is null when the row lacks it, so one insert
                    // call serves every master type.
                    String MASTER_TYPE = getMeters.getProperty(0).toString();
                    String SRNO = (getMeters.hasProperty("SRNO")) ? getMeters.getProperty("SRNO").toString() : null;
                    String DESCRIPTION = (getMeters.hasProperty("DESCRIPTION")) ? getMeters.getProperty("DESCRIPTION").toString() : null;
                    String FK_SRNO_NEW_CON_STATUS_MASTER = (getMeters.hasProperty("FK_SRNO_NEW_CON_STATUS_MASTER")) ? getMeters.getProperty("FK_SRNO_NEW_CON_STATUS_MASTER").toString() : null;
                    String NAME = (getMeters.hasProperty("NAME")) ? getMeters.getProperty("NAME").toString() : null;
                    String PAYROLL_NO = (getMeters.hasProperty("PAYROLL_NO")) ? getMeters.getProperty("PAYROLL_NO").toString() : null;
                    String ROLE = (getMeters.hasProperty("ROLE")) ? getMeters.getProperty("ROLE").toString() : null;
                    String ZONE_CODE = (getMeters.hasProperty("ZONE_CODE")) ? getMeters.getProperty("ZONE_CODE").toString() : null;
                    String MATERIAL = (getMeters.hasProperty("MATERIAL")) ? getMeters.getProperty("MATERIAL").toString() : null;
                    String SAP_CODE = (getMeters.hasProperty("SAP_CODE")) ? getMeters.getProperty("SAP_CODE").toString() : null;
                    String PARENT_SAP_CODE = (getMeters.hasProperty("PARENT_SAP_CODE")) ? getMeters.getProperty("PARENT_SAP_CODE").toString() : null;
                    String RATE = (getMeters.hasProperty("RATE")) ? getMeters.getProperty("RATE").toString() : null;
                    String BIN_ID = (getMeters.hasProperty("BIN_ID")) ? getMeters.getProperty("BIN_ID").toString() : null;
                    String PARENT_BIN_ID = (getMeters.hasProperty("PARENT_BIN_ID")) ? getMeters.getProperty("PARENT_BIN_ID").toString() : null;
                    String CABLE_CODE = (getMeters.hasProperty("CABLE_CODE")) ? getMeters.getProperty("CABLE_CODE").toString() : null;
                    String VALUE = (getMeters.hasProperty("VALUE")) ? getMeters.getProperty("VALUE").toString() : null;
                    String CIRCUITTYPE = (getMeters.hasProperty("CIRCUITTYPE")) ? getMeters.getProperty("CIRCUITTYPE").toString() : null;
                    String FEATURE_NAME = (getMeters.hasProperty("FEATURE_NAME")) ? getMeters.getProperty("FEATURE_NAME").toString() : null;
                    String FEATURE_ID = (getMeters.hasProperty("FEATURE_ID")) ? getMeters.getProperty("FEATURE_ID").toString() : null;
                    String TYPE = (getMeters.hasProperty("TYPE")) ? getMeters.getProperty("TYPE").toString() : null;
                    String MANDATORY_FILL_ALL_DATA_FLAG = (getMeters.hasProperty("MANDATORY_FILL_ALL_DATA_FLAG")) ? getMeters.getProperty("MANDATORY_FILL_ALL_DATA_FLAG").toString() : null;
                    String APPLIED_TARIFF = (getMeters.hasProperty("APPLIED_TARIFF")) ? getMeters.getProperty("APPLIED_TARIFF").toString() : null;
                    String DOCUMENT_TYPE = (getMeters.hasProperty("DOCUMENT_TYPE")) ? getMeters.getProperty("DOCUMENT_TYPE").toString() : null;

                    dbHelper.insertMastersData(
                            MASTER_TYPE,
                            SRNO,
                            DESCRIPTION,
                            FK_SRNO_NEW_CON_STATUS_MASTER,
                            NAME,
                            PAYROLL_NO,
                            ROLE,
                            ZONE_CODE,
                            MATERIAL,
                            SAP_CODE,
                            PARENT_SAP_CODE,
                            RATE,
                            BIN_ID,
                            PARENT_BIN_ID,
                            CABLE_CODE,
                            VALUE,
                            CIRCUITTYPE,
                            FEATURE_NAME,
                            FEATURE_ID,
                            TYPE,
                            MANDATORY_FILL_ALL_DATA_FLAG,
                            APPLIED_TARIFF,
                            DOCUMENT_TYPE
                    );
                }
                return "true";
            } catch (Exception e) {
                try {
                    SoapFault faultException = (SoapFault) soapSerializationEnvelope.bodyIn;
                } catch (Exception ee) {

                }
                // Any exception, such as a null envelope or a reply of an unexpected shape, yields
                // "error".
                return "error";
            }
        }

        /**
         * Runs on the main thread. It dismisses the progress dialog, reports a failed download,
         * and otherwise reads the user row for the payroll number.
         */
        @Override
        protected void onPostExecute(String response) {
            try {
                if (progressBar.isShowing())
                    progressBar.dismiss();
                if ("false".equals(response) || "error".equals(response)) {
                    Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                } else {
                    payroll = addpayroll;

                    SQLiteDatabase db = dbHelper.getOrdersDB();
                    String selectquery = "SELECT * FROM NEW_CONN_USER_MASTER WHERE PAYROLL_NO=?";
                    // The payroll is bound as a query argument rather than joined into the SQL
                    // text.
                    Cursor cursor = db.rawQuery(selectquery, new String[]{payroll});
                    if (cursor.getCount() != 0) {
                        // If several rows match, the last one read sets the role, name and zone.
                        while (cursor.moveToNext()) {
                            role = cursor.getString(cursor.getColumnIndex("ROLE"));
                            Utility.username = cursor.getString(cursor.getColumnIndex("NAME"));
                            Utility.zone = cursor.getString(cursor.getColumnIndex("ZONE_CODE"));
                        }
                        cursor.close();
                        Intent intent = null;
                        // Only roles JE and HEAD have a screen; any other role leaves intent null,
                        // and the refusal message is shown.
                        if ("JE".equals(role)) {
                            intent = new Intent(LoginActivity.this, TabsforOrders.class);
                        } else if ("HEAD".equals(role)) {
                            intent = new Intent(LoginActivity.this, HeadActivity.class);
                        }

                        Utility.payroll = payroll;
                        Utility.roleofUser = role;
                        if (intent != null) {
                            intent.putExtra("payroll", payroll);
                            intent.putExtra("role", role);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // Started for a result so that onActivityResult can close this screen
                            // when the role screen finishes with RESULT_OK.
                            startActivityForResult(intent, LAUNCH_NEWCONN_ACTIVITY);
                        } else {
                            Toast.makeText(LoginActivity.this, "You are not authorized user to access app", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        cursor.close();
                        Toast.makeText(LoginActivity.this, "You are not authorized user to access app", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }

            // Runs after every outcome, failures and caught exceptions included. It uses the
            // thread pool executor rather than the default serial one.
            new AsyncGetMapURLs().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class AsyncGetMapURLs extends AsyncTask<String, String, String> {
        String returnStr = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return getMapURLS(METHOD_GET_MAPURLS);
        }

        /**
         * Returns the service's string reply, or "" when the envelope is null or any step throws.
         */
        private String getMapURLS(String methodName) {
            final String NAMESPACE = "http://tempuri.org/";
            String Android_url = "";

            try {
                SoapObject request = new SoapObject(NAMESPACE, methodName);
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                soapEnvelope.headerOut = new Element[1];
                soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));
                SharedPreferences serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                Android_url = encryption.decryptOrNull(serverip.getString("server_ip", ""));
                SoapSerializationEnvelope soapSerializationEnvelope = NetworkHelper.call(LoginActivity.this, request, soapEnvelope,
                        Android_url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);
                if (soapSerializationEnvelope != null) {
                    // This operation answers with a single primitive value, which is read through
                    // getResponse.
                    SoapPrimitive sa = (SoapPrimitive) soapSerializationEnvelope.getResponse();
                    returnStr = sa.toString();
                } else {
                    returnStr = "";
                }

            } catch (Exception e) {
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The guard is needed because GetMasters has normally dismissed the dialog
                // already.
                if (progressBar.isShowing())
                    progressBar.dismiss();
                // Only a non-empty reply other than "null", "false" or "error" (in any letter
                // case) is saved; otherwise the NEWCON_MAPURL value already stored stays.
                if (!response.equalsIgnoreCase("null") && !response.isEmpty() && !response.equalsIgnoreCase("false") && !response.equalsIgnoreCase("error")) {
                    SharedPreferences.Editor editor = LoginDetails.edit();
                    editor.putString("NEWCON_MAPURL", response);
                    // commit writes the value synchronously before returning.
                    editor.commit();
                }
            }catch (Exception e){
                if (progressBar.isShowing())
                    progressBar.dismiss();
            }
        }
    }

}
