/*
 * Runs the one-time-password step of registration. On creation it reads the caller's extras
 * (mobile number, payroll number, SIM and device details), starts the SMS Retriever, asks the
 * server through SendSMSAsyncTask to send a code, and runs a 60-second countdown before the resend
 * button is enabled. When the code field reaches five characters, AuthenticateOtpAsync posts the
 * code to a SOAP service. The field may be typed, filled by the retriever listener or set through
 * updateTheTextView. On "true" it forwards the registration extras to PinActivity and finishes.
 * The help link reports an OTP problem through a separate SOAP call, and every SOAP task builds
 * its authentication header and server address with the encryption instance created in onCreate.
 */
package com.peltavel.easegis.registration.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.task.SMSCallBackInterface;
import com.peltavel.easegis.common.task.SendSMSAsyncTask;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.OTPBroadcastReceiver;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class OTPActivity extends AppCompatActivity{

    /**
     * Static handle to the running instance, returned by getInstace(); set in onCreate and cleared
     * in onDestroy only while it still points to that instance.
     */
    private static OTPActivity ins;
    Button generate_OTP_button;
    Button LoginAnotherWayBtn;
    TextView tvMobileNoHint;
    /**
     * Filled from the starting intent: ph_no is the number that receives the code, Payroll_no is
     * sent with the server calls that need it, and Name is only forwarded to PinActivity.
     */
    String ph_no,Name,Payroll_no;
    PinEntryEditText otp_edittext;
    TextView tv_1, tvHelpOTP;
    /**
     * Holds the last code made by Generate_otp; the verification path sends the field's text
     * instead of this value.
     */
    int otp;
    Encryption encryption;
    SharedPreferences FCMToken;
    /**
     * Written only through msg_phn_nos by outside callers.
     */
    String msg_number = "";
    /**
     * Replaced by each sendSMS call and unregistered in onStop.
     */
    BroadcastReceiver sendBroadcastReceiver;
    /**
     * The toast showShowToast last displayed, kept so the next message can cancel it first.
     */
    Toast m_currentToast;

    /**
     * Receiver for retrieved messages and its matching filter, both built in setupReceiver.
     */
    OTPBroadcastReceiver otpBroadcastReceiver;
    IntentFilter intentFilter;
    /**
     * SUBID selects the SIM subscription used by sendSMS; the SIM number, IMEI and slot are passed
     * on unchanged to PinActivity.
     */
    String SIM_NO = null;
    String IMEI_NO = null;
    String SUBID = null;
    String SIM_SLOT=null;
    /**
     * Stays empty unless the caller supplies a value; only "1" shows tv_1 and enables the code
     * field here.
     */
    String OTP_TYPING_FLAG="";



    /**
     * Returns null before any instance has run onCreate and after that instance is destroyed.
     */
    public static OTPActivity getInstace() {
        return ins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        // This one Encryption instance decrypts the service credentials and the stored server
        // address for every SOAP task, so it must exist before any task starts.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        FCMToken = getSharedPreferences("FCMToken", Context.MODE_PRIVATE);

        // getSupportActionBar() can return null; the catch keeps a missing action bar from
        // stopping the screen from opening.
        try {
            getSupportActionBar().setTitle("OTP");
            getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        } catch (Exception e) {
        }

        // With no bundle every extra stays null except OTP_TYPING_FLAG, which keeps its empty
        // default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ph_no = bundle.getString("Mobile_no");
            Payroll_no=bundle.getString("Payroll_no");
            Name=bundle.getString("Name");
            SIM_NO=bundle.getString("SIM_no");
            IMEI_NO=bundle.getString("IMEI_no");
            SUBID=bundle.getString("SubID");
            SIM_SLOT=bundle.getString("SIM_SLOT");
            // The null check keeps OTP_TYPING_FLAG non-null so the equals call below cannot throw.
            if(bundle.getString("OTP_TYPING_FLAG")!=null) {
                OTP_TYPING_FLAG = bundle.getString("OTP_TYPING_FLAG");
            }
        }


        Log.i("number",ph_no);
        tv_1 = findViewById(R.id.tv_1);
        tvHelpOTP = findViewById(R.id.tvHelpOTP);

        generate_OTP_button = findViewById(R.id.Button_generate_otp);
        // Disabled until the first countdown finishes, so no resend can be requested during the
        // first 60 seconds.
        generate_OTP_button.setEnabled(false);
        otp_edittext = findViewById(R.id.et_otp);
        // After this, getInstace() returns this activity to outside callers. The reference is
        // cleared in onDestroy.
        ins = this;


        if (OTP_TYPING_FLAG.equals("1")){
            tv_1.setVisibility(View.VISIBLE);
            otp_edittext.setEnabled(true);
        }

        tvMobileNoHint = findViewById(R.id.mobileNoHint);
        // Appends the masked number to the layout's hint text, e.g. "9876543210" is shown as
        // "98******10".
        tvMobileNoHint.setText(tvMobileNoHint.getText().toString() + maskPhoneNumber(ph_no));

        // Builds the retriever listener before requestOTP starts the retriever, so the listener
        // object exists before the first request goes out.
        setupReceiver();




        // The first code is requested as soon as the screen opens, without waiting for a button
        // press.
        requestOTP(ph_no);

        // 60-second countdown ticking every 50 ms; the frequent ticks keep the shown second close
        // to real time.
        CountDownTimer cdt = new CountDownTimer(60000, 50) {

            public void onTick(long millisUntilFinished) {

                // Keeps only the seconds within the current minute: at 45,300 ms left, 45 seconds
                // minus 0 whole minutes gives "45 ", shown as "Resend in 45 s". At 59,990 ms it
                // gives 59, so the label never shows 60.
                String hms = String.format("%02d ", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                generate_OTP_button.setText("Resend in " + hms + "s");
            }

            @Override
            public void onFinish() {
                // Only the countdown's end re-enables the button, so each resend waits out a full
                // 60 seconds.
                generate_OTP_button.setText("Send OTP");
                generate_OTP_button.setEnabled(true);
            }
        }.start();
        generate_OTP_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A resend repeats the full request (retriever restart and server request), then
                // disables the button and starts a fresh timer with the same label logic; timers
                // cannot overlap because the button stays disabled while one runs.
                requestOTP(ph_no);
                generate_OTP_button.setEnabled(false);
                CountDownTimer cdt = new CountDownTimer(60000, 50) {

                    public void onTick(long millisUntilFinished) {

                        String hms = String.format("%02d ", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                        generate_OTP_button.setText("Resend in " + hms + "s");
                    }

                    @Override
                    public void onFinish() {
                        generate_OTP_button.setText("Send OTP");
                        generate_OTP_button.setEnabled(true);
                    }
                }.start();
            }
        });


        // Verification starts from the field's content changes, not from a button.
        otp_edittext.addTextChangedListener(new MyTextWatcher());
        tvHelpOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports an OTP problem for this payroll number instead of verifying a code.
                Authenticate_Otp_Task task=new Authenticate_Otp_Task();
                task.execute();
            }
        });
    }

    /**
     * Keeps the first and last two characters and replaces each digit between them with "*";
     * non-digit characters in the middle stay as they are. Values shorter than six characters come
     * back unmasked, e.g. "12345" stays "12345".
     */
    private static String maskPhoneNumber(String tel) {
        if (tel.length() < 6) {
            return tel;
        }
        return tel.substring(0, 2)
                + tel.substring(2, tel.length() - 2).replaceAll("\\d", "*")
                + tel.substring(tel.length() - 2);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            // sendBroadcastReceiver is registered only by sendSMS; when it was never registered,
            // unregisterReceiver throws and the exception is only logged, so stopping the screen
            // still completes.
            unregisterReceiver(sendBroadcastReceiver);
        }catch (Exception e){
            Log.e("Exception",e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the static still refers to this instance, so a newer instance that
        // already replaced it keeps its handle.
        if (ins == this) {
            ins = null;
        }
        super.onDestroy();
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
     * left empty.
     */
    private class MyTextWatcher implements TextWatcher {

        public MyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fires each time an edit leaves exactly five characters, including text set by the
            // retriever listener or updateTheTextView. Replacing one character of a full code
            // therefore sends another request. Text of any other length never sends.
            if (otp_edittext.getText().toString().length() == 5) {
                new AuthenticateOtpAsync().execute(ph_no, otp_edittext.getText().toString());
            }
        }
    }

    /**
     * Makes a code locally and texts it from this device through sendSMS instead of through the
     * server.
     */
    private void Generate_otp() {
        SecureRandom random = new SecureRandom();
        Log.i("number",ph_no);
        // nextInt(1000) yields 0 to 999, so the code lies between 1000 and 1999 and always has
        // four digits.
        otp = random.nextInt(1000) + 1000;
        Log.i("OTP", "CODE generated");

        sendSMS(ph_no, otp);
    }

    private void sendSMS(String phoneNumber, int  otp)
    {
        String message = "Your Ease GIS OTP is : "+otp;
        // Shows a toast for the four listed SmsManager failure codes; RESULT_OK and any other
        // result code show nothing.
        sendBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        showToast( "Generic failure");
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        showToast("No Service");
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        showToast("Null PDU");
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        showToast("Radio off");
                        break;
                }
            }
        };

        // Registered before sending so the "SMS_SENT" broadcast fired through sentPI has a
        // listener when it arrives.
        registerReceiver(sendBroadcastReceiver, new IntentFilter("SMS_SENT"));
        SmsManager sms;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            // SUBID must hold a decimal integer; null or other text makes Integer.parseInt throw
            // NumberFormatException before anything is sent.
            sms = SmsManager.getSmsManagerForSubscriptionId(Integer.parseInt(SUBID));
        }
        else
            {
                sms = SmsManager.getDefault();
            }

        Intent intent = new Intent("SMS_SENT");
        // After the send attempt the platform fires this broadcast with a result code, which the
        // receiver above reads through getResultCode().
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, intent, 0);

        sms.sendTextMessage(phoneNumber, null, message, sentPI, null);
    }

    /**
     * Together with msg_phn_nos and updateTheTextView, lets outside code that reached this screen
     * through getInstace() read the number or push data into it.
     */
    public String phn_number() {
        return ph_no;
    }

    public void msg_phn_nos(String numbers){
        msg_number=numbers;
    }

    /**
     * Posts to the UI thread so callers on any thread can fill the field; the new text passes
     * through MyTextWatcher, and a five-character value starts verification.
     */
    public void updateTheTextView(final String t){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                otp_edittext.setText(t);
            }
        });
    }

    /**
     * Cancelling the previous toast stops rapid failures from queuing a backlog of long toasts.
     */
    void showToast(String message) {
        if (m_currentToast != null) {
            m_currentToast.cancel();
        }
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        m_currentToast = toast;
        toast.show();
    }

    /**
     * Read from resources on every call. Each SOAP task takes entry 23 of this array and of the
     * credential array, so both need at least 24 entries or get(23) throws
     * IndexOutOfBoundsException. The entries are decrypted with encryption before use.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUsernameList = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(serviceUsernameList));
    }

    public ArrayList<String> getServiceCredential() {
        String[] serviceUsernameList = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(serviceUsernameList));
    }

    public void requestOTP(String mobileNo) {
        // The retriever is started before the server is asked to send, so it is already waiting
        // when the message arrives. Success needs no action because the code reaches the field
        // through the retriever listener or by typing; failure only shows a toast.
        startSMSListener();
        SendSMSAsyncTask task = new SendSMSAsyncTask(this, Payroll_no, mobileNo,
                "otpType", new SMSCallBackInterface() {
            @Override
            public void onSuccess(Object message) {
            }

            @Override
            public void onFailed(Object message) {
                Toast.makeText(OTPActivity.this, "Error while sending sms.", Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();
    }

    /**
     * When a code arrives, the listener unregisters the receiver from LocalBroadcastManager so it
     * stops receiving there. It then puts the code in the field, which starts verification through
     * MyTextWatcher.
     */
    private void setupReceiver() {
        otpBroadcastReceiver = new OTPBroadcastReceiver();
        otpBroadcastReceiver.initOTPListener(new OTPBroadcastReceiver.OTPReceiveListener() {
            @Override
            public void onOTPReceived(String otp) {
                // The null check guards the unregister call; the field is filled either way.
                if (otpBroadcastReceiver != null) {
                    LocalBroadcastManager.getInstance(OTPActivity.this)
                            .unregisterReceiver(otpBroadcastReceiver);
                }

                otp_edittext.setText(otp);
            }

            @Override
            public void onOTPTimeOut() {

            }
        });
        intentFilter = new IntentFilter();
        // Matches only the SMS Retriever's retrieved-message broadcast.
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
    }

    /**
     * Both listeners only log, so a failed start is not shown to the user and requestOTP still
     * asks the server to send.
     */
    private void startSMSListener() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i("OTPActivity", "onSuccess: SMS Retriever starts");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("OTPActivity", "onFailure: Error");
            }
        });
    }

    /**
     * Looks up a support contact's number for the given payroll number and texts that contact a
     * login request from this device.
     */
    private class GetSupportMobileNo extends AsyncTask<String, Void, String> {

        ProgressDialog pd;
        String payroll_no = "";

        public GetSupportMobileNo(String payroll_no) {
            this.payroll_no = payroll_no;
        }

        @Override
        protected String doInBackground(String... voids) {

            // Sends an empty token when no "FCM_Token" has been stored.
            return getSupportMobileNo(payroll_no, FCMToken.getString("FCM_Token", ""));
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(OTPActivity.this);
            pd.setMessage("Please Wait Sending SMS...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected void onPostExecute(String result) {
            if (pd.isShowing()) {
                pd.cancel();
            }
            // Any reply other than the "error" sentinel is taken as the support number and
            // prefixed with "+91"; on "error" the progress dialog just closes with no message.
            if (!result.equals("error")) {
                try {
                    Intent resultInt = new Intent(getApplicationContext(), OTPActivity.class); //The pop-up page intent
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultInt, 0);


                    SmsManager smsManager = SmsManager.getDefault();

                    // Sent through the default SmsManager rather than the subscription chosen by
                    // SUBID, with no sent or delivery report; only an exception shows the failure
                    // toast.
                    smsManager.sendTextMessage("+91" + result, null, Payroll_no + " has sent you a login request from mobile. Please verify and approve or reject the request.", null, null);

                    Toast.makeText(OTPActivity.this, "SMS Sent Successfully", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                    Toast.makeText(OTPActivity.this, "SMS Failed to Send, Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Returns the service reply as text, or "error" when the call or the cast to SoapPrimitive
         * throws, because result is preset and the empty catch leaves it unchanged.
         */
        private String getSupportMobileNo(String payroll_no, String token) {

            String result = "error";

            String URL = "";

            String METHOD_NAME = "GetSupportMobileNo";
            String NAMESPACE = "http://tempuri.org/";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


            request.addProperty("payroll_no", payroll_no);
            request.addProperty("FCM_Token", token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Every SOAP task builds the same header from entry 23 of the username and credential
            // arrays, each passed through decryptOrNull.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences getServerIP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server base address is stored encrypted under "server_ip" in "serverip_log"; the
            // service path is appended after decryption.
            String ip=encryption.decryptOrNull(getServerIP.getString("server_ip", ""));
            URL=ip+"/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                result = ((SoapPrimitive) NetworkHelper.call(OTPActivity.this, request, envelope, URL,60000).getResponse()).toString();

            } catch (Exception e) {

            }
            return result;
        }
    }

    /**
     * Verifies a number and code pair with the server: strings[0] is the mobile number and
     * strings[1] the entered code, while Payroll_no comes from the activity.
     */
    class AuthenticateOtpAsync extends AsyncTask<String, Void, String> {

        ProgressDialog pd;

        @Override
        protected String doInBackground(String... strings) {
            String result = "error";

            String URL = "";
            String METHOD_NAME = "EaseGIS_AuthenticateOTP";
            String NAMESPACE = "http://tempuri.org/";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            request.addProperty("payroll_no",Payroll_no);
            request.addProperty("mobileNo", strings[0]);
            request.addProperty("otpStr", strings[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences getServerIP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ip = encryption.decryptOrNull(getServerIP.getString("server_ip", ""));
            URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                result = ((SoapPrimitive) NetworkHelper.call(OTPActivity.this, request, envelope, URL,60000).getResponse()).toString();

            } catch (Exception e) {
                // Any failure in the call or the cast becomes the "error" sentinel handled in
                // onPostExecute.
                result="error";

            }
            return result;
        }


        /**
         * The non-cancelable progress dialog blocks input until onPostExecute closes it.
         */
        protected void onPreExecute() {

            pd = new ProgressDialog(OTPActivity.this);
            pd.setMessage("validating otp, please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // Exact "true" opens PinActivity; "invalid" in any letter case shows the mismatch
                // dialog; any other reply, including "error" or "TRUE", shows the general error
                // dialog.
                if (result.equals("true")) {
                    Intent intent = new Intent(getApplicationContext(), PinActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("Name", Name);
                    bundle.putString("Payroll_no", Payroll_no);
                    // Forwards the SIM and device extras but not SubID or the mobile number.
                    bundle.putString("SIM_no",SIM_NO);
                    bundle.putString("IMEI_no",IMEI_NO);
                    bundle.putString("SIM_SLOT",SIM_SLOT);

                    intent.putExtras(bundle);
                    startActivity(intent);
                    // finish() removes this screen so Back from PinActivity does not return to
                    // code entry.
                    finish();
                } else if(result.equalsIgnoreCase("invalid")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(OTPActivity.this);
                    b.setMessage("OTP mismatch please check the otp received and try again.")
                            .setCancelable(true)
                            .setTitle("Mismatch OTP")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog dg = b.create();
                    dg.show();
                }
                else{
                    AlertDialog.Builder b = new AlertDialog.Builder(OTPActivity.this);
                    b.setMessage("Unable to verify otp. Please check your registered mobile number is present in this device")
                            .setCancelable(true)
                            .setTitle("Error Message")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog dg = b.create();
                    dg.show();
                }
            } catch (Exception e) {
                // Reached when anything above throws, such as a failing startActivity, and shows a
                // generic failure dialog.
                AlertDialog.Builder b = new AlertDialog.Builder(OTPActivity.this);
                b.setMessage("Verification failed. Please check your registered mobile number is present in this device")
                        .setCancelable(true)
                        .setTitle("Error Message")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog dg = b.create();
                dg.show();
            }
        }

    }
    /**
     * Asks the server to send smsText to mobileNo under msgID (strings[0] to strings[2]); the
     * reply or "error" is returned, and onPostExecute does nothing with it.
     */
    class RequestOtpAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String URL = "";
            String METHOD_NAME = "EaseGIS_RequestSMS";
            String NAMESPACE = "http://tempuri.org/";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("mobileNo", strings[0]);
            request.addProperty("smsText", strings[1]);
            request.addProperty("msgID", strings[2]);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences getServerIP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            encryption.decryptOrNull(getServerIP.getString("server_ip", ""));
            URL="https://services.example/giswebsites28"+"/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                String result = ((SoapPrimitive) NetworkHelper.call(OTPActivity.this, request, envelope, URL,60000).getResponse()).toString();

                return result;

            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Reports an OTP problem for Payroll_no to the server; started from the help link.
     */
    private class Authenticate_Otp_Task extends AsyncTask<String, Void, String> {

        String server_code = "";
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... strings) {
            String URL = "";
            String METHOD_NAME = "Authenticate_User_OTP";
            String NAMESPACE = "http://tempuri.org/";

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("payroll_no",Payroll_no);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences getServerIP = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ip = encryption.decryptOrNull(getServerIP.getString("server_ip", ""));
            URL = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                String result = ((SoapPrimitive) NetworkHelper.call(OTPActivity.this, request, envelope, URL,60000).getResponse()).toString();

                return result;

            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPreExecute() {

            // ProgressDialog.show with this signature gives an indeterminate, non-cancelable
            // dialog without a title.
            dialog = ProgressDialog.show(OTPActivity.this, "", "sending report", true);


        }

        protected void onPostExecute(String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            try {

                // Only an exact "true" shows the confirmation dialog; "error" and any other reply
                // show a toast asking the user to contact the team.
                if (result.equals("true")) {

                    AlertDialog.Builder b = new AlertDialog.Builder(OTPActivity.this);
                    b.setMessage("Issue has been reported.Please try to register after some time.")
                            .setCancelable(true)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("OTP ISSUE")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog dg = b.create();
                    dg.show();

                } else {
                    Toast.makeText(OTPActivity.this, "Error in reporting otp issue.Please contact GIS team.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }
        }
    }




}
