/*
 * Shows a list of jobs fetched from a SOAP web service using filters passed in the launching
 * intent, and opens MainActivity for a chosen job. init reads the filters and the decrypted
 * session values, starts the getROWData task, and installs an empty adapter picked by the
 * IsCapexJob extra. The task sends the filters in the background, then on the main thread parses
 * the JSON reply with Gson. According to job_flag, it refills either the capex list or the
 * customer list and installs a fresh adapter over it. The two JobListingRowInterface methods
 * encrypt a selected job's fields into intent extras and start MainActivity.
 */
package com.peltavel.easegis.row_egis.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.databinding.ActivityJobListingRowBinding;
import com.peltavel.easegis.row_egis.adapter.CapexJobAdapter;
import com.peltavel.easegis.row_egis.adapter.CustomerJobAdapter;
import com.peltavel.easegis.row_egis.interfacerow.JobListingRowInterface;
import com.peltavel.easegis.row_egis.model.CapexJobRowModel;
import com.peltavel.easegis.row_egis.model.CustomerJobRowModel;
import com.peltavel.easegis.row_egis.model.GetDetails;
import com.peltavel.easegis.row_egis.model.GetjobListResponse;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class JobsListingActivity extends AppCompatActivity implements JobListingRowInterface {
    ActivityJobListingRowBinding binding;
    /**
     * The true default is overwritten in init by the extra, which defaults to false, and the value
     * only picks the adapter shown before the reply arrives.
     */
    boolean isCapexJob = true;
    CapexJobAdapter capexAdapter;
    CustomerJobAdapter customerJobAdapter;
    /**
     * Backing lists handed to the adapters; onPostExecute clears and refills them in place, so
     * their identity never changes.
     */
    ArrayList<CapexJobRowModel> capexJobRowModels = new ArrayList<>();
    ArrayList<CustomerJobRowModel> customerJobRowModels = new ArrayList<>();
    Encryption encryption;
    Context context;
    private final String _NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_NAME_EASEGIS_ROW_GetData_GIS_MOB_OP="EASEGIS_ROW_GetData_GIS_MOB_OP";
    String typeOfJob,selectedZone,fromDate,toDate,projectNo,payrollNo,preToken;
    /**
     * Selects which list the reply fills: 1 or 2 fills the capex list, 3 or 4 fills the customer
     * list, and 0 (the value when the extra is absent) fills neither.
     */
    int job_flag;
    /**
     * Kept in a field so onDestroy can cancel the task and close its dialog.
     */
    getROWData rowDataTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityJobListingRowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    void init(){
        Objects.requireNonNull(getSupportActionBar()).setTitle("Job Listing");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=JobsListingActivity.this;
        capexAdapter = new CapexJobAdapter(JobsListingActivity.this, capexJobRowModels);
        customerJobAdapter = new CustomerJobAdapter(JobsListingActivity.this, customerJobRowModels);

        // A launching intent without this extra gets the customer adapter.
        isCapexJob=getIntent().getBooleanExtra("IsCapexJob",false);
        typeOfJob=getIntent().getStringExtra("typeOfJob");
        selectedZone=getIntent().getStringExtra("selectedZone");
        fromDate=getIntent().getStringExtra("fromDate");
        toDate=getIntent().getStringExtra("toDate");
        projectNo=getIntent().getStringExtra("projectNo");
        job_flag=getIntent().getIntExtra("job_flag",0);

        // The session token and payroll number live in two different preference files and are
        // stored encrypted.
        SharedPreferences preferences = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        // This must be set before the task below starts, since doInBackground uses the same
        // instance to decrypt the service credentials and the server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        preToken=encryption.decryptOrNull(preferences.getString("session_token", ""));
        payrollNo = encryption.decryptOrNull(sharedPreferences.getString("Payroll_no", ""));
        // An AsyncTask instance runs only once, so each init creates a new one.
        rowDataTask = new getROWData();
        rowDataTask.execute();

        // This adapter shows the still-empty list until the reply arrives; the adapter installed
        // afterwards depends on job_flag instead of this flag.
        if (isCapexJob){
            binding.recycleJobListRow.setAdapter(capexAdapter);
        }
        else {
            binding.recycleJobListRow.setAdapter(customerJobAdapter);
        }



    }


    /**
     * Encrypts with AESCrypto1 using the crypto_key_wms string resource as key; every checked
     * exception is passed to the caller.
     */
    public String encryptText(String plainTxt) throws NoSuchPaddingException, UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        return AESCrypto1.encrypt(plainTxt, getString(R.string.crypto_key_wms));
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow in the action bar acts like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the reply is
        // not applied to a destroyed activity, and the dialog created for this activity's window
        // is dismissed if still showing.
        if (rowDataTask != null) {
            rowDataTask.cancel(true);
            if (rowDataTask.progressDialog != null && rowDataTask.progressDialog.isShowing()) {
                rowDataTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void createIntimationCapex(CapexJobRowModel capexJobRowModel) {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // If any encryption throws, the remaining extras are not added, yet the intent is
            // still started with the extras put so far.
            try {
                intent.putExtra("intimationNo", encryptText(""));
                intent.putExtra("orderNo", encryptText(capexJobRowModel.getOrderNo()));
                intent.putExtra("payroll_no", encryptText(payrollNo));
                intent.putExtra("dept", encryptText(capexJobRowModel.getDept()));
                intent.putExtra("zone", encryptText(capexJobRowModel.getZone()));
                // For capex jobs the notification number comes from the AR number, while
                // projectNumber comes from the job number.
                intent.putExtra("notificationNo", encryptText(capexJobRowModel.getArNo()));
                intent.putExtra("funLoc", encryptText(capexJobRowModel.getFunLoc()));
                intent.putExtra("pillar", encryptText(capexJobRowModel.getPillar()));
                intent.putExtra("complaintNo", encryptText(capexJobRowModel.getComplaintNo()));
                intent.putExtra("unit", encryptText(capexJobRowModel.getUnit()));
                intent.putExtra("groupCode", encryptText(capexJobRowModel.getGroupCode()));
                intent.putExtra("token", encryptText(preToken));
                intent.putExtra("projectNumber", encryptText(capexJobRowModel.getJobNo()));
                intent.putExtra("multiple_intimation_flag", encryptText(capexJobRowModel.getMultiple_intimation_flag()));

            } catch (NoSuchPaddingException |IllegalBlockSizeException | UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | InvalidAlgorithmParameterException e) {
                Log.d("TAG", "openRowActivity: " + e.getMessage());
            }
            startActivity(intent);
    }

    @Override
    public void createIntimationCustomer(CustomerJobRowModel customerJobRowModel) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        try {
            intent.putExtra("intimationNo", encryptText(""));
            intent.putExtra("orderNo", encryptText(customerJobRowModel.getOrderNo()));
            intent.putExtra("payroll_no", encryptText(payrollNo));
            intent.putExtra("dept", encryptText(customerJobRowModel.getDept()));
            intent.putExtra("zone", encryptText(customerJobRowModel.getZone()));
            // For customer jobs both notificationNo and projectNumber carry the job number.
            intent.putExtra("notificationNo", encryptText(customerJobRowModel.getJobNo()));
            intent.putExtra("funLoc", encryptText(customerJobRowModel.getFunLoc()));
            intent.putExtra("pillar", encryptText(customerJobRowModel.getPillar()));
            intent.putExtra("complaintNo", encryptText(customerJobRowModel.getComplaintNo()));
            intent.putExtra("unit", encryptText(customerJobRowModel.getUnit()));
            intent.putExtra("groupCode", encryptText(customerJobRowModel.getGroupCode()));
            intent.putExtra("token", encryptText(preToken));
            intent.putExtra("projectNumber", encryptText(customerJobRowModel.getJobNo()));
            intent.putExtra("multiple_intimation_flag", encryptText(customerJobRowModel.getMultiple_intimation_flag()));

        } catch (NoSuchPaddingException |IllegalBlockSizeException | UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | InvalidAlgorithmParameterException e) {
            Log.d("TAG", "openRowActivity: " + e.getMessage());
        }
        startActivity(intent);
    }

    void addDummyData(){
    }
    /**
     * Re-reads the resource array on every call, so each doInBackground run builds fresh lists for
     * the username and the credential.
     */
    public ArrayList<String> getServiceUsername() {
        String[] stringArray = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(stringArray));
    }

    public ArrayList<String> getServiceCredential() {
        String[] stringArray = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(stringArray));
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground makes the network call on a
     * worker thread, and onPostExecute parses the returned string back on the main thread.
     */
    private class getROWData extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(JobsListingActivity.this);
            progressDialog.setMessage("Please wait, Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // Replies of "", "null" and "false" are dropped without any message; only "error"
            // raises an alert. For example, a reply of "false" leaves the list as it was and shows
            // nothing.
            if (!s.isEmpty() && !s.equals("null") && !s.equals("false") && !s.equals("error")) {

                    Gson gson = new Gson();
                    GetjobListResponse getjobListResponse = gson.fromJson(s, GetjobListResponse.class);
                    List<GetDetails> jobList = getjobListResponse.getJobList();

                    // Any status other than Failed or Exception counts as success; for example, a
                    // status of "OK" fills the list.
                    if (!getjobListResponse.getStatus().equals("Failed") && !getjobListResponse.getStatus().equals("Exception")) {
                        // Example: with job_flag 2 the capex list is cleared, then gets one
                        // CapexJobRowModel per GetDetails in reply order; the customer block below
                        // is skipped because 2 is not 3 or 4.
                        if (job_flag==1||job_flag==2) {
                            capexJobRowModels.clear();
                            jobList.stream().forEach(getDetails -> {
                                capexJobRowModels.add(new CapexJobRowModel(getDetails.getAR_NO(),getDetails.getJOB_NO(),getDetails.getJOB_DESCP(),getDetails.getAR_CRDAT(),
                                        getDetails.getPROJ_CRDAT(),getDetails.getAPPROVED_STATUS(),getDetails.getAPPROVED_STATUS(),getDetails.getOrderNo(),getDetails.getDept(),
                                        getDetails.getZone(),getDetails.getFunLoc(),getDetails.getPillar(),getDetails.getComplaintNo(),getDetails.getUnit(),getDetails.getGroupCode(), getDetails.getMultiple_intimation_flag()));
                            });
                            // A new adapter over the same refilled list replaces the one set in
                            // init, which makes the RecyclerView redraw.
                            capexAdapter = new CapexJobAdapter(JobsListingActivity.this, capexJobRowModels);
                            binding.recycleJobListRow.setAdapter(capexAdapter);
                        }
                        if (job_flag==3||job_flag==4) {
                            customerJobRowModels.clear();
                            jobList.stream().forEach(getDetails -> {
                                customerJobRowModels.add(new CustomerJobRowModel(getDetails.getJOB_NO(),getDetails.getPROJ_CRDAT(),getDetails.getJOB_DESCP(),getDetails.getPROJ_CRDAT(),getDetails.getAPPROVED_STATUS(),
                                        getDetails.getOrderNo(),getDetails.getDept(),getDetails.getZone(),getDetails.getFunLoc(),getDetails.getPillar(),getDetails.getComplaintNo(),getDetails.getUnit(),getDetails.getGroupCode(), getDetails.getMultiple_intimation_flag()));
                            });
                            customerJobAdapter = new CustomerJobAdapter(JobsListingActivity.this, customerJobRowModels);
                            binding.recycleJobListRow.setAdapter(customerJobAdapter);
                        }
                    } else {
                        // On a Failed or Exception status the server's message is shown, and the
                        // list keeps its earlier content, which is empty on the first load.
                        new AlertDialog.Builder(JobsListingActivity.this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Alert")
                                .setMessage(getjobListResponse.getMessage())
                                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }



            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                if (s.equals("error")) {
                    new AlertDialog.Builder(JobsListingActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Alert")
                            .setMessage("Unable to load jobs. Please try again.")
                            .setNegativeButton("Close", null).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The property names are the parameter names of the remote method; JOB_FLAG is sent as
            // an int, the others as the strings read in init.
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_EASEGIS_ROW_GetData_GIS_MOB_OP);
            request.addProperty("JOB_TYPE",typeOfJob);
            request.addProperty("ZONE_CODE", selectedZone);
            request.addProperty("FROM_DATE", fromDate);
            request.addProperty("TO_DATE", toDate);
            request.addProperty("PROJECT_NUMBER", projectNo);
            request.addProperty("JOB_FLAG", job_flag);


            // A SOAP 1.1 envelope with one header element that holds the auth header. The header
            // is built from the entries at the same index of the username and credential resource
            // arrays, each decrypted first.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                    encryption.decryptOrNull(getServiceCredential().get(23)));
            // The server address is stored encrypted; the service path is appended to it to form
            // the endpoint URL.
            SharedPreferences preferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ip = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            String server_url =ip+ "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";


            String s="";
            try {
                // The reply is expected as a primitive holding JSON text. Any other response type
                // fails the cast and lands in the catch below, just like network errors.
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context, request, envelope, server_url, 60000).getResponse();
                s = response.toString();
            } catch (Exception exception) {
                // Every failure becomes "error", which onPostExecute answers by closing the
                // progress dialog and showing an alert.
                Log.e("TAG", "getROWData: " + exception.getMessage(), exception);
                s = "error";
            }

            return s;
        }
    }
}
