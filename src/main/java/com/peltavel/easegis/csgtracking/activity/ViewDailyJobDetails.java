/*
 * Fetches one zone's daily job report from a SOAP web service in the background and shows each
 * report row in a vertical RecyclerView. onCreate reads the zone from the launching intent and
 * sets up the list, then starts GenerateDailyJobReport. That task's background step calls
 * generatedailyReports, which builds the request, the auth header and the endpoint, and returns
 * the raw reply text or "error". onPostExecute turns a JSON array reply into DailyJobDetails items
 * and attaches a new adapter. The progress dialog is an activity field, so both the task and
 * onDestroy can dismiss it.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.adapter.DailyJobDetailsAdapter;
import com.peltavel.easegis.csgtracking.model.DailyJobDetails;
import com.peltavel.easegis.vigilance.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ViewDailyJobDetails extends AppCompatActivity {

    /**
     * Created empty in onCreate and filled only in onPostExecute, so the adapter always receives a
     * list, even when no rows arrive.
     */
    List<DailyJobDetails> dailyJobDetailsList;
    DailyJobDetailsAdapter jobDetailsAdapter;
    RecyclerView rc_job_details;
    String zone;
    String payroll_no;
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_GET_CSG_DAILYREPORT = "CSG_GenerateDailyReport_New_UP";
    Encryption encryption;
    private static String user_log_prefs = "User_Log";
    /**
     * Static, so one preferences reference is shared by all instances; every onCreate reassigns
     * it.
     */
    private static SharedPreferences LoginDetails;
    /**
     * Shared by the task, which shows and dismisses it, and by onDestroy, which dismisses it if
     * the activity closes while the request is still running.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_daily_job_details);

        // If the extra is absent, zone stays null and is sent as the request's "zone" property as
        // it is.
        if (getIntent() != null) {
            zone = getIntent().getStringExtra("zone");
        }
        dailyJobDetailsList = new ArrayList<>();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // The payroll number is stored encrypted under "Payroll_no" in the User_Log preferences
        // and is decrypted here.
        payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        rc_job_details = (RecyclerView) findViewById(R.id.rc_job_details);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rc_job_details.setLayoutManager(layoutManager);
        // The layout manager is set first because rows are bound later in onPostExecute, after the
        // network call finishes off the main thread.
        new GenerateDailyJobReport().execute();



    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Runs on the background thread and posts a SOAP 1.2 request with a 100000 ms timeout. It
     * returns the response primitive as text. Any exception, including a failed cast when the
     * response is not a primitive, returns "error", which onPostExecute shows as a network toast.
     */
    public String generatedailyReports()
    {
        SoapObject request= new SoapObject(SOAP_NAMESPACE, METHOD_GET_CSG_DAILYREPORT);
        request.addProperty("zone", zone);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        // The header array has exactly one slot, which the auth header fills below.
        envelope.headerOut = new Element[1];

        String[] UserName_list = getResources().getStringArray(R.array.service_username);
        String[] Password_list = getResources().getStringArray(R.array.service_pass);
        // Credentials are read from two parallel resource string arrays at the same index and
        // decrypted with the same Encryption instance.
        String UserName = encryption.decryptOrNull(UserName_list[23].toString());
        String Password = encryption.decryptOrNull(Password_list[23].toString());

        envelope.headerOut[0] = MainActivity.buildAuthHeader(UserName,Password);
        String deServiceIP;
        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String serviceIP = sharedPreferences.getString("server_ip", "");
        deServiceIP=encryption.decryptOrNull(serviceIP);
        // The fixed service path is appended directly, so the decrypted value must supply the
        // scheme and host.
        String ENDPOINT = deServiceIP+"/giswebservices/app/easegis/mobileldap/Service.asmx";
        SoapPrimitive resultsString;
        String res;
        try
        {
            SoapSerializationEnvelope resSoap = NetworkHelper.call(this, request, envelope, ENDPOINT, 100000);
            resultsString = (SoapPrimitive) resSoap.getResponse();
            res = resultsString.toString();
            return res;
        }catch (Exception e)
        {
            return "error";
        }
    }

    public class GenerateDailyJobReport extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is indeterminate and stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(ViewDailyJobDetails.this,"Please wait" , "connecting to services...", true);
        }
        @Override
        protected String doInBackground(String... strings) {
            return generatedailyReports();
        }
        @Override
        protected void onPostExecute(String s) {
            try {

            super.onPostExecute(s);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            // The reply "false" means no data, "error" comes from generatedailyReports when the
            // call failed, and any other text is parsed as a JSON array.
            if(s!=null)
            {
                if(s.equals("false"))
                    Toast.makeText(ViewDailyJobDetails.this, "No data", Toast.LENGTH_SHORT).show();
                else if(s.equals("error"))
                    Toast.makeText(ViewDailyJobDetails.this, "Network error", Toast.LENGTH_SHORT).show();
                else
                {
                    try {
                        JSONArray jArray = new JSONArray(s);
                        if (jArray.length() > 0) {
                            // Each element must be an object with all ten keys. A missing key
                            // makes getString throw, which ends the loop, keeps the rows already
                            // added and shows the exception text in a long toast.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                // Arguments follow the order of the DailyJobDetails constructor.
                                DailyJobDetails dailyJobDetails = new DailyJobDetails(
                                        CSGIncidentsActivity.ifnull(json_data.getString("DATECREATED")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("DIVISION")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("VENDOR_NAME")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("PATROLLING_PERSON_NAME")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("MOBILE")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("DISTANCE_COVERED_VTS(KM)")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("DISTANCE_COVERED_BILL(KM)")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("AREA")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("REVISIT_SITE")),
                                        CSGIncidentsActivity.ifnull(json_data.getString("DAMAGE_REPORTED"))
                                );

                                dailyJobDetailsList.add(dailyJobDetails);
                            }
                        } else
                            Toast.makeText(ViewDailyJobDetails.this, "Unable find job details", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        Toast.makeText(ViewDailyJobDetails.this, "JJso:  "+e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
                // An adapter is built for every non-null reply, including "false", "error" and
                // parse failures, so the list shows whatever rows were collected, possibly none.
                jobDetailsAdapter = new DailyJobDetailsAdapter(ViewDailyJobDetails.this, dailyJobDetailsList);
                rc_job_details.setAdapter(jobDetailsAdapter);
            }
            }
                catch (Exception e){
                    // Any other runtime failure during binding is reported only as a short toast
                    // of its message.
                    Toast.makeText(ViewDailyJobDetails.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
