/*
 * Entry screen for the MTD module. Two buttons open the acceptance and downloading screens, and
 * each creation starts getAllMasterTable. That task reloads the PHYSICAL_STATUS_MASTER and
 * RTC_STATUS_MASTER rows from the SOAP service into the local database through DBHelper. The
 * task's progress dialog is also stored in the static dialog field, and onDestroy checks its owner
 * activity before dismissing it.
 */
package com.peltavel.easegis.mtd.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.meterreading.utils.Utils;
import com.peltavel.easegis.mtd.dbHelper.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class MTDActivity extends AppCompatActivity {
    private String _NAMESPACE = "http://tempuri.org/";
    /**
     * Static, so a value outlives the instance that set it; getAllMasterTable writes dialog and
     * onDestroy reads it.
     */
    private static Dialog dialogBox, dialog;
    public static final String METHOD_NAME_MASTER_DETAILS = "MTD_getMasterTables";

    Button meterAcceptanceBtn, meterDownloadingBtn;
    SQLiteDatabase sql;
    DBHelper dbHelper;
    Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtd);

        meterAcceptanceBtn = (Button) findViewById(R.id.btn_meter_acceptance);
        meterDownloadingBtn = (Button) findViewById(R.id.btn_meter_downloading);

        getSupportActionBar().setTitle("MTD");
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new DBHelper(getApplicationContext());
        // The database handed to every insert and to the truncate call in getAllMasterTable.
        sql = dbHelper.getSql();

        meterAcceptanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MTDActivity.this, MeterAcceptanceProcessActivity.class));
            }
        });

        meterDownloadingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MTDActivity.this, MeterDownloadingProcesssActivity.class));
            }
        });

        try {
            // Runs on every onCreate, so recreating the activity fetches and reloads the master
            // tables again.
            new getAllMasterTable().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A later instance may have replaced the static field, so an instance dismisses the dialog
        // only if it owns it and it is still showing.
        if (dialog != null && dialog.getOwnerActivity() == this && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }

    public ArrayList<String> getServiceUsername() {
        String[] userNames = this.getResources().getStringArray(R.array.service_username);
        ArrayList<String> outputUsernames = new ArrayList<String>(Arrays.asList(userNames));
        return outputUsernames;
    }

    public ArrayList<String> getServiceCredential() {
        String[] credentials = this.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> outputCredentials = new ArrayList<String>(Arrays.asList(credentials));

        return outputCredentials;
    }

    /**
     * Non-cancelable dialog that closes only through its noBtn; back and outside touches are
     * ignored.
     */
    public void meterAcceptanceDialogBox() {

        final Dialog dialogBox = new Dialog(this);
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBox.setCancelable(false);
        dialogBox.setContentView(R.layout.meter_acceptance_dialogbox);
        dialogBox.setCanceledOnTouchOutside(false);
        dialogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button noBtn = dialogBox.findViewById(R.id.noBtn);

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBox.cancel();
            }
        });

        dialogBox.show();
    }

    /**
     * Same as meterAcceptanceDialogBox, but with the downloading layout.
     */
    public void meterDownloadingDialogBox() {

        final Dialog dialogBox = new Dialog(this);
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBox.setCancelable(false);
        dialogBox.setContentView(R.layout.meter_downloading_dialogbox);
        dialogBox.setCanceledOnTouchOutside(false);
        dialogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button noBtn = dialogBox.findViewById(R.id.noBtn);

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBox.cancel();
            }
        });

        dialogBox.show();
    }


    /**
     * Fetches the master tables and reloads them into the local database. The result string is
     * "true", "false" (empty master set) or "Error2". onPostExecute closes the progress dialog
     * and reports "Error2" to the user.
     */
    private class getAllMasterTable extends AsyncTask<String, Void, String> {
        /**
         * Kept per task, so onPostExecute dismisses its own dialog even if the static field now
         * points elsewhere.
         */
        private Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(MTDActivity.this, "Please wait", "fetching Master details...");
            // Sets the owner so onDestroy can tell this instance's dialog apart from others.
            progressDialog.setOwnerActivity(MTDActivity.this);
            dialog = progressDialog;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            String masterTabless = "";
            SoapObject master = null;
            //Create Request
            SoapObject soapObject = new SoapObject(_NAMESPACE, METHOD_NAME_MASTER_DETAILS);

            //Create envelop
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];

            // Builds the auth header from entry 23 of the username and password arrays, decrypted,
            // as DownloadingMeterStatusActivity does.
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences mprefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String serverip = encryption.decryptOrNull(mprefs.getString("server_ip", ""));

            try {
                // The returned envelope replaces the local one. If it is null, the next line
                // throws and the outer catch returns "Error2".
                soapEnvelope = NetworkHelper.call(MTDActivity.this, soapObject, soapEnvelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);

                // The data set is property 1 of the body's property 0. An empty ksoap object
                // prints as anyType{}, which gives "false" with no tables touched.
                master = (SoapObject) ((SoapObject) soapEnvelope.bodyIn).getProperty(0);
                master = (SoapObject) master.getProperty(1);
                if (master.toString().equals("anyType{}")) {
                    result = "false";
                } else {

                    /*for truncate table*/
                    try {
                        // Called once, before any insert. A failure here is only logged and the
                        // inserts still run.
                        dbHelper.truncate(sql);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    // Property 0 holds the rows. In each row, property 0 names the target table,
                    // and SRNO and DESCRIPTION are the values stored.
                    master = (SoapObject) master.getProperty(0);
                    for (int i = 0; i < master.getPropertyCount(); i++) {
                        SoapObject k = (SoapObject) master.getProperty(i);
                        masterTabless = k.getProperty(0).toString();
                        try {
                            // The name match ignores case; rows naming any other table are
                            // skipped.
                            if (masterTabless.equalsIgnoreCase("PHYSICAL_STATUS_MASTER")) {
                                try {

                                    dbHelper.insert_PHYSICAL_STATUS_MASTER(k.getProperty("SRNO").toString(),
                                            k.getProperty("DESCRIPTION").toString(),
                                            sql);

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(e);
                                }

                            } else if (masterTabless.equalsIgnoreCase("RTC_STATUS_MASTER")) {
                                try {

                                    dbHelper.insert_RTC_STATUS_MASTER(k.getProperty("SRNO").toString(),
                                            k.getProperty("DESCRIPTION").toString(),
                                            sql);

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    Utils.getStrFromDate(Utils.getCurrentTime());
                                    Utils.customErrorMessage(e);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    result = "true";
                }
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                    // Only a SOAP fault body can be logged this way. If the cast or a null
                    // envelope throws, that is swallowed and "Error2" is still returned.
                    Log.e("Master Table Service", ((SoapFault) soapEnvelope.bodyIn).toString());

                } catch (Exception e) {

                }

                Log.e("Master Table service", ex.toString());
                result = "Error2";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog field is static and is shared by every instance of this activity, so the
            // task dismisses only the dialog it showed.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // "true" and "false" end silently; only "Error2" is reported to the user.
            if ("Error2".equals(s))
                Toast.makeText(getApplicationContext(), "Unable to fetch Master details", Toast.LENGTH_LONG).show();
        }

    }

}
