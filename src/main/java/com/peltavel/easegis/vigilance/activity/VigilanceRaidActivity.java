/*
 * Shows the vigilance raid start screen. It greets the user by a name read from the encrypted
 * "User_Log" preferences and opens the mass-raid flow, or the report screen when the role is HEAD.
 * A 15-minute CountDownTimer ends the session: onResume and each onUserInteraction restart it,
 * onPause and onDestroy cancel it, and on finish it wipes the session and module-access
 * preferences and clears the task into SessionTimeOut. GetLogIdClass runs getLogId off the main
 * thread to ask the SOAP service for the latest log of a payroll number. It then turns the reply
 * into a message, or opens VigilanceMassRaidActivity with the log ID.
 */
package com.peltavel.easegis.vigilance.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.vigilance.activity.mass_raid.CPillarActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class VigilanceRaidActivity extends MyBaseActivity {

    private static final String TAG = "VigilanceRaidActivity";

    /**
     * Preferences file whose Payroll_no and Name entries are stored encrypted and decrypted in
     * onCreate.
     */
    private static String user_log_prefs = "User_Log";

    private SharedPreferences LoginDetails;

    String Name;
    String Payroll_no;
    /**
     * Built in onCreate, which runs before onResume, onPause, onUserInteraction and onDestroy use
     * it.
     */
    CountDownTimer timer;
    TextView vigiUsername;
    Button vigiraidbtn1,vigiraidbtn2;
    /**
     * Shared with GetLogIdClass: it is shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog dialog;

    Encryption encryption;

    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getLatestVigilanceLog";
    /**
     * Operation name placed in the request built by getLogId; it must match the operation the
     * service exposes.
     */
    private final String METHOD_NAME = "getLatestVigilanceLog";
    /**
     * Overwritten in onCreate by the "userRole" extra; only the exact value "HEAD" reveals the
     * report button.
     */
    String userRole="";

    /**
     * Converts the first character of every word of the given string to title case,
     * the rest of the characters are set to lowercase.
     *
     * @param string the string to be converted to title case.
     * @return the given string converted to title case
     */
    public static String toTitleCase(String string) {
        // Null passes straight through, so a null from decryptOrNull in onCreate stays null
        // instead of throwing here.
        if (string == null) {
            return null;
        }
        // Starts true so the first non-whitespace character is capitalised, e.g. "jOHN  doe"
        // becomes "John  Doe", and runs of whitespace are kept unchanged.
        boolean whiteSpace = true;
        StringBuilder builder = new StringBuilder(string); // String builder to store string
        // Read once; setCharAt swaps one char for another and never changes the length, so the
        // bound stays valid.
        final int builderLength = builder.length();

        // Loop through builder
        for (int i = 0; i < builderLength; ++i) {
            char c = builder.charAt(i); // Get character at builder index
            if (whiteSpace) {
                // Check if character is not white space
                if (!Character.isWhitespace(c)) {
                    // Convert to title case and leave whitespace mode.
                    builder.setCharAt(i, Character.toTitleCase(c));
                    whiteSpace = false;
                }
            } else if (Character.isWhitespace(c)) {
                whiteSpace = true; // Set character is white space
            } else {
                builder.setCharAt(i, Character.toLowerCase(c)); // Set character to lowercase
            }
        }
        return builder.toString(); // Return builders text
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigilance_raid);

        //getting userrole from previous activity
        Intent intent = getIntent();
        userRole = intent.getStringExtra("userRole");
        // This one instance decrypts the stored login values here and later the service
        // credentials and server address in getLogId.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Getting String Data from Shared Prefs file
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // The decrypted payroll number is later forwarded to CPillarActivity as the "payroll_no"
        // extra.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name", "")));

        vigiUsername = findViewById(R.id.vigiUsername);
        vigiUsername.setText("Hi, "+Name+"!");
        vigiraidbtn1 = findViewById(R.id.vigiraidbtn1);
        vigiraidbtn2 = findViewById(R.id.vigiraidbtn2);
        // When the role is not HEAD, the report button keeps whatever visibility the layout gives
        // it.
        if(userRole.equals("HEAD")){
            vigiraidbtn2.setVisibility(View.VISIBLE);
        }

        vigiraidbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(),CPillarActivity.class);
                // Forwards the role, the payroll number and a fixed pinFlag value, whose meaning
                // is left to CPillarActivity.
                i.putExtra("userRole",userRole).putExtra("pinFlag",123).putExtra("payroll_no",Payroll_no);
                startActivity(i);

            }
        });

        vigiraidbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(),VigilanceMRReportActivity.class);
                startActivity(i);
            }
        });

        //session times out after 15 mins without user interaction
        timer = new CountDownTimer(15*60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {//to clear session data cache
                // Timeout path: 15*60*1000 = 900000 ms with ticks every 1000 ms and an empty
                // onTick. commit writes synchronously, so both preference files are empty before
                // SessionTimeOut starts.
                SharedPreferences mod_pref1 = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                SharedPreferences.Editor mod_edit1 = mod_pref1.edit();
                mod_edit1.clear();
                mod_edit1.commit();

//to clear module access details cache
                SharedPreferences mod_pref_access = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor mod_edit_access = mod_pref_access.edit();
                mod_edit_access.clear();
                mod_edit_access.commit();

                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back
                // cannot return to this screen after a timeout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // By the time onStop runs, onPause has already cancelled the local timer; this only resets
        // the base class's disconnect timer.
        resetDisconnectTimer();
        Log.i(TAG,"onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from launching SessionTimeOut after this
        // activity is gone.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG,"ondestroy");
    }

    /**
     * Blocking network call with a 60000 ms timeout argument; it is called from
     * GetLogIdClass.doInBackground, not from the main thread.
     */
    private String getLogId(String payrollno){
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll",payrollno);
        // SOAP 1.1 envelope, whereas ZoneMemberActivity builds its request with SOAP 1.2.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope
                (SoapEnvelope.VER11);

        // A single auth header built from entry 49 of the service username and credential lists,
        // each decrypted first.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(49)), encryption.decryptOrNull((String) getServiceCredential().get(49)));

        SharedPreferences loc_pref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ipaddress = encryption.decryptOrNull(loc_pref.getString("server_ip", ""));
        // The service path is appended to the decrypted server address kept in the "serverip_log"
        // preferences.
        String url = ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapPrimitive response;
            response = (SoapPrimitive) NetworkHelper
                    .call(this, request, envelope, url, 60000).getResponse();
            Log.e("response",response.toString());
            return response.toString();
        } catch (Exception e) {

            // Any failure, including a reply that is not a SoapPrimitive and so fails the cast,
            // becomes "error", which onPostExecute shows as a connection error.
            return "error";
        }

    }


    /**
     * Takes the payroll number as its first execute argument and shows the outcome on the main
     * thread.
     */
    public class GetLogIdClass extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... strings) {
            String payrollno = strings[0];
            String logid = getLogId(payrollno);

            return logid;
        }

        @Override
        public void onPreExecute(){
            dialog = ProgressDialog.show(VigilanceRaidActivity.this, "Please wait","fetching log ID...");
            //this is the on cancel listener method that is a part of the progress dialog
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    GetLogIdClass.this.cancel(true);
                }
            });
            // With cancelable false, Back and outside touches do not cancel the dialog, so the
            // task normally runs until the call returns.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result){
            try {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Replies are matched exactly. Any other non-null reply is taken as the log ID,
                // e.g. "1042" opens VigilanceMassRaidActivity with extra logid "1042".
                if(result!=null){
                    if(result.equals("false")){
                        Toast.makeText(VigilanceRaidActivity.this, "No Log found", Toast.LENGTH_LONG).show();
                    }
                    else if(result.equals("error")){
                        Toast.makeText(VigilanceRaidActivity.this, "Connection Error while fetching log.", Toast.LENGTH_LONG).show();
                    }
                    else if(result.equals("closed")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(VigilanceRaidActivity.this);
                        builder.setMessage("Previous LOG is closed,Please create new LOG.")
                                .setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else if(result.equals("expired")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(VigilanceRaidActivity.this);
                        builder.setMessage("Previous LOG is expired,Please create new LOG.")
                                .setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else if(result.equals("nolog")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(VigilanceRaidActivity.this);
                        builder.setMessage("Currently no log is active.Please create LOG to proceed")
                                .setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else {
                        Intent intent = new Intent(getApplicationContext(), VigilanceMassRaidActivity.class);
                        intent.putExtra("logid", result);
                        startActivity(intent);
                    }
                }
                else{
                    // A null result, or any exception while handling the reply, shows a toast and
                    // then closes this screen.
                    Toast.makeText(VigilanceRaidActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    finish();
                }

            } //try block closed
            catch (Exception e) {
                Toast.makeText(VigilanceRaidActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        screenShotflag();
        Log.d("baSE", "onStart fired ..............");
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key press cancels and restarts the countdown, so it always runs the full
        // 15 minutes from the last interaction.
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vigilance_mr_menu,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.action_mr_table){
            Intent intent = new Intent(getApplicationContext(),VigilanceMRTableActivity.class);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
        // The super call still runs for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();
        // The countdown does not run while the screen is not in the foreground.
        timer.cancel();
        Log.i(TAG,"onpause");
    }

    @Override
    public void onResume(){
        super.onResume();
        stopDisconnectTimer();
        // Starting here rather than in onCreate makes the countdown cover only visible time; after
        // each onPause it starts again from 15 minutes.
        timer.start();
        Log.i(TAG,"onresume");
    }

}
