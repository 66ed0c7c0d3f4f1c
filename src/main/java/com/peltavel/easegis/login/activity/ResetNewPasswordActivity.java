/*
 * Lets a user set a new password after an OTP is sent by SMS, then returns them to
 * InitialLoginActivity. onCreate reads the mobile, payroll, OTP and ADS values passed by the
 * caller and shows the masked mobile number in a hint. It then prepares the OTP receiver and calls
 * requestOTP, which starts the SMS Retriever and sends the OTP through SendSMSAsyncTask. When an
 * OTP arrives, the receiver's listener fills the pin field. The verify button checks that every
 * field is filled, that the password meets the regex and matches the confirmation, then runs
 * update_Password. That task posts payroll, password and OTP to the SOAP service and moves on only
 * when the reply equals true, ignoring case.
 */
package com.peltavel.easegis.login.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.peltavel.easegis.registration.activity.InitialLoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.philio.pinentry.PinEntryView;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ResetNewPasswordActivity extends AppCompatActivity {

    private PinEntryView pinEntryView_otp;
    private TextView tvMobileNoHint;
    private EditText edtNewPassword, edtConfirmPassword;
    private Button verifyBtn;
    private  Context context;
    private ProgressDialog dialog;
    private Encryption encryption;
    /**
     * Copied from the launching intent in onCreate and forwarded unchanged to InitialLoginActivity
     * on success.
     */
    String mobile_no,payroll_no,otp_flag,ads_flag;

    /**
     * Requires at least one digit, one lowercase letter, one uppercase letter and one of @#$%^&+=,
     * no whitespace, and 8 to 20 characters in total. For example, "Abcdef1@" matches, while
     * "abcdef1@" fails for lack of an uppercase letter.
     */
    String regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,20}$";

    OTPBroadcastReceiver otpBroadcastReceiver;
    IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_new_password);
        getSupportActionBar().setTitle("New Password");
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        pinEntryView_otp = findViewById(R.id.et_otp);
        edtNewPassword = findViewById(R.id.et_new_password);
        edtConfirmPassword = findViewById(R.id.et_confirm_password);
        verifyBtn = findViewById(R.id.btn_verify);
        // Decrypts the service credentials and the stored server address used in UpdatePassword.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        mobile_no = getIntent().getStringExtra("Mobile_No");
        payroll_no = getIntent().getStringExtra("Payroll_No");
        otp_flag = getIntent().getStringExtra("OTP_Flag");
        ads_flag = getIntent().getStringExtra("ADS_Flag");
        // Any OTP_Flag other than "1" disables the pin field. The extra must be present because it
        // is dereferenced directly, and the verify button still requires a non-empty OTP.
        if(!otp_flag.equalsIgnoreCase("1")){
            pinEntryView_otp.setEnabled(false);
        }
        tvMobileNoHint = (TextView)findViewById(R.id.mobileNoHint);
        // Appends the masked number to whatever hint text the layout already holds.
        tvMobileNoHint.setText(tvMobileNoHint.getText().toString() +maskPhoneNumber(mobile_no));
        // The receiver and filter are built before requestOTP, so the listener exists by the time
        // the OTP SMS can arrive. An OTP is requested on every onCreate.
        setupReceiver();
        requestOTP(mobile_no,payroll_no);
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String OTP = pinEntryView_otp.getText().toString();
                String newPassword = edtNewPassword.getText().toString();
                String confirmPassword = edtConfirmPassword.getText().toString();
                // The OTP is only checked for emptiness; its length and content are left to the
                // service.
                if (OTP.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
                    new AlertDialog.Builder(ResetNewPasswordActivity.this).setTitle("Error")
                            .setMessage("All Feilds are required to proceed ahead.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(newPassword);
                    if (m.matches()) {
                        if (newPassword.equals(confirmPassword)) {
                            // The argument order (new password, OTP, payroll) matches
                            // UpdatePassword's parameters through strings[0], strings[1] and
                            // strings[2] in doInBackground.
                            new update_Password().execute(newPassword, OTP, payroll_no);
                        } else {
                            new AlertDialog.Builder(ResetNewPasswordActivity.this).setTitle("Error")
                                    .setMessage("New Password and Confirm Password are not same.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    } else {
                        new AlertDialog.Builder(ResetNewPasswordActivity.this).setTitle("Error")
                                .setMessage("Password does not match required conditions.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
            }
        });
    }

    public void requestOTP(String mobileNo, String Payroll_no){
        // The retriever is started before the SMS is sent so the incoming message can be caught;
        // its success or failure is only logged.
        startSMSListener();
        // onSuccess does nothing, so the screen just waits for the OTP SMS or manual entry. Only a
        // failure is reported, as a short toast. "otpType" is passed as literal text.
        SendSMSAsyncTask sendSMSAsyncTask = new SendSMSAsyncTask(ResetNewPasswordActivity.this, Payroll_no, mobileNo, "otpType", new SMSCallBackInterface() {
            @Override
            public void onFailed(Object result) {
                Toast.makeText(ResetNewPasswordActivity.this, "Error while sending sms.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
        sendSMSAsyncTask.execute();
    }

    // Keeps the first two and last two characters and masks the digits in between
    private static String maskPhoneNumber(String tel) {
        // Inputs shorter than six characters come back unmasked; for example, "12345" is returned
        // as is.
        if(tel.length()<6){
            return tel;
        }
        // For example, "1234567890" becomes "12" + "******" + "90" = "12******90". Non-digit
        // characters in the middle are kept.
        return tel.substring(0, 2) + tel.substring(2, tel.length() - 2).replaceAll("\\d", "*") +tel.substring(tel.length() - 2);
    }

    /**
     * Blocking SOAP call, run only from update_Password.doInBackground. It returns the service
     * reply or the fixed connection-error text, which onPostExecute then shows verbatim because it
     * is not "true".
     */
    public String UpdatePassword(String NEWPASS, String OTP, String Payroll) {
        SoapObject request2 = new SoapObject("http://tempuri.org/", "EaseGIS_Verify_OTP");
        request2.addProperty("payroll_no", Payroll);
        request2.addProperty("password", NEWPASS);
        request2.addProperty("otpStr", OTP);

        // Same SOAP 1.1 envelope and single auth header as the payroll verification, built from
        // entry 23 of both credential arrays.
        SoapSerializationEnvelope envlope2 = new SoapSerializationEnvelope(110);
        envlope2.headerOut = new Element[1];
        envlope2.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                encryption.decryptOrNull(getServiceCredential().get(23)));

        SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String url = encryption.decryptOrNull(prefs.getString("server_ip", ""));
        String isexecuted = "";
        try {
            // Waits up to 60000 ms. The cast to SoapPrimitive means a complex response throws and
            // is reported as a connection error.
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(ResetNewPasswordActivity.this, request2, envlope2, url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();
            Log.e("response", response.toString());
            isexecuted = response.toString();
        } catch (Exception ex) {
            return "Connection error! Please try again.";
        }
        return isexecuted;
    }

    /**
     * Returns the service_username array as a new list; index 23 is read, so the array needs at
     * least 24 items, as does service_pass below.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUsernameArrayid = getResources().getStringArray(R.array.service_username);
        ArrayList<String> al = new ArrayList<>(Arrays.asList(serviceUsernameArrayid));
        return al;
    }

    public ArrayList<String> getServiceCredential() {
        String[] serviceUsernameArrayid = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> al = new ArrayList<>(Arrays.asList(serviceUsernameArrayid));
        return al;
    }


    private class update_Password extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            // Stored in the activity field so onPostExecute can dismiss the same dialog.
            dialog = ProgressDialog.show(ResetNewPasswordActivity.this, "",
                    "Please wait, Submiting New Password... ", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            String res = UpdatePassword(strings[0], strings[1], strings[2]);
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing())
                dialog.dismiss();

            // Only a reply equal to true, in any case, counts as success; any other text,
            // including a service message, becomes the error dialog body.
            if (s.equalsIgnoreCase("true")) {
                Intent i = new Intent(ResetNewPasswordActivity.this, InitialLoginActivity.class);
                i.putExtra("Mobile_No", mobile_no);
                i.putExtra("Payroll_No", payroll_no);
                i.putExtra("ADS_Flag", ads_flag);
                i.putExtra("OTP_Flag", otp_flag);
                startActivity(i);
                finish();
            } else {

                new AlertDialog.Builder(ResetNewPasswordActivity.this).setTitle("Error").setMessage(s)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }

    private void setupReceiver()
    {
        // When an OTP arrives, the listener first unregisters the receiver from
        // LocalBroadcastManager and then puts the code into the pin field. The timeout callback
        // does nothing, which leaves manual entry.
        otpBroadcastReceiver = new OTPBroadcastReceiver();
        otpBroadcastReceiver.initOTPListener(new OTPBroadcastReceiver.OTPReceiveListener() {
            @Override
            public void onOTPReceived(String otp)
            {
                if(otpBroadcastReceiver!=null)
                {
                    LocalBroadcastManager.getInstance(ResetNewPasswordActivity.this).unregisterReceiver(otpBroadcastReceiver);
                }
                pinEntryView_otp.setText(otp);

            }

            @Override
            public void onOTPTimeOut()
            {
            }
        });
        intentFilter = new IntentFilter();
        // Filter for the SMS Retriever's SMS_RETRIEVED action, kept in a field next to the
        // receiver.
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

    }
    private void startSMSListener() {
        // The Play services SMS Retriever waits a limited time for one matching SMS without
        // needing the SMS read permission.
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i("OTPActivity","onSuccess: SMS Retriever starts");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("OTPActivity","onFailure: Error");
            }
        });
    }
}
