/*
 * Lets the user merge one of their vigilance logs into their current active log through two SOAP
 * calls. onCreate decrypts the payroll number and starts getActiveLogclass, whose reply is split
 * into the active log id and a list of log records that fill the spinner. Picking a spinner item
 * splits that record into LogNo and shows its fields. The merge button sends that record's id and
 * the active log id through MergeLogclass, and the activity closes unless the reply is "error" or
 * "false". A fifteen-minute CountDownTimer, restarted on each user interaction and on resume,
 * clears session preferences and opens SessionTimeOut when it expires.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class VigilanceMergeLogActivity extends MyBaseActivity {
    TextView tvSelectLog,tvType,tvLogid,tvUnit,tvDate,tvTeam,tvActivity,tvArea;
    Spinner spVigiMergeLog;
    Button btnMerge;
    Encryption encryption;
    ProgressDialog dialog;
    String selectedLog, TeamMember, str_LogNo,ActiveLog;
    /**
     * LogReport holds the reply split on "$", LogData holds the records split on "&", and LogNo
     * holds the comma fields of whichever record was split last, either in the fill loop or on
     * selection.
     */
    List<String> LogData=null,LogReport=null, LogNo =null;
    /**
     * The SOAP_ACTION/SOAP_METHOD pair is for fetching logs and the SOAP_ACTION1/SOAP_METHOD1 pair
     * is for merging. Both share SOAP_NAMESPACE.
     */
    final String SOAP_ACTION = "http://tempuri.org/VigilanceGetActiveLog";
    final String SOAP_METHOD = "VigilanceGetActiveLog";
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    final String SOAP_ACTION1 = "http://tempuri.org/VigilanceMergeLog";
    final String SOAP_METHOD1 = "VigilanceMergeLog";
    private static final String TAG = "VigilanceMergeLogActivity";
    String Payroll_no;
    public static final String user_log_prefs = "User_Log";
    SharedPreferences LoginDetails;
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigilance_merge_log);
        tvSelectLog = (TextView)findViewById(R.id.tvSelectLog);
        spVigiMergeLog = (Spinner)findViewById(R.id.spVigiMergeLog);
        btnMerge = (Button)findViewById(R.id.btnMerge);
        final LinearLayout llDetails = (LinearLayout)findViewById(R.id.llDetails);
        // This one instance decrypts the stored payroll number, server address and service
        // credentials used by both SOAP calls.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The payroll number is stored encrypted and is the only argument sent to getActiveLog.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        tvLogid=(TextView)findViewById(R.id.tvLogid);
        tvUnit=(TextView)findViewById(R.id.tvUnit);
        tvDate=(TextView)findViewById(R.id.tvDate);
        tvTeam=(TextView)findViewById(R.id.tvTeam);
        tvActivity=(TextView)findViewById(R.id.tvActivity);
        tvArea=(TextView)findViewById(R.id.tvArea);
        tvType=(TextView)findViewById(R.id.tvType);

        // The listeners below are attached before the reply arrives, because onPostExecute runs
        // later on the UI thread after onCreate has returned.
        new getActiveLogclass().execute(Payroll_no);

        spVigiMergeLog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position i lines up with LogData because logList was built from LogData in
                    // the same order.
                    String str_teamdata = LogData.get(i);
                    // For example, "L7,D1,T3,Patrol,U2,North,Night" splits into seven fields,
                    // index 0 to 6, shown in the text views below. A record with fewer fields
                    // throws on get and is reported by the catch as a toast.
                    LogNo = Arrays.asList(str_teamdata.split(","));
                    TeamMember = LogNo.get(2);
                    btnMerge.setVisibility(View.VISIBLE);
                    llDetails.setVisibility(View.VISIBLE);
                    tvLogid.setText(LogNo.get(0));
                    tvDate.setText(LogNo.get(1));
                    tvTeam.setText(LogNo.get(2));
                    tvActivity.setText(LogNo.get(3));
                    tvUnit.setText(LogNo.get(4));
                    tvArea.setText(LogNo.get(5));
                    tvType.setText(LogNo.get(6));
                }
                catch(Exception e){
                    Toast.makeText(VigilanceMergeLogActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the id of the last selected record together with the active log id, which
                // is read again from the first part of the reply.
                selectedLog =LogNo.get(0);
                ActiveLog =LogReport.get(0);
                new MergeLogclass().execute(selectedLog,ActiveLog);

            }
        });
        // 900000 ms is fifteen minutes, with one-second ticks that do nothing. The timer is not
        // started here; onResume and onUserInteraction start it.
        timer = new CountDownTimer(900000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // commit writes synchronously, so the session and module-access preferences are
                // already empty before SessionTimeOut starts.
                SharedPreferences log_details = getSharedPreferences("session_log", MODE_PRIVATE);
                SharedPreferences.Editor sessionedit = log_details.edit();
                sessionedit.clear();
                sessionedit.commit();

                SharedPreferences module_details = getSharedPreferences("module_access_prefs", MODE_PRIVATE);
                SharedPreferences.Editor edit = module_details.edit();
                edit.clear();
                edit.commit();

                final Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back
                // cannot return to this screen after a timeout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        };

    }
    /**
     * Runs mergeLog off the UI thread with params[0] as the selected log id and params[1] as the
     * active log id, then reports the outcome.
     */
    public class MergeLogclass extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            String activelog = mergeLog(
                    params[0],
                    params[1]);
            return activelog;
        }

        @Override
        public void onPreExecute(){
            // Stores the dialog in the shared dialog field, replacing the one left by
            // getActiveLogclass, so onPostExecute dismisses this dialog.
            dialog = ProgressDialog.show(VigilanceMergeLogActivity.this, "Please wait", "Merging Selected Log ...");

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                }
            });
            // With Back and outside touches disabled, the dialog stays up until onPostExecute
            // dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        @Override
        public void onPostExecute(String json){
            try{
                if (dialog.isShowing())
                    dialog.dismiss();
                // inappropriate responce or no responce

                if (json != null){
                    // "error" is what mergeLog returns when the call throws. "false" is the
                    // server's failure reply, and any other text counts as success.
                    if(json.equals("error")){
                        Toast.makeText(VigilanceMergeLogActivity.this, "Connection Errod", Toast.LENGTH_LONG).show();
                    }
                    else if(json.equals("false")){
                        Toast.makeText(VigilanceMergeLogActivity.this, "Log merging failed", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(VigilanceMergeLogActivity.this, "Merge Completed Successfully", Toast.LENGTH_LONG).show();
                        // Closing the activity after a successful merge returns the user to the
                        // previous screen.
                        VigilanceMergeLogActivity.this.finish();
                    }
                }
                // Server response error - Null response
                else{
                    Toast.makeText(VigilanceMergeLogActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                }
            }
            // Other exceptions
            catch (Exception ex){
                // Reached if anything in the result handling throws, for example if dialog is
                // null.
                Toast.makeText(VigilanceMergeLogActivity.this, "Error in Merging Team Member List", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs getActiveLog with params[0] as the payroll number and turns the reply into either a
     * toast or spinner entries.
     */
    public class getActiveLogclass extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            String activelog = getActiveLog(
                    params[0]);
            return activelog;
        }

        @Override
        public void onPreExecute(){
            dialog = ProgressDialog.show(VigilanceMergeLogActivity.this, "Please wait", "getting Active Logs list...");

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        @Override
        public void onPostExecute(String json){
            try{
                if (dialog.isShowing())
                    dialog.dismiss();
                // inappropriate responce or no responce

                if (json != null){
                    // The first four branches match fixed reply strings. Only the final else
                    // treats the reply as log data.
                    if(json.equals("error")){
                        Toast.makeText(VigilanceMergeLogActivity.this, "Connection Errod", Toast.LENGTH_LONG).show();
                    }
                    else if(json.equals("no data")){
                        Toast.makeText(VigilanceMergeLogActivity.this, "There is no Log to Merge", Toast.LENGTH_LONG).show();
                    }
                    else if(json.equals("false")){
                        Toast.makeText(VigilanceMergeLogActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    }
                    else if(json.equals("No Active Log")){
                        Toast.makeText(VigilanceMergeLogActivity.this, "You don't have active log, Create log first", Toast.LENGTH_LONG).show();
                    }
                    else {
                        tvSelectLog.setVisibility(View.VISIBLE);
                        spVigiMergeLog.setVisibility(View.VISIBLE);
                        List<String> logList = new ArrayList<String>();
                        // "$" is escaped because split takes a regex. For example,
                        // "A9$L1,...&L2,..." gives LogReport ["A9", "L1,...&L2,..."].
                        LogReport = Arrays.asList(json.split("\\$"));
                        // The first part is the active log id, which the merge button later reads
                        // again from LogReport.
                        ActiveLog = LogReport.get(0);
                        // If the reply has no "$", get(1) throws, and the catch shows the
                        // team-member error toast.
                        String LogData1 = LogReport.get(1);
                        LogData = Arrays.asList(LogData1.split("\\&"));
                        for (int i = 0; i < LogData.size(); i++) {
                            str_LogNo = LogData.get(i);
                            LogNo = Arrays.asList(str_LogNo.split(","));
                            // Only the first comma field, the log id, is listed in the spinner.
                            // The whole record is reparsed from LogData when it is selected.
                            logList.add(LogNo.get(0));
                        }
                        // Setting the adapter lets the spinner report a selected item, which runs
                        // onItemSelected and fills the detail views.
                        ArrayAdapter<String> activity = new ArrayAdapter<String>(VigilanceMergeLogActivity.this, android.R.layout.simple_dropdown_item_1line, logList);
                        spVigiMergeLog.setAdapter(activity);
                    }
                }
                // Server response error - Null response
                else{
                    Toast.makeText(VigilanceMergeLogActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                }
            }
            // Other exceptions
            catch (Exception ex){
                Toast.makeText(VigilanceMergeLogActivity.this, "Error in getting Team Member List", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Returns the server's text, which onPostExecute matches against "error", "no data", "false"
     * and "No Active Log". On an exception it returns "error".
     */
    public String getActiveLog(String Payroll_no) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD);
        request.addProperty("PayrollNo", Payroll_no);
        SoapSerializationEnvelope envelope = new  SoapSerializationEnvelope(SoapEnvelope.VER12);
        // The server address is kept encrypted in the "serverip_log" preferences and is prefixed
        // to the fixed service path.
        SharedPreferences serveraddress = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String Server_Ip = encryption.decryptOrNull(serveraddress.getString("server_ip", ""));
        String address = Server_Ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        envelope.headerOut = new Element[1];
        // The outgoing SOAP header carries the decrypted service username and credential, taken
        // from entry 49 of the base class's lists.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(49)),
                encryption.decryptOrNull((String) getServiceCredential().get(49)));
        try
        {
            // The call uses a 60000 ms (60 s) timeout. Any failure, including a response that is
            // not a SoapPrimitive and so fails the cast, ends in the catch.
            SoapPrimitive outPut = (SoapPrimitive) NetworkHelper.call(this, request, envelope, address, 60000).getResponse();
            return outPut.toString();
        }
        catch(Exception e)
        {
            // This sentinel is the reply that onPostExecute matches as "error".
            return "error";
        }
    }
    /**
     * Sends LOG_ID and ActiveLog to the merge method over the same endpoint and auth header as
     * getActiveLog, and returns the server's text or "error" if the call fails.
     */
    public String mergeLog(String LOG_ID, String ActiveLog) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD1);
        request.addProperty("LOG_ID", LOG_ID);
        request.addProperty("ActiveLog", ActiveLog);
        SoapSerializationEnvelope envelope = new  SoapSerializationEnvelope(SoapEnvelope.VER12);
        SharedPreferences serveraddress = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String Server_Ip = encryption.decryptOrNull(serveraddress.getString("server_ip", ""));
        String address = Server_Ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(49)),
                encryption.decryptOrNull((String) getServiceCredential().get(49)));
        try
        {
            SoapPrimitive outPut = (SoapPrimitive) NetworkHelper.call(this, request, envelope, address, 60000).getResponse();
            return outPut.toString();
        }
        catch(Exception e)
        {
            return "error";
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG,"onstop");

    }
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the countdown from clearing preferences and opening SessionTimeOut
        // after the activity is gone.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG,"ondestroy");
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
        stopDisconnectTimer();
        // Cancelling and then starting resets the countdown to a full fifteen minutes on every
        // touch or key event.
        timer.cancel();
        timer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown stops while the activity is paused.
        timer.cancel();
        Log.i(TAG,"onpause");
    }

    @Override
    public void onResume() {
        super.onResume();
        stopDisconnectTimer();
        // After pausing, the countdown restarts from a full fifteen minutes rather than from the
        // time that was left.
        timer.start();
        Log.i(TAG,"onresume");
    }

}
