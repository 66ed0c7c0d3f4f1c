/*
 * Reads the payroll number and shows the count of stored audits. When online it refreshes the
 * masters from the server; when offline it draws the zone buttons straight from the stored tables.
 * GetMasterAsync replaces the local masters only after checking the whole reply, and it draws the
 * zones in onPostExecute whatever the outcome. A zone button opens the audit screen for a result,
 * and its return refreshes the pending count. uploadAudits sends every stored audit and deletes
 * them only on a "true" reply; it shares the progressDialog field with GetMasterAsync.
 */
package com.peltavel.easegis.safetyaudit.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.safetyaudit.db.DBHelper;
import com.peltavel.easegis.safetyaudit.model.SafetyAuditModel;
import com.peltavel.easegis.safetyaudit.model.ZoneMaster;
import com.peltavel.easegis.safetyaudit.network.SaveSafetyAuditDataAsync;
import com.peltavel.easegis.safetyaudit.utils.RevealAnimation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import java.util.List;

/**
 * First screen of the safety audit: loads the masters (zones, departments, persons, vendors, job
 * types) into SafetyAudit.db, shows one button per zone that opens the audit form for it, and
 * uploads the audits saved on the phone with Safety_Audit_InsertData.
 */
public class SafetyAuditActivity extends MyBaseActivity {
    private static final String METHOD_GET_MASTER = "Safety_Audit_Get_Master_Tables";
    /**
     * Request code of the audit screen; onActivityResult acts on this code alone.
     */
    private static final int REQUEST_AUDIT = 7101;

    private DBHelper dbHelper;
    private Encryption encryption;
    /**
     * Sent as payroll_no with the master request and handed to the upload task.
     */
    private String Payroll_no;
    private LinearLayout llZones;
    private TextView tvPending;
    private Button btnUpload;
    /**
     * Shared by the master load and the upload. Each shows it at the start and dismisses it at the
     * end, after a null and isShowing check.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_audit);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences loginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(loginDetails.getString("Payroll_no", ""));
        dbHelper = DBHelper.getInstance(this);

        llZones = findViewById(R.id.ll_zones);
        tvPending = findViewById(R.id.tv_pending);
        btnUpload = findViewById(R.id.btn_upload);
        btnUpload.setOnClickListener(v -> uploadAudits());

        // The count comes from the local tables, so it shows before any network call.
        showPending();
        if (isOnline()) {
            // The zones are drawn by onPostExecute after the masters load or fail, so they are not
            // drawn here.
            new GetMasterAsync().execute();
        } else {
            showZones();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is reloaded whatever the resultCode.
        if (requestCode == REQUEST_AUDIT) {
            showPending();
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    private void showPending() {
        // Loads the full list of stored audits only to take its size.
        tvPending.setText("Audits waiting for upload: " + dbHelper.getAllSafetyAuditData().size());
    }

    /**
     * One button a zone, in the zone's own colour; the same colour fills the audit screen.
     */
    private void showZones() {
        // Clearing first stops a second call from stacking duplicate buttons.
        llZones.removeAllViews();
        List<ZoneMaster> zones = dbHelper.getZones();
        // An empty zone table shows a single note instead of buttons and stops.
        if (zones.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No zones found.");
            llZones.addView(empty);
            return;
        }
        for (final ZoneMaster zone : zones) {
            final Button button = new Button(this);
            button.setText(zone.getZoneName());
            // Parsed once, so the button and the audit screen get the same colour.
            final int color = parseColor(zone.getZoneString());
            button.setBackgroundColor(color);
            button.setTextColor(Color.WHITE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SafetyAuditActivity.this, SafetyAuditDetailsActivity.class);
                    intent.putExtra("key_zone", zone.getZoneName());
                    intent.putExtra("key_reveal_color", color);
                    // The reveal starts at the button's centre in its parent's coordinates. With x
                    // 40 and width 201, width / 2 is the integer 100, giving 140.
                    intent.putExtra(RevealAnimation.EXTRA_CIRCULAR_REVEAL_X, (int) (view.getX() + view.getWidth() / 2));
                    intent.putExtra(RevealAnimation.EXTRA_CIRCULAR_REVEAL_Y, (int) (view.getY() + view.getHeight() / 2));
                    // Started for a result so that closing it runs onActivityResult with
                    // REQUEST_AUDIT.
                    startActivityForResult(intent, REQUEST_AUDIT);
                }
            });
            llZones.addView(button);
        }
    }

    /**
     * Any string that Color.parseColor rejects falls back to dark grey. "#1E88E5" parses as given,
     * and "blueish" gives DKGRAY.
     */
    private static int parseColor(String value) {
        try {
            return Color.parseColor(value);
        } catch (Exception e) {
            return Color.DKGRAY;
        }
    }

    /**
     * Checks the reply before anything is deleted. ZONE must be present, the other lists may be
     * missing, and every row of every list present must be a JSON object. For example, DEPARTMENT
     * [{"CODE":"D1"}, 5] fails on the 5, so the task returns "error" and the stored masters stay.
     */
    private static boolean isReadableMasters(JSONObject masters) {
        if (masters.optJSONArray("ZONE") == null) {
            return false;
        }
        for (String key : new String[]{"ZONE", "DEPARTMENT", "SENIOR", "JUNIOR", "VENDOR", "SUPERVISOR", "JOB_TYPE"}) {
            JSONArray rows = masters.optJSONArray(key);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                if (rows.optJSONObject(i) == null) {
                    return false;
                }
            }
        }
        return true;
    }

    private void uploadAudits() {
        // This snapshot is what gets deleted after success, so an audit saved while the upload
        // runs stays for the next upload.
        final List<SafetyAuditModel> audits = dbHelper.getAllSafetyAuditData();
        if (audits.isEmpty()) {
            Toast.makeText(this, "No audit to upload.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isOnline()) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        new SaveSafetyAuditDataAsync(this, Payroll_no, audits, new SaveSafetyAuditDataAsync.AsyncResponse() {
            @Override
            public void processStarted() {
                progressDialog = ProgressDialog.show(SafetyAuditActivity.this, "Please wait", "Uploading audits...");
            }

            @Override
            public void processFinish(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only "true", in any letter case, counts as success. Each uploaded audit is then
                // deleted by its UNIQUE_NUMBER; any other reply keeps them all for a retry.
                if ("true".equalsIgnoreCase(result)) {
                    for (SafetyAuditModel audit : audits) {
                        dbHelper.deleteSafetyAudit(audit.getUNIQUE_NUMBER());
                    }
                    Toast.makeText(SafetyAuditActivity.this, "Audits uploaded successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SafetyAuditActivity.this, "Upload failed, please try again.", Toast.LENGTH_SHORT).show();
                }
                // Runs on both outcomes so that the count matches the table.
                showPending();
            }
        }).execute();
    }

    /**
     * Reply: a JSON object of master lists, keyed ZONE, DEPARTMENT, SENIOR, JUNIOR, VENDOR,
     * SUPERVISOR and JOB_TYPE; each row has CODE and NAME (a zone also COLOR). The local masters
     * are replaced only when the reply parses.
     */
    private class GetMasterAsync extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the request; onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(SafetyAuditActivity.this, "Please wait", "loading data...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_MASTER);
            request.addProperty("payroll_no", Payroll_no);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            SharedPreferences ip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String address = encryption.decryptOrNull(ip.getString("server_ip", ""));
            try {
                envelope = NetworkHelper.call(SafetyAuditActivity.this, request, envelope, address + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                // A null envelope returns null, which onPostExecute treats like "error".
                if (envelope == null) {
                    return null;
                }
                JSONObject masters = new JSONObject(((SoapPrimitive) envelope.getResponse()).toString());
                // Checking before truncate keeps a malformed reply from emptying the stored
                // masters.
                if (!isReadableMasters(masters)) {
                    return "error";
                }
                dbHelper.truncate();
                JSONArray rows = masters.optJSONArray("ZONE");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject r = rows.getJSONObject(i);
                    // optString turns a missing CODE, NAME or COLOR into an empty string rather
                    // than failing.
                    dbHelper.addZoneMasterData(r.optString("CODE"), r.optString("NAME"), r.optString("COLOR"));
                }
                rows = masters.optJSONArray("DEPARTMENT");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject r = rows.getJSONObject(i);
                    dbHelper.addDepartmentMasterData(r.optString("CODE"), r.optString("NAME"));
                }
                rows = masters.optJSONArray("SENIOR");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject r = rows.getJSONObject(i);
                    dbHelper.addSeniorPersonData(r.optString("CODE"), r.optString("NAME"));
                }
                rows = masters.optJSONArray("JUNIOR");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject r = rows.getJSONObject(i);
                    dbHelper.addJuniorPersonData(r.optString("CODE"), r.optString("NAME"));
                }
                // Vendors sit in the junior table with an empty payroll number.
                rows = masters.optJSONArray("VENDOR");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    dbHelper.addJuniorPersonData("", rows.getJSONObject(i).optString("NAME"));
                }
                rows = masters.optJSONArray("SUPERVISOR");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject r = rows.getJSONObject(i);
                    dbHelper.addSupervisorVendorData(r.optString("CODE"), r.optString("NAME"));
                }
                rows = masters.optJSONArray("JOB_TYPE");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject r = rows.getJSONObject(i);
                    dbHelper.addJobTypeData(r.optString("CODE"), r.optString("NAME"));
                }
                return "true";
            } catch (Exception e) {
                // Any failure in the call, the cast, the JSON parsing or a database insert ends
                // here as "error".
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Null and "error" both show the toast.
            if (!"true".equals(result)) {
                Toast.makeText(SafetyAuditActivity.this, "Unable to load masters, showing saved data.", Toast.LENGTH_SHORT).show();
            }
            // Zones are drawn whatever the result, from whatever the tables now hold.
            showZones();
        }
    }
}
