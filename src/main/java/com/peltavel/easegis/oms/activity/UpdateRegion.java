/*
 * Lets the user choose a new region for one complaint and sends that choice to the OMS SOAP
 * service, then reports back to the launching screen. onCreate reads the complaint number and
 * customer name from the intent. It fills the spinner with the stored regions behind a placeholder
 * whose code is "0", and wires the two buttons. OK runs Update_region_Of_Complaint only for a real
 * region when a connection is detected. That task shows a progress dialog, sends the request off
 * the UI thread, and removes the complaint's local row only when the service answers "true". Every
 * exit sets RESULT_OK with a "status" extra of "updated" or "cancel".
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ConnectionDetector;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.Region;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class UpdateRegion extends Activity {
    String Payroll_no, Complaint_no, Cust_name;
    TextView comp_text, comp_cust_text;
    Spinner _region_spinner;
    Button regio_ok, region_cancel;
    ArrayList<Region> all_region = new ArrayList<>();
    DBHelper dbHelper;

    /**
     * Static so the dialog opened in onPreExecute is the one onPostExecute dismisses; it is reset
     * to null after dismissal.
     */
    private static Dialog dialog;
    private static String user_log_prefs = "User_Log";
    private static SharedPreferences LoginDetails;
    Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_region);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        setTitle("Update Region");
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // The launching intent must carry an extras bundle, or getExtras() returns null and this
        // line throws.
        Complaint_no = getIntent().getExtras().getString("complaint_no");
        Cust_name = getIntent().getExtras().getString("cust_name");

        regio_ok = (Button) findViewById(R.id.button_region_ok);
        region_cancel = (Button) findViewById(R.id.button_region_cancel);
        comp_text = (TextView) findViewById(R.id.tv_comp_num);
        comp_cust_text = (TextView) findViewById(R.id.tv_comp_cust_name);
        _region_spinner = (Spinner) findViewById(R.id.spinner_region);

        dbHelper = new DBHelper(getApplicationContext());
        all_region = dbHelper.read_Data_Region_Table();
        // The placeholder goes in at index 0, so the spinner starts on it, and its code "0" is
        // what the OK handler rejects. Any stored region whose code is also "0" would be rejected
        // the same way.
        all_region.add(0, new Region(getResources().getString(R.string.select_region), "0"));
        ArrayAdapter<Region> region_adapter = new ArrayAdapter<Region>(this, android.R.layout.simple_spinner_dropdown_item, all_region);
        _region_spinner.setAdapter(region_adapter);

        regio_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Region region = (Region) _region_spinner.getSelectedItem();
                String Region_code = region.getRegion_code();
                if (region.getRegion_code().equals("0")) {
                    Toast.makeText(UpdateRegion.this, "please Select Region", Toast.LENGTH_SHORT).show();

                } else {
                    if (ConnectionDetector.isInternetConnection(getApplicationContext())) {
                        // The region code travels as the task's single vararg and is read back as
                        // region_code[0].
                        new Update_region_Of_Complaint().execute(Region_code);

                    } else {
                        Toast.makeText(UpdateRegion.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });
        // Cancel still reports RESULT_OK; callers tell the outcome apart by the "status" extra,
        // not by the result code.
        region_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("status", "cancel");
                Intent mIntent = new Intent();

                mIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, mIntent);

                finish();

            }
        });
        comp_text.setText(Complaint_no);
        comp_cust_text.setText(Cust_name);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for Back without calling the superclass skips the default back handling.
        // The screen is left through the Cancel button or by finishing the task.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    private class Update_region_Of_Complaint extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(UpdateRegion.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_region_update), true);
        }

        @Override
        protected String doInBackground(String... region_code) {

            // Both stored OMS address parts are decrypted and combined by
            // ServiceDetails.Return_OMS_URL. Its "Error" answer makes the task return that
            // sentinel without touching the network.
            SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String conn_oms = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_1", ""));
            String oms_1 = encryption.decryptOrNull(LoginDetails.getString("OMS_URL_2", ""));
            String OMS_URL = ServiceDetails.Return_OMS_URL(conn_oms, oms_1);
            if (OMS_URL.equals("Error")) {
                return "Error";
            } else {

                SoapObject request = new SoapObject("http://tempuri.org/",
                        "Update_Region_Of_Complaint");
                request.addProperty("Payroll_no", Payroll_no);
                request.addProperty("Region", region_code[0]);
                request.addProperty("Complaint_no", Complaint_no);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.headerOut = new Element[1];
                // The SOAP auth header is built from the decrypted entry at index 31 of both the
                // username and the password resource arrays. Both arrays must have at least 32
                // entries.
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
                try {
                    // Any exception here becomes "Error2": a failed call, a timeout, or a response
                    // that is not a SoapPrimitive and fails the cast. Otherwise the primitive's
                    // text is the result.
                    SoapPrimitive response1 = (SoapPrimitive) NetworkHelper.call(UpdateRegion.this, request, envelope, OMS_URL + "/Service.asmx", 40000).getResponse();
                    result = response1.toString();

                } catch (Exception e) {
                    result = "Error2";
                }
                return result;
            }
        }

        @Override
        protected void onPostExecute(String Result) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // Only the exact string "true" counts as success. Then the complaint is deleted from
            // the local table for this payroll number and the caller gets "updated".
            if (Result.equals("true")) {
                dbHelper.delete_attach_Complaint_table(Payroll_no, Complaint_no);

                Bundle bundle = new Bundle();
                bundle.putString("status", "updated");
                Intent mIntent = new Intent();

                mIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, mIntent);

                finish();
            } else {
                // "Error" (no usable service address) and "Error2" (call failed) get fixed
                // messages. Any other server reply is shown verbatim. All three paths return
                // "cancel" and close the screen.
                if (Result.equals("Error")) {
                    Toast.makeText(UpdateRegion.this, "Something is wrong with your internet connection."
                            + "Please try again", Toast.LENGTH_LONG).show();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "cancel");
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                } else if (Result.equals("Error2")) {
                    Toast.makeText(UpdateRegion.this, "The server is taking too long to"
                            + " respond or something is wrong with your internet connection."
                            + "Please try again", Toast.LENGTH_LONG).show();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "cancel");
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                } else {
                    Toast.makeText(UpdateRegion.this, Result, Toast.LENGTH_LONG).show();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "cancel");
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }

            }

        }
    }

    /**
     * Builds a fresh list from the resource array on each call; doInBackground calls this and
     * getServiceCredential once per request.
     */
    public ArrayList<String> getServiceUsername() {
        String[] array_username = getResources().getStringArray(R.array.service_username);
        ArrayList<String> service_username = new ArrayList<>(Arrays.asList(array_username));
        return service_username;
    }

    public ArrayList<String> getServiceCredential() {
        String[] array_cred = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> service_cred = new ArrayList<>(Arrays.asList(array_cred));
        return service_cred;
    }

}
