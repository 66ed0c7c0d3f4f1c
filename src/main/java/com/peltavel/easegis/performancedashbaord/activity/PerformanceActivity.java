/*
 * Shows a performance dashboard menu that greets the logged-in user and turns on the dashboard
 * buttons matching role codes fetched from a SOAP service. onCreate decrypts the payroll number
 * and name from the "User_Log" preferences, wires the button listeners and starts GetUserRole. Its
 * doInBackground runs get_User_Role off the UI thread. onPostExecute, back on the UI thread,
 * dismisses the shared progress dialog, parses the caret-separated reply, enables buttons and
 * stores the extra reply fields encrypted in the "session_log" preferences. The encryption
 * instance and Payroll_no are set in onCreate and must exist before the task runs.
 */
package com.peltavel.easegis.performancedashbaord.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class PerformanceActivity extends MyBaseActivity {

    String Payroll_no, Name;
    Button btnSummary, btnGeneration, btnTransmission, btnDistribution, btnCMT, btnRecovery;
    TextView Username;
    /**
     * Session preferences file where onPostExecute writes the encrypted dashboard URL and
     * direction key from the role reply.
     */
    private SharedPreferences loginSessionPrefs;
    /**
     * Shared between GetUserRole callbacks: created in onPreExecute and dismissed in
     * onPostExecute.
     */
    ProgressDialog dialog;
    private static String user_log_prefs = "User_Log";
    Encryption encryption;
    private final String METHOD_NAME = "Get_PerformanceDB_Code";
    private final String SOAP_ACTION = "http://tempuri.org/Get_PerformanceDB_Code";
    private SharedPreferences LoginDetails;

    /**
     * Capitalises the first non-whitespace character of each word and lowercases the rest, keeping
     * all whitespace as is; for example "jOHN  doE" becomes "John  Doe". Null input returns null.
     */
    public static String toTitleCase(String givenString) {

        if (givenString == null) {
            return null;
        }

        boolean nextTitleCase = true;
        StringBuilder title = new StringBuilder(givenString);

        for (int i = 0; i < title.length(); i++) {
            if (nextTitleCase) {
                // Leading or repeated whitespace leaves the flag set, so the next visible
                // character is still the one that gets capitalised.
                if (!Character.isWhitespace(title.charAt(i))) {
                    title.setCharAt(i, Character.toTitleCase(title.charAt(i)));
                    nextTitleCase = false;
                }
            } else {
                if (Character.isWhitespace(title.charAt(i))) {
                    nextTitleCase = true;
                } else {
                    title.setCharAt(i, Character.toLowerCase(title.charAt(i)));
                }
            }
        }

        return title.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);

        /*To Display the Logo on Action Bar*/
        try {
            // getSupportActionBar can return null; the empty catch keeps setup going when there is
            // no action bar.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception e) {
        }

        // Must run before the preference reads below and before GetUserRole starts, because both
        // decrypt through this instance.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name", "")));
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        Username = (TextView) findViewById(R.id.Username);
        Username.setText("Hi, " + Name + "!");
        btnSummary = (Button) findViewById(R.id.btnSummary);
        btnGeneration = (Button) findViewById(R.id.btnGeneration);
        btnTransmission = (Button) findViewById(R.id.btnTransmission);
        btnDistribution = (Button) findViewById(R.id.btnDistribution);
        btnCMT = (Button) findViewById(R.id.btnCMT);
        btnRecovery = (Button) findViewById(R.id.btnRecovery);
        // The task's result arrives later on the UI thread and only enables buttons; the click
        // listeners below are attached regardless of the reply.
        GetUserRole getRole = new GetUserRole();
        getRole.execute();
        btnCMT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the buttons below, this opens its own activity and passes no module
                // extra.
                startActivity(new Intent(getApplicationContext(), CMTDashboardActivity.class));
            }
        });
        // This listener and the next two differ only in the "module" string extra passed to
        // CMTBusinessActivity.
        btnSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), CMTBusinessActivity.class);
                i.putExtra("module", "Summary");
                PerformanceActivity.this.startActivity(i);
            }
        });
        btnGeneration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), CMTBusinessActivity.class);
                i.putExtra("module", "Generation");
                PerformanceActivity.this.startActivity(i);
            }
        });
        btnTransmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), CMTBusinessActivity.class);
                i.putExtra("module", "Transmission");
                PerformanceActivity.this.startActivity(i);
            }
        });
        btnDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), CMTBusinessActivity.class);
                i.putExtra("module", "Distribution");
                PerformanceActivity.this.startActivity(i);
            }
        });
    }

    /**
     * Runs on the AsyncTask worker thread and returns either the service's raw string reply or the
     * literal "error". onPostExecute checks for "error" to show a connection message.
     */
    private String get_User_Role() {

        SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapObject.addProperty("Payroll_no", Payroll_no);

        // 110 selects SOAP 1.1 in ksoap2.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.headerOut = new Element[1];
        // The auth header is the only outgoing SOAP header. Both the username and credential
        // values are decrypted before being handed to buildAuthHeader.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull((String) getServiceUsername().get(45)),
                encryption.decryptOrNull((String) getServiceCredential().get(45)));
        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String ip = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
        // The endpoint is the stored, decrypted server address with a fixed service path appended.
        String URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            // The response is cast to SoapPrimitive. A non-primitive reply, a network failure or a
            // null response all throw and fall to the catch, which maps them to "error".
            SoapPrimitive result = (SoapPrimitive) NetworkHelper
                    .call(this, soapObject, envelope, URL, 60 * 1000).getResponse();
            return result.toString();
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Fetches the user's role string in the background while a non-cancelable progress dialog
     * blocks the screen.
     */
    public class GetUserRole extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return get_User_Role();
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(PerformanceActivity.this, "Please wait", "getting user details...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    // setCancelable(false) below means Back or an outside touch will not fire this
                    // listener. If cancel(true) does run, onCancelled replaces onPostExecute and
                    // no button is enabled.
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String response) {
            // The dialog is dismissed before any reply check, so every outcome clears it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (response != null) {
                try {
                    // "false", "error" and "nodata" are checked as exact matches before any
                    // parsing, so each of them only shows a toast.
                    if (response.equals("false")) {
                        Toast.makeText(PerformanceActivity.this, "Error in fetching user details", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("error")) {
                        Toast.makeText(PerformanceActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    } else if (response.equals("nodata")) {
                        Toast.makeText(PerformanceActivity.this, "User details missing", Toast.LENGTH_SHORT).show();
                    } else {
                        // Response format: roleCodes^dashboardUrl^directionKey
                        List<String> retrievedData = Arrays.asList(response.split("\\^"));
                        // Digits are matched with contains on the whole first field, so "1" or
                        // "16" would both enable Distribution. For example, "14^url^key" enables
                        // Distribution and Summary and also stores both trailing fields.
                        if (retrievedData.size() > 0) {
                            if (retrievedData.get(0).contains("1")) {
                                btnDistribution.setEnabled(true);
                                btnDistribution.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                            if (retrievedData.get(0).contains("2")) {
                                btnCMT.setEnabled(true);
                                btnCMT.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                            if (retrievedData.get(0).contains("3")) {
                                btnRecovery.setEnabled(true);
                                btnRecovery.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                            if (retrievedData.get(0).contains("4")) {
                                btnSummary.setEnabled(true);
                                btnSummary.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                            if (retrievedData.get(0).contains("5")) {
                                btnGeneration.setEnabled(true);
                                btnGeneration.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                            if (retrievedData.get(0).contains("6")) {
                                btnTransmission.setEnabled(true);
                                btnTransmission.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                        // Each optional field is stored only if present, each through its own
                        // editor and a synchronous commit on the UI thread.
                        if (retrievedData.size() > 1) {
                            SharedPreferences.Editor editor = loginSessionPrefs.edit();
                            editor.putString("cmt_dashboard_url", encryption.encryptOrNull(retrievedData.get(1)));
                            editor.commit();
                        }
                        if (retrievedData.size() > 2) {
                            SharedPreferences.Editor editor = loginSessionPrefs.edit();
                            editor.putString("google_direction_key", encryption.encryptOrNull(retrievedData.get(2)));
                            editor.commit();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while enabling buttons or writing preferences ends in this
                    // generic toast. Buttons enabled before the exception stay enabled.
                    Toast.makeText(PerformanceActivity.this, "Error in getting data.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
