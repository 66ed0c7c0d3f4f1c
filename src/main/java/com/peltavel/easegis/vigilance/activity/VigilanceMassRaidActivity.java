/*
 * Drives a mass raid entry screen: it shows the log number from the launching intent and the
 * current date and time, suggests pillar numbers from a GIS feature query while the user types,
 * validates the form and submits it to a SOAP service. Each SOAP call runs in an AsyncTask whose
 * private helper returns the reply text or "error", and onPostExecute then either resets the form
 * or closes the screen. A fifteen-minute CountDownTimer is restarted on every user interaction and
 * stopped while paused. When it runs out, it clears the session preferences and opens the session
 * timeout screen.
 */
package com.peltavel.easegis.vigilance.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class VigilanceMassRaidActivity extends MyBaseActivity {

    private static final String TAG = "MassRaidActivity";

    //variable for reading values from Storage
    public static final String user_log_prefs = "User_Log";
    /**
     * Preferences holding the encrypted payroll number read in onCreate.
     */
    SharedPreferences LoginDetails;
    /**
     * Preferences holding the encrypted GIS URL; the timer's onFinish clears this same
     * "session_log" file.
     */
    SharedPreferences loginSessionPrefs;

    /**
     * Progress dialog shared by both AsyncTasks: each onPreExecute replaces it and the matching
     * onPostExecute dismisses it.
     */
    ProgressDialog dialog = null;

    Button btnSubmit;
    Button btnClear;

    RadioGroup rdGrp;
    RadioButton MeterRdaiobtn;
    RadioButton PillarRadioBtn;
    EditText et_direct_supply;
    EditText et_kgWire;
    EditText et_kgWireALCable;
    EditText et_kgWireALWirePVC;
    EditText et_kgWireCUCable;
    /**
     * Holds a meter or a pillar number, depending on the checked radio button. Only in pillar mode
     * does typing here start a GIS query, whose results become this field's dropdown.
     */
    AutoCompleteTextView et_meter_pillar;

    TextInputLayout meterpillarITL;

    /**
     * Shows "Log Number: <id>". The submit handler parses the id back out of this text, so the
     * prefix must keep the form that parsing expects.
     */
    TextView txtViewLogno;
    TextView massraidDateTime;

    Encryption encryption;

    String Payroll_no;

    //logout time(15minutes)
    CountDownTimer timer;

    //variable for mass raid time
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Twelve-hour clock with an AM/PM marker, e.g. 03:05 PM.
     */
    SimpleDateFormat sdft = new SimpleDateFormat("hh:mm a");

    //SOAP Service parameters for getting the latest log
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getLatestVigilanceLog";
    private final String METHOD_NAME = "getLatestVigilanceLog";

    //SOAP Service parameters for submitting mass raid
    private final String SOAP_ACTION2 = "http://tempuri.org/SubmitMassRaidData";
    private final String METHOD_NAME2 = "SubmitMassRaidData";

    private final String SOAP_ACTION_SUBMITASSRAID = "http://tempuri.org/SubmitMassRaidData_New";
    /**
     * Operation name that storeMassRaid puts in its request.
     */
    private final String METHOD_NAME_SUBMITASSRAID = "SubmitMassRaidData_New";

    ArcGisHelper arcGisHelper;
    /**
     * Base GIS service URL, set once in onCreate and used to build the query table on each
     * qualifying keystroke.
     */
    String pillar_url;

    /**
     * Builds a feature table on a fixed layer path under pillar_url, loads it asynchronously and,
     * once loaded, asks ArcGisHelper for features whose PILLARNUMBER matches the pattern. Results
     * go to PillarQueryCallback, which fills the dropdown. Every keystroke that passes the
     * watcher's check creates a new table and a new query.
     */
    private void QueryFeatureMethod(String pillarno){

        //Query object constructor
        String feature_url = pillar_url + "/22";
        ServiceFeatureTable mFeatureTable = new ServiceFeatureTable(feature_url);
        mFeatureTable.loadAsync();
        mFeatureTable.addDoneLoadingListener(() -> {

            // If loading does not succeed, the listener does nothing: no query runs and the
            // dropdown keeps its previous suggestions.
            if (mFeatureTable.getLoadStatus() == LoadStatus.LOADED) {
                // pillarno already carries a trailing % wildcard, so "12%" matches every pillar
                // number that starts with 12.
                arcGisHelper.getFeatureQueryParameter("PILLARNUMBER LIKE '"+pillarno+"'",
                        true, null,mFeatureTable,new PillarQueryCallback(VigilanceMassRaidActivity.this));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_vigilance_mass_raid);

        Intent i = getIntent();
        // Log id supplied by the launching screen. It is only displayed here and is read back from
        // the text view at submit time.
        final String logid = i.getStringExtra("logid");
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log",Context.MODE_PRIVATE);
        // The payroll number is stored encrypted and decrypted once here; every submission sends
        // this value.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no",""));

        arcGisHelper = new ArcGisHelper(VigilanceMassRaidActivity.this);
        String url = encryption.decryptOrNull(loginSessionPrefs.getString("gis_url", ""));
        // Keeps only the text before the first '$': a decrypted value of the form A$B gives
        // pillar_url A.
        pillar_url = url.substring(0,url.indexOf('$'));

        txtViewLogno = (TextView)findViewById(R.id.txtViewLogno);
        massraidDateTime = findViewById(R.id.massraidDateTime);

        rdGrp=(RadioGroup)findViewById(R.id.madraidRadioGrp);
        MeterRdaiobtn = (RadioButton)findViewById(R.id.meterRdiobtn);
        PillarRadioBtn = (RadioButton)findViewById(R.id.pillarRdiobtn);

        et_meter_pillar = (AutoCompleteTextView)findViewById(R.id.et_meter_or_pillar);

        meterpillarITL = findViewById(R.id.meterpillarTIL);

        et_direct_supply = (EditText)findViewById(R.id.et_direct_supply);
        et_kgWire = (EditText)findViewById(R.id.et_kgWire);
        et_kgWireALCable = (EditText)findViewById(R.id.et_kgWireALCable);
        et_kgWireALWirePVC = (EditText)findViewById(R.id.et_kgWireALWirePVC);
        et_kgWireCUCable = (EditText)findViewById(R.id.et_kgWireCUCable);


        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        btnClear = (Button)findViewById(R.id.btnClear);

        txtViewLogno.setText("Log Number: "+logid);

        String massraid_date = sdf.format(new Date());
        String massraid_time = sdft.format(new Date());
        // The date and time are only displayed; storeMassRaid does not send them.
        massraidDateTime.setText("Date: "+massraid_date+"     Time: "+massraid_time);

        //Radio group Button click listener
        rdGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Switching between meter and pillar empties the field, so a number typed for one
            // asset type is not carried over to the other. The hint is relabelled to match.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(MeterRdaiobtn.isChecked())
                {
                    et_meter_pillar.setText("");
                    meterpillarITL.setHint("Meter Number");
                }
                else if(PillarRadioBtn.isChecked())
                {
                    et_meter_pillar.setText("");
                    meterpillarITL.setHint("Pillar Number");
                }
            }
        });

        et_meter_pillar.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Suggestions are fetched only in pillar mode; typing in meter mode queries
                // nothing.
                if(PillarRadioBtn.isChecked()) {
                    String pillarno0 = String.valueOf(s).toUpperCase();

                    Pattern p = Pattern.compile("[0-9]+");
                    Matcher m = p.matcher(pillarno0);
                    // Only all-digit input of at least two characters starts a query. "1" and
                    // "12A" are ignored, while "123" becomes "123%" and is sent as a prefix match.
                    if (m.matches() && pillarno0.length()>1) {
                        String pillarno = pillarno0+"%";
                        //pillar no query
                        QueryFeatureMethod(pillarno);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            public void afterTextChanged(Editable s) {}
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Boolean checkRdBtnFilled = false;
                Boolean cancel = false;
                View focusView = null;

                String logno1 = txtViewLogno.getText().toString();
                // Recovers the id from the label text. For "Log Number: 5821", indexOf(":") is 10,
                // so the substring starts at 12 and yields "5821".
                String logid = logno1.substring(logno1.indexOf(":")+2,logno1.length());
                String MeterPillarNo_str = et_meter_pillar.getText().toString();
                String DirectSupplyAmpLoad_str = et_direct_supply.getText().toString();
                String KgWire_str = et_kgWire.getText().toString();
                String kgWireALCable_str = et_kgWireALCable.getText().toString();
                String kgWireALWirePVC_str = et_kgWireALWirePVC.getText().toString();
                String kgWireCUCable_str = et_kgWireCUCable.getText().toString();
                // Stays empty unless a radio button is checked. Then it takes that button's label
                // text, which the service receives as assetType.
                String assetType = "";

                //checking values
                if (MeterPillarNo_str.equals("")) {
                    et_meter_pillar.setError("Please enter Meter/Pillar number.");
                    focusView = et_meter_pillar;
                    cancel = true;
                }

                if (DirectSupplyAmpLoad_str.equals("")) {
                    et_direct_supply.setError("Please enter Direct supply Amp");
                    focusView  = et_direct_supply;
                    cancel = true;
                }

                //radiobutton checking not empty
                int selectedId = rdGrp.getCheckedRadioButtonId();
                RadioButton selectedrdobtn = (RadioButton) findViewById(selectedId);
                if (selectedrdobtn != null ) {
                    checkRdBtnFilled = true;
                    assetType = selectedrdobtn.getText().toString();
                }

                // Submission happens only when both text checks pass and a radio button is
                // checked. The four kg wire fields are optional and are sent as empty strings when
                // left blank.
                if (cancel || !checkRdBtnFilled) {
                    focusView.requestFocus();
                } else {
                    // Arguments are positional and must match the order in which doInBackground
                    // hands them to storeMassRaid.
                    new SubmitMassRaidClass().execute(Payroll_no, logid, assetType, MeterPillarNo_str, DirectSupplyAmpLoad_str, KgWire_str, kgWireALCable_str,kgWireALWirePVC_str,kgWireCUCable_str);
                }

            }
        });

        //Clear values clicklistener
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing returns to meter mode. If pillar mode was selected, the radio listener
                // also fires, emptying the field and setting the Meter Number hint.
                MeterRdaiobtn.setChecked(true);
                et_meter_pillar.setText("");
                et_direct_supply.setText("");
                et_kgWire.setText("");
                et_kgWireALCable.setText("");
                et_kgWireALWirePVC.setText("");
                et_kgWireCUCable.setText("");

                //get the current date and time and set it
                String massraid_date = sdf.format(new Date());
                String massraid_time = sdft.format(new Date());
                massraidDateTime.setText("Date: "+massraid_date+"     Time: "+massraid_time);
            }
        });


        //Logout time taking

        timer = new CountDownTimer(900000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                //code fire after finish
                SharedPreferences session_Pref = getSharedPreferences("session_log",0);
                // Both preference files are emptied with commit, which writes synchronously before
                // the timeout screen is started.
                SharedPreferences.Editor session_editor = session_Pref.edit();

                session_editor.clear();
                session_editor.commit();

                SharedPreferences module_Pref = getSharedPreferences("module_access_prefs",0);
                SharedPreferences.Editor module_editor = module_Pref.edit();

                module_editor.clear();
                module_editor.commit();

                Intent sessionintent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                // timeout screen cannot return to this form.
                sessionintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(sessionintent);
                VigilanceMassRaidActivity.this.finish();
            }
        };

    }

    @Override
    protected void onStop() {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG,"onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from clearing preferences and starting the
        // timeout screen after this activity is gone.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG,"ondestroy");
    }

    //Get Log Id Method(Latest Id)
    private String getLogId(String payroll_no) {

        // Runs on a background thread through GetLogIdClass. It sends the payroll number to
        // getLatestVigilanceLog and returns the reply text, or "error" when the call, the cast or
        // reading the response throws.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("payroll", payroll_no);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The authentication header is built from a decrypted username and credential, picked by
        // index from lists the base activity supplies.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(49)),
                encryption.decryptOrNull((String) getServiceCredential().get(49)));

        SharedPreferences serverIpPref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is read and decrypted on every call, so the endpoint follows whatever
        // serverip_log holds at that moment.
        String ServerIP_value = encryption.decryptOrNull(serverIpPref.getString("server_ip",""));

        try {
            // 60000 ms gives the call one minute. A response that is not a SoapPrimitive fails the
            // cast and ends in the catch.
            SoapPrimitive soapPrimitive = (SoapPrimitive) NetworkHelper.call(this, request, envelope, ServerIP_value + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
            Log.e("response", soapPrimitive.toString());
            return soapPrimitive.toString();

        } catch (Exception e) {
            return "error";
        }

    }

    //While clicking Submit Button method
    private String storeMassRaid(String payroll_no, String log_no, String assettype, String meterPillar_no, String Direct_sup_amp_load, String kg_wire, String kgWireALCable, String kgWireALWirePVC, String kgWireCUCable) {

        // Sends one mass raid record as nine string properties named as the service expects, and
        // returns the reply text, or "error" on any exception. SubmitMassRaidClass.onPostExecute
        // reads "false" as a rejection, "error" as a connection problem and anything else as
        // success.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_SUBMITASSRAID);

        request.addProperty("payroll_no", payroll_no);
        request.addProperty("log_no", log_no);
        request.addProperty("assetType", assettype);
        request.addProperty("meter_pillar_no", meterPillar_no);
        request.addProperty("direct_sup_amp_load", Direct_sup_amp_load);
        request.addProperty("kg_wire", kg_wire);
        request.addProperty("kg_WireALCable", kgWireALCable);
        request.addProperty("kg_WireALWirePVC", kgWireALWirePVC);
        request.addProperty("kg_WireCUCable", kgWireCUCable);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(52)),
                encryption.decryptOrNull((String) getServiceCredential().get(52)));


        SharedPreferences serverIpPref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ServerIP_value = encryption.decryptOrNull(serverIpPref.getString("server_ip",""));

        try {
            // Same endpoint and timeout as getLogId; only the operation, its properties and the
            // credential index differ.
            SoapPrimitive soapPrimitive = (SoapPrimitive) NetworkHelper.call(this, request, envelope, ServerIP_value + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
            Log.e("response", soapPrimitive.toString());
            return soapPrimitive.toString();

        } catch (Exception e) {
            return "error";
        }

    }


    //For while clicking Submit Button class
    @SuppressLint("StaticFieldLeak")
    public class SubmitMassRaidClass extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arrayofinfos) {

            // Expects exactly nine arguments, in the order given to execute; fewer would throw
            // ArrayIndexOutOfBoundsException in the background.
            return storeMassRaid(arrayofinfos[0], arrayofinfos[1], arrayofinfos[2], arrayofinfos[3], arrayofinfos[4], arrayofinfos[5], arrayofinfos[6], arrayofinfos[7], arrayofinfos[8]);

        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(VigilanceMassRaidActivity.this, "Please wait", "sending mass raid details...");

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the task makes AsyncTask deliver to onCancelled instead of
                    // onPostExecute, so the form is neither reset nor closed.
                    cancel(true);
                }
            });

            // Set Cancelable as False
            dialog.setCancelable(false);
            // Prevent dialog close on outside touch
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(final String result) {

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (result != null) {
                    if(result.equals("false")){
                            Toast.makeText(VigilanceMassRaidActivity.this, "Error while submitting mass raid information.", Toast.LENGTH_LONG).show();
                            VigilanceMassRaidActivity.this.finish();
                    }
                    else if(result.equals("error")){
                            Toast.makeText(VigilanceMassRaidActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                            VigilanceMassRaidActivity.this.finish();
                    }
                    else {
                        //Setting values for next instance
                        MeterRdaiobtn.setChecked(true);
                        et_meter_pillar.setText("");
                        et_direct_supply.setText("");
                        et_kgWire.setText("");
                        et_kgWireALCable.setText("");
                        et_kgWireALWirePVC.setText("");
                        et_kgWireCUCable.setText("");

                        //New get date and time and set it
                        String massraid_date = sdf.format(new Date());
                        String massraid_time = sdft.format(new Date());
                        massraidDateTime.setText("Date: "+massraid_date+"     Time: "+massraid_time);

                        //Submitted Msg
                        AlertDialog.Builder builder = new AlertDialog.Builder(VigilanceMassRaidActivity.this);
                        builder
                                .setMessage("Data submitted successfully")
                                .setCancelable(false)
                                .setIcon(R.drawable.ic_alert_bell)
                                .setTitle("Message")
                                .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                    // Pressing the button closes the dialog on its own; nothing
                                    // more is needed.
                                    public void onClick(DialogInterface dialog, int id) {
                                        // do nothing....
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                } else {
                    Toast.makeText(VigilanceMassRaidActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    VigilanceMassRaidActivity.this.finish();
                }
            } catch (Exception ex) {
                Toast.makeText(VigilanceMassRaidActivity.this, "Error while submitting mass raid information.", Toast.LENGTH_LONG).show();
                VigilanceMassRaidActivity.this.finish();
            }
        }
    }


    //For while logid trigger function(Auto create)
    @SuppressLint("StaticFieldLeak")
    public class GetLogIdClass extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... payroll) {

            return getLogId(payroll[0]);
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(VigilanceMassRaidActivity.this, "Please wait", "fetching log details...");

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });

            // Set Cancelable as False
            dialog.setCancelable(false);
            // Prevent dialog close on outside touch
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(final String result) {

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (result != null) {
                    if(result.equals("false")){
                        Toast.makeText(VigilanceMassRaidActivity.this, "No Log found", Toast.LENGTH_LONG).show();
                        VigilanceMassRaidActivity.this.finish();
                    }
                    else if(result.equals("error")){
                        Toast.makeText(VigilanceMassRaidActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                        VigilanceMassRaidActivity.this.finish();
                    }
                    else {
                        // Only the label changes, so the next submission picks up this id through
                        // the submit handler's parsing.
                        txtViewLogno.setText("Log Number: "+result);
                    }

                } else {
                    Toast.makeText(VigilanceMassRaidActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    VigilanceMassRaidActivity.this.finish();
                }
            } catch (Exception ex) {
                Toast.makeText(VigilanceMassRaidActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                VigilanceMassRaidActivity.this.finish();
            }
        }
    }

    //on start of activity do block screenshot
    @Override
    public void onStart(){
        super.onStart();
        screenShotflag();
    Log.d("baSE", "onStart fired ..............");

    }

    /**
     * Every touch or key press restarts the fifteen-minute countdown: cancel followed by start
     * begins it again from its full length.
     */
    public void onUserInteraction() {
        super.onUserInteraction();
        stopDisconnectTimer();

        timer.cancel();
        timer.start();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The countdown is stopped while the screen is in the background; onResume starts it again
        // from its full length.
        timer.cancel();

        Log.i(TAG,"onpause");
    }

    @Override
    public void onResume(){
        super.onResume();

        stopDisconnectTimer();
        // Starting here and in onUserInteraction makes the countdown measure idle time since the
        // last interaction or resume.
        timer.start();

        Log.i(TAG,"onresume");
    }


}
