/*
 * Lets the user transfer a complaint, received as a serialized extra, to a zone chosen from the
 * local unit table and optionally to a lineman on the present shift. Choosing a zone runs a
 * background SOAP fetch of that zone's shift employees, whose result fills the employee spinner
 * behind a "--Select--" placeholder. Submitting sends the complaint number, zone id and employee
 * name in a second SOAP call. On success the complaint is deleted from the local database and the
 * activity finishes with RESULT_OK. Both calls build the same authentication header and the same
 * endpoint from decrypted server preferences.
 */
package com.peltavel.easegis.sloms.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.meterreading.utils.Utils;
import com.peltavel.easegis.sloms.databseHelper.DBHelper;
import com.peltavel.easegis.sloms.model.Complaints;
import com.peltavel.easegis.sloms.model.SLOMSEmployeeModel;
import com.peltavel.easegis.sloms.model.SLOMS_Unit_Master;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class sloms_Transfer_Complaint extends AppCompatActivity {

    /**
     * SOAP operation names sent under the same namespace as the request objects; they must match
     * the service's method names exactly.
     */
    private static final String METHOD_TRANSFER_COMPLAINT = "SLOMS_Transfer_Complaint";
    private static final String METHOD_GET_SHFT_EMPLOYEE_LIST = "SLOMS_getPresentShiftEmployee";
    /**
     * Preferences file holding the logged-in user's details in encrypted form.
     */
    private static String user_log_prefs = "User_Log";

    Spinner spinnerEmployeeName, spinnerZone;

    SharedPreferences LoginDetails;
    /**
     * Shared by both background tasks: each onPreExecute replaces it with a new dialog, and each
     * onPostExecute dismisses whatever dialog the field holds at that moment.
     */
    ProgressDialog progressBar;
    Button btnSubmit;

    Complaints complaints;
    String payroll;
    DBHelper dbHelper;

    /**
     * Replaced rather than cleared on every fetch; after a successful fetch, index 0 is the
     * "--Select--" placeholder, which the submit path treats as no employee chosen.
     */
    ArrayList<SLOMSEmployeeModel> ArrayListSLOMSEmployeeModel = new ArrayList<>();
    /**
     * Rows of the local unit table shown in the zone spinner; transferComplaint casts the selected
     * item back to this type to read its id.
     */
    ArrayList<SLOMS_Unit_Master> Master_Unit = new ArrayList<>();
    SQLiteDatabase sql;
    Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sloms_transfer_complaint);

        // Views must be bound before the adapters and listeners below are attached to them.
        initView();

        dbHelper = new DBHelper(getApplicationContext());
        sql = dbHelper.getSql();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        payroll = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        if (getIntent() != null)
            complaints = (Complaints) getIntent().getSerializableExtra("complaint");
        // The submit handler rejects spinner position 0, so the first unit row acts as the
        // not-chosen entry.
        Master_Unit = dbHelper.read_UnitTable();

        ArrayAdapter<SLOMS_Unit_Master> adp = new ArrayAdapter<SLOMS_Unit_Master>(this,
                android.R.layout.simple_list_item_1, Master_Unit);
        spinnerZone.setAdapter(adp);

        try {
            // Initial fetch for whichever zone is selected when the screen opens; any exception
            // while starting the task is ignored.
            new getPresentShiftEmployeeAsyncTask().execute();
        } catch (Exception e) {

        }

        spinnerZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A zone whose display text contains "select" in any letter case is treated as a
                // placeholder and does not trigger a fetch; any other zone refetches the employee
                // list for that zone.
                if (!spinnerZone.getSelectedItem().toString().toUpperCase().contains("SELECT")) {
                    new getPresentShiftEmployeeAsyncTask().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The title shows the complaint number until a successful employee fetch replaces it with
        // "Transfer Complaint".
        getSupportActionBar().setTitle(getResources().getString(R.string.app_header) +
                " Complaint No:- " + complaints.getRELC_COMPLAINT_NO());

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the zone is required; an employee left on the placeholder is sent as an
                // empty name.
                if (spinnerZone.getSelectedItemPosition() == 0) {
                    Toast.makeText(getApplicationContext(), "Select Zone.", Toast.LENGTH_LONG).show();
                } else {
                    new TransferComplaintAsyncTask().execute();
                }
            }
        });

        // Each flag stays false if its provider query throws, and that case then counts as
        // location being off.
        boolean gpsEnable = false;
        boolean networkEnable = false;

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            networkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }


        // The dialog only offers a shortcut to the system location settings; it blocks neither
        // this screen nor the transfer.
        if (!gpsEnable && !networkEnable) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("GPS Network Not Enabled.");
            dialog.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.show();
        }
    }

    private void initView() {
        spinnerEmployeeName = (Spinner) findViewById(R.id.spinnerEmployeeName);
        spinnerZone = (Spinner) findViewById(R.id.spinnerZone);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    /**
     * Runs on the background thread. It calls the shift-employee service for the selected zone and
     * rebuilds ArrayListSLOMSEmployeeModel from the reply. It returns true for any reply it can
     * parse, including an empty one, and false when the call or the parsing throws.
     */
    private Boolean getPresentShiftEmployee() {

        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_SHFT_EMPLOYEE_LIST);
        // The zone is sent as the spinner item's display text, whereas transferComplaint sends the
        // unit's id.
        request.addProperty("sZone", spinnerZone.getSelectedItem().toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Entry 31 of the username and password resource arrays is decrypted for the auth header,
        // so both arrays need at least 32 entries.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)),
                encryption.decryptOrNull(getServiceCredential().get(31)));

        SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The decrypted server_ip value is prefixed directly to the service path, which begins
        // with "/".
        String strCode = encryption.decryptOrNull(prefs.getString("server_ip", ""));

        try {
            envelope = NetworkHelper.call(this, request, envelope, strCode + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);
            // The reply is read by position: body property 0 is the result, its property 1 is the
            // data section, and that section's property 0 holds the rows.
            SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
            SoapObject diffgrm = (SoapObject) response.getProperty(1);
            // ksoap2 prints an empty complex element as "anyType{}", meaning the zone has no shift
            // employees; this still counts as success, leaving only the placeholder once
            // onPostExecute adds it.
            if (diffgrm.toString().equals("anyType{}")) {
                ArrayListSLOMSEmployeeModel = new ArrayList<>();
                return true;
            } else {
                // A fresh list is built on every load, so repeated zone changes do not
                // accumulate employees and the list held by the current adapter is left alone.
                ArrayListSLOMSEmployeeModel = new ArrayList<>();
                SoapObject strResult = (SoapObject) diffgrm.getProperty(0);

                for (int j = 0; j < strResult.getPropertyCount(); j++) {
                    SoapObject strResult1 = (SoapObject) strResult.getProperty(j);
                    String strTableName = strResult1.getProperty(0).toString();
                    try {
                        // Only rows whose first property equals SHIFTEMPLOYEEINFO, ignoring case,
                        // become employees; other rows are skipped.
                        if (strTableName.equalsIgnoreCase("SHIFTEMPLOYEEINFO")) {
                            try {
                                // NAME and PAYROLL_NO are looked up by name; a failure reading
                                // either field is caught below, so only that row is skipped.
                                SLOMSEmployeeModel SLOMSEmployeeModel = new SLOMSEmployeeModel(strResult1.getProperty("NAME").toString(),
                                        strResult1.getProperty("PAYROLL_NO").toString());
                                ArrayListSLOMSEmployeeModel.add(SLOMSEmployeeModel);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                Utils.getStrFromDate(Utils.getCurrentTime());
                                Utils.customErrorMessage(e);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

        } catch (Exception exp) {
            SoapFault fault;
            try {
                Object objFault = envelope.bodyIn;
                fault = (SoapFault) objFault;
            } catch (Exception e) {
            }
            // Any exception from the call or from casting the reply returns false, so
            // onPostExecute shows a toast and the spinner keeps its previous adapter.
            return false;
        }
    }

    /**
     * Builds a new list from the resource array on each call; both SOAP methods read only index
     * 31.
     */
    public ArrayList<String> getServiceUsername() {
        String[] username = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(username));
    }

    public ArrayList<String> getServiceCredential() {
        String[] credential = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(credential));
    }

    /**
     * Runs getPresentShiftEmployee off the UI thread behind a non-cancelable progress dialog, then
     * installs the resulting list in the employee spinner.
     */
    private class getPresentShiftEmployeeAsyncTask extends AsyncTask<String, Void, Boolean> {
        Boolean temp_status;

        @Override
        protected Boolean doInBackground(String... params) {
            temp_status = getPresentShiftEmployee();
            return temp_status;
        }

        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(sloms_Transfer_Complaint.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Lineman List...");
            progressBar.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressBar.isShowing())
                progressBar.dismiss();
            if (result) {
                try {
                    // The placeholder with payroll "0" is inserted first, so spinner position 0
                    // means no employee; the list is rebuilt on each fetch, so the placeholder
                    // appears only once.
                    ArrayListSLOMSEmployeeModel.add(0, new SLOMSEmployeeModel("--Select--", "0"));

                    ArrayAdapter<SLOMSEmployeeModel> adp = new ArrayAdapter<SLOMSEmployeeModel>(sloms_Transfer_Complaint.this,
                            android.R.layout.simple_dropdown_item_1line, ArrayListSLOMSEmployeeModel);

                    // A new adapter is set after each fetch, which resets the employee selection
                    // to the placeholder.
                    spinnerEmployeeName.setAdapter(adp);
                } catch (Exception e) {

                }
                getSupportActionBar().setTitle("Transfer Complaint");
            } else {
                // A failed fetch only shows a toast and leaves the employee spinner unchanged.
                Toast.makeText(sloms_Transfer_Complaint.this, "Transfer Complaint.....", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs transferComplaint off the UI thread; on success it removes the complaint locally and
     * closes the screen.
     */
    private class TransferComplaintAsyncTask extends AsyncTask<String, Void, String> {
        String temp_status;

        @Override
        protected String doInBackground(String... params) {
            temp_status = transferComplaint();
            return temp_status;
        }

        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(sloms_Transfer_Complaint.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Transferring Complaint...");
            progressBar.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressBar.isShowing())
                progressBar.dismiss();
            if (result == "true") {
                try {
                    // The local copy is deleted only after the server confirms the transfer, so a
                    // failed call leaves it in place; the caller then receives RESULT_OK.
                    dbHelper.deleteComplaint(complaints.getRELC_COMPLAINT_NO());
                    Toast.makeText(sloms_Transfer_Complaint.this, "Complaint Transfer Successfully !!!", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(sloms_Transfer_Complaint.this, "Complaint Transfer", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Sends complaint_no, zone and employeeName to the transfer service and returns the
         * literal string "true" or "false".
         */
        private String transferComplaint() {

            SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_TRANSFER_COMPLAINT);


            Request.addProperty("complaint_no", complaints.getRELC_COMPLAINT_NO());

            // Position 0 is sent as an empty zone; any other position sends the unit's id rather
            // than its display text.
            if (spinnerZone.getSelectedItemPosition() != 0)
                Request.addProperty("zone", ((SLOMS_Unit_Master) spinnerZone.getSelectedItem()).getId());
            else
                Request.addProperty("zone", "");

            // The placeholder at position 0 sends an empty employeeName; a real choice sends the
            // employee's name, not the payroll number.
            if (spinnerEmployeeName.getSelectedItemPosition() != 0)
                Request.addProperty("employeeName", ((SLOMSEmployeeModel) spinnerEmployeeName.getSelectedItem()).getName());
            else
                Request.addProperty("employeeName", "");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)),
                    encryption.decryptOrNull(getServiceCredential().get(31)));

            SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String strCode = encryption.decryptOrNull(prefs.getString("server_ip", ""));

            try {
                // Uses the same endpoint and timeout value as the employee fetch.
                SoapSerializationEnvelope response = NetworkHelper.call(sloms_Transfer_Complaint.this, Request, envelope, strCode + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);

                // An exception from the call, a null response or a result other than "true" counts
                // as failure.
                if (response == null || !response.getResponse().toString().equalsIgnoreCase("true")) {
                    Log.e("transferComplaint()", "in if");
                    return "false";
                }
            } catch (Exception exp) {
                return "false";
            }

            // Reached only when the response is non-null and its result equals "true", ignoring
            // case.
            return "true";
        }
    }

}
