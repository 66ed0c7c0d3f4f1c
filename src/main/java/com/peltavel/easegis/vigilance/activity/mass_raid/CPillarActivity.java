/*
 * Pillar screen of the mass raid flow: it checks entry like the other vigilance screens and then
 * offers three actions. Record calls a SOAP service on an AsyncTask worker to get the active raid
 * log for the payroll; a log id opens the raid entry screen, and any other reply is shown as a
 * status message. The customer button requires a COID and passes it on, and the locate button
 * opens the map with the pin flag and payroll.
 */
package com.peltavel.easegis.vigilance.activity.mass_raid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.vigilance.activity.VigilanceMassRaidActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Mass raid at a pillar: asks the server for the raid log active for this payroll
 * (getLatestVigilanceLog) and records entries in it (VigilanceMassRaidActivity); the customers fed
 * by a pillar (by its COID) and the pillar's place on the map open from here too.
 */
public class CPillarActivity extends MyBaseActivity {

    /**
     * Used for the login check and also to decrypt the service credentials and the server address.
     */
    private Encryption encryption;
    private SharedPreferences LoginDetails;
    private String payrollNo;
    private TextView tvLogStatus;
    private EditText etCoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpillar);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // Only the payroll_no extra is read here, whereas the vigilance menu also accepts payroll.
        payrollNo = getIntent().getStringExtra("payroll_no");
        /* Checking For PinCode */
        if (getIntent().getIntExtra("pinFlag", 0) != 123
                && (payrollNo == null || !payrollNo.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""))))) {
            // Shown when the caller passes neither pinFlag 123 nor a payroll matching the
            // decrypted login; setup stops here, so no button is wired.
            Toast.makeText(this, "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tvLogStatus = findViewById(R.id.tvPillarLogStatus);
        etCoid = findViewById(R.id.etPillarCoid);
        ((Button) findViewById(R.id.btnPillarRecord)).setOnClickListener(v -> new GetLogTask().execute(payrollNo));
        ((Button) findViewById(R.id.btnPillarCustomers)).setOnClickListener(v -> {
            // Trimmed, so a COID made only of spaces counts as empty and gets the field error
            // instead of opening the customer screen.
            String coid = etCoid.getText().toString().trim();
            if (TextUtils.isEmpty(coid)) {
                etCoid.setError("Please enter the pillar COID");
                return;
            }
            startActivity(new Intent(this, CPdcCustomerActivity.class).putExtra("COID", coid));
        });
        ((Button) findViewById(R.id.btnPillarLocate)).setOnClickListener(v -> startActivity(
                new Intent(this, CLocateMapMassRaidActivity.class).putExtra("pinFlag", 123).putExtra("payroll_no", payrollNo)));
    }

    /** The server's reply as is: a log id, or false/closed/expired/nolog; "error" on a failure. */
    private String getLatestLog(String payroll) {
        // Runs on the AsyncTask worker thread, because the network call blocks until a reply
        // arrives or the timeout of 60000 given to NetworkHelper.call runs out.
        SoapObject request = new SoapObject("http://tempuri.org/", "getLatestVigilanceLog");
        request.addProperty("payroll", payroll);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The entries at index 49 of the stored service user names and credentials are decrypted
        // to build the auth header.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(49)),
                encryption.decryptOrNull(getServiceCredential().get(49)));
        SharedPreferences locPref = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted in preferences, and the service path is appended
        // after decryption.
        String url = encryption.decryptOrNull(locPref.getString("server_ip", "")) + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            // The reply is read as a single primitive; any exception, a ClassCastException from
            // another reply type among them, becomes the string error, which onPostExecute reports
            // as a connection error.
            return ((SoapPrimitive) NetworkHelper.call(this, request, envelope, url, 60000).getResponse()).toString();
        } catch (Exception e) {
            return "error";
        }
    }

    private class GetLogTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request starts, so the status text changes before
            // the wait.
            tvLogStatus.setText("Fetching the active log...");
        }

        @Override
        protected String doInBackground(String... payroll) {
            return getLatestLog(payroll[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            String message;
            // Each known status word maps to a message; any other reply is taken as a log id, so a
            // reply of 1052 shows Log Number: 1052 and opens the raid screen with logid 1052.
            if ("error".equals(result)) {
                message = "Connection Error while fetching log.";
            } else if ("false".equals(result)) {
                message = "No Log found";
            } else if ("closed".equals(result)) {
                message = "Previous LOG is closed,Please create new LOG.";
            } else if ("expired".equals(result)) {
                message = "Previous LOG is expired,Please create new LOG.";
            } else if ("nolog".equals(result)) {
                message = "Currently no log is active.Please create LOG to proceed";
            } else {
                tvLogStatus.setText("Log Number: " + result);
                startActivity(new Intent(CPillarActivity.this, VigilanceMassRaidActivity.class).putExtra("logid", result));
                // Returns so the success path neither overwrites the status text nor shows a
                // toast.
                return;
            }
            tvLogStatus.setText(message);
            Toast.makeText(CPillarActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }
}
