/*
 * Asks for a payroll number, verifies it with a SOAP service on a background task, and opens the
 * next screen based on the reply. The click handler starts VerifyPayrollNo. Its onPreExecute shows
 * the progress dialog held in the activity field, doInBackground calls getVerifyPayroll, and
 * onPostExecute dismisses the dialog and parses the pipe-separated reply. A reply whose second
 * field is true opens InitialLoginActivity, and any other reply containing "true|" opens
 * ResetNewPasswordActivity. The exact connection-error text, or anything else, shows an error
 * dialog. Service credentials come from two string-array resources, and the server address comes
 * from shared preferences; all three are decrypted with the same Encryption instance.
 */
package com.peltavel.easegis.login.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.registration.activity.InitialLoginActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class RegisterActivity extends AppCompatActivity {
    FloatingActionButton mNextFab;
    Toolbar toolbar;
    Context context;
    EditText edtPayrollNo;
    /**
     * Set from the NewPasswordFlag extra, and false when the extra is absent.
     */
    boolean newPasswordFlag = false;
    Encryption encryption;
    /**
     * Held by the activity so that the task's onPreExecute and onPostExecute work on the same
     * dialog instance.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().setTitle("EaseGIS");
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        edtPayrollNo = findViewById(R.id.et_payroll_no);
        mNextFab = findViewById(R.id.btn_sign_in);
        // Decrypts the service username, the credential and the stored server address inside
        // getVerifyPayroll.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Prefills the field only when the caller passed a non-empty Payroll_no extra; otherwise
        // the field keeps its layout content.
        if (getIntent().getStringExtra("Payroll_no") != null && !getIntent().getStringExtra("Payroll_no").isEmpty()) {
            edtPayrollNo.setText(getIntent().getStringExtra("Payroll_no"));
        }
        context = this;
        newPasswordFlag = getIntent().getBooleanExtra("NewPasswordFlag",false);
        edtPayrollNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears the field when the trailing (right) drawable is tapped
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the icon when its raw X lies within the icon's
                    // width of the field's right edge. Returning true consumes the release;
                    // returning false leaves normal EditText handling.
                    if (event.getRawX() >= (edtPayrollNo.getRight() - edtPayrollNo.getCompoundDrawables()[2].getBounds().width())) {
                        edtPayrollNo.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
        mNextFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untrimmed text is passed as the task's only argument, so a value made only
                // of spaces is still sent to the service.
                if (!edtPayrollNo.getText().toString().isEmpty()) {
                    new VerifyPayrollNo().execute(edtPayrollNo.getText().toString());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle("Message")
                            .setMessage("Please Enter Payroll No.")
                            .setCancelable(true)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog2 = builder.create();
                    dialog2.show();
                }
            }
        });
    }
    /**
     * Returns the service_username array as a new mutable list. getVerifyPayroll reads index 23,
     * so the array needs at least 24 items, or get throws IndexOutOfBoundsException.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUsernameArrayid = getResources().getStringArray(R.array.service_username);
        ArrayList<String> al = new ArrayList<>(Arrays.asList(serviceUsernameArrayid));
        return al;
    }

    /**
     * Same lookup for service_pass; its index 23 entry is paired with the username at the same
     * index.
     */
    public ArrayList<String> getServiceCredential() {
        String[] serviceUsernameArrayid = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> al = new ArrayList<>(Arrays.asList(serviceUsernameArrayid));
        return al;
    }
    private class VerifyPayrollNo extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before doInBackground and shows an indeterminate dialog that
            // onPostExecute later dismisses.
            dialog = ProgressDialog.show(RegisterActivity.this, "",
                    "Please wait, Verifing Payroll no... ", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread because getVerifyPayroll blocks on network I/O; only the
            // first argument is used.
            String res = getVerifyPayroll(strings[0]);
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing())
                dialog.dismiss();
            // The reply is split on '|'. For example, "true|false|M|A|O" gives t[1] = "false", so
            // the reset screen receives Mobile_No M, ADS_Flag A and OTP_Flag O. Up to t[4] is
            // read, so a matching reply needs at least five fields.
            if (s.contains("true|")) {
                String[] t = s.split("\\|");
                // A second field of true skips the password reset and goes straight to
                // InitialLoginActivity with the same extras the reset branch sends.
                if(t[1].equalsIgnoreCase("true")){
                    startActivity(new Intent(getApplicationContext(), InitialLoginActivity.class)
                            .putExtra("Payroll_No", edtPayrollNo.getText().toString())
                            .putExtra("ADS_Flag",t[3])
                            .putExtra("Mobile_No",t[2])
                            .putExtra("OTP_Flag",t[4]));
                    // finish removes this screen from the back stack, so Back does not return to
                    // payroll entry.
                    finish();
                }else{
                    Intent i = new Intent(RegisterActivity.this,ResetNewPasswordActivity.class);
                    i.putExtra("Mobile_No",t[2]);
                    i.putExtra("Payroll_No",edtPayrollNo.getText().toString());
                    i.putExtra("ADS_Flag",t[3]);
                    i.putExtra("OTP_Flag",t[4]);
                    startActivity(i);
                    finish();
                }
            } else if (s.equals("Connection error! Please try again.")) {
                new androidx.appcompat.app.AlertDialog.Builder(RegisterActivity.this).setTitle("Error")
                        .setMessage(s)
                        .setPositiveButton("OK", null).create().show();
            } else {
                // Any other reply, including an empty one, is treated as an unregistered user.
                new androidx.appcompat.app.AlertDialog.Builder(RegisterActivity.this).setTitle("Error")
                        .setMessage("This User is not Registered. You can inform GIS Team through your Reporting Officer.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }

        public String getVerifyPayroll(String Payroll) {
            SoapObject request2 = new SoapObject("http://tempuri.org/", "EaseGIS_Verify_Payroll_No");
            request2.addProperty("payroll_no", Payroll);

            // 110 is the ksoap2 envelope version for SOAP 1.1. The single outgoing header is built
            // from the decrypted username and credential.
            SoapSerializationEnvelope envlope2 = new SoapSerializationEnvelope(110);
            envlope2.headerOut = new Element[1];
            envlope2.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The server base is stored encrypted under server_ip, and the service path is
            // appended to the decrypted value.
            String url = encryption.decryptOrNull(prefs.getString("server_ip", ""));
            String isexecuted = "";
            try {
                // The timeout is 60 * 1000 = 60000 ms. The response is cast to SoapPrimitive, so a
                // complex response throws and ends up in the catch block.
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(RegisterActivity.this, request2, envlope2, url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();
                Log.e("response", response.toString());
                isexecuted = response.toString();
            } catch (Exception ex) {
                // Every failure in the call, network or parsing, collapses to the fixed error text
                // that onPostExecute compares against.
                Log.e("VerifyPayrollNo", "Payroll verification failed", ex);
                return "Connection error! Please try again.";
            }
            return isexecuted;
        }
    }

}
