/*
 * Drives the last step of a job: choosing a PDF layout, making sure an intimation number exists,
 * and producing the report. A separate path posts job data as JSON to a SOAP service. onAttach
 * captures the activity and job ID, and onCreateView loads the row details and job data and shows
 * only the layout options that fit the job's agency. Pressing print goes through a storage
 * permission check into generatePDF. That method stops unless a fault is drawn, the job is not yet
 * submitted and a layout is selected, and it fetches a missing intimation number in the background
 * before generating. A static instance reference lets other classes reach the live fragment.
 */
package com.peltavel.easegis.row_egis.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row_egis.Utility.Global;
import com.peltavel.easegis.row_egis.Utility.PDFGeneration_NewFormat;
import com.peltavel.easegis.row_egis.Utility.PDFGeneration_NonMCGM;
import com.peltavel.easegis.row_egis.Utility.PDFGeneration_OldFormat;
import com.peltavel.easegis.row_egis.Utility.Utils;
import com.peltavel.easegis.row_egis.activity.MainActivity;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FragmentSubmitDetails extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    View root;
    public DBHelper dbHelper;
    private RadioButton radioPDFButton;
    private RadioButton rdbOldFormat, rdbNon_mcgmFormat, rdbNewFormat;
    private RadioGroup rdGroup;
    private String jobID;
    private Button btnprintPDF;
    private RowModel model;
    private RowModel modelJobData;
    private MainActivity activity;
    /**
     * Set in onCreate and cleared in onDestroy, so it holds the most recently created fragment, or
     * null once that one is destroyed.
     */
    private static FragmentSubmitDetails instance;
    HashMap<String, String> hashMap = new HashMap<>();
    private String METHOD_NAME_GETINTIMATIONNO = "ROWAPP_GetIntimationno";
    private Encryption encryption;
    private SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";

    public static FragmentSubmitDetails getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this fragment's own reference is released; a newer instance stays in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_submit_rowdetails, container, false);
        initViews(root);
        initListeners();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = activity.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        dbHelper = new DBHelper(activity);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        try {
            // The agency is looked up from the ID stored in the row details. If its description
            // equals the literal here, ignoring case, the old and new layouts are offered.
            // Otherwise only rdbNon_mcgmFormat is shown, and it is checked. If the model or
            // description is null, the call throws and the catch leaves the options as inflated.
            if (dbHelper.getAgencyDescripfromID(model.getAgencyname()).equalsIgnoreCase("MCGM")) {
                rdbNon_mcgmFormat.setVisibility(View.GONE);
                rdbNewFormat.setVisibility(View.VISIBLE);
                rdbOldFormat.setVisibility(View.VISIBLE);
            } else {
                rdbNewFormat.setVisibility(View.GONE);
                rdbOldFormat.setVisibility(View.GONE);
                rdbNon_mcgmFormat.setVisibility(View.VISIBLE);
                rdbNon_mcgmFormat.setChecked(true);
            }
        } catch (Exception ex) {

        }
        return root;
    }

    /**
     * Reloads both records from the database. generatePDF reads model, so values left stale there
     * decide whether a PDF can be made.
     */
    public void populateModel() {
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        // jobID is captured here, before onCreateView, which needs it for both database reads.
        jobID = activity.getJOBID();
    }

    private void initViews(View root) {
        btnprintPDF = (Button) root.findViewById(R.id.btnPrintPDF);
        rdGroup = (RadioGroup) root.findViewById(R.id.radioGroup);
        rdbOldFormat = (RadioButton) root.findViewById(R.id.rdbOldFormat);
        rdbNon_mcgmFormat = (RadioButton) root.findViewById(R.id.rdbNonMcGMFormat);
        rdbNewFormat = (RadioButton) root.findViewById(R.id.rdbNewFormat);
        // The group starts with nothing selected, so generatePDF asks for a layout unless the
        // agency branch in onCreateView checks one.
        rdGroup.clearCheck();
    }

    private void initListeners() {
        btnprintPDF.setOnClickListener(this);
        rdGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnPrintPDF) {
            checkForStoragePermission(view);
        }
    }

    /**
     * Greys out and disables the print button just before a PDF generator is shown. The button is
     * passed to each generator along with the activity and job ID.
     */
    public void setBtnprintPDFDisable() {
        try {
            btnprintPDF.setBackground(getResources().getDrawable(R.drawable.button_border));
            btnprintPDF.setTextColor(getResources().getColor(R.color.light_gray));
            btnprintPDF.setClickable(false);
            btnprintPDF.setEnabled(false);
        } catch (Exception ex) {

        }
    }

    private void checkForStoragePermission(View view) {
        // Only the read permission is checked, but both read and write are requested. If the user
        // refused before, a dialog explains first and then requests. Once the permission is
        // granted, onRequestPermissionsResult continues with generatePDF.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(activity).setMessage("Please allow storage permission from device settings to add images.")
                        .setNeutralButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The same request code is matched in onRequestPermissionsResult
                                // to recognise this request.
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 42435);
                            }
                        }).show();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 42435);
            }
        } else {
            generatePDF();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-applies the layout allowed for the agency after any selection change. For the
        // matching agency, only rdbNon_mcgmFormat is unchecked. For any other agency, it is forced
        // on and the other two are cleared. A checkedId of -1, which means the group was cleared,
        // is ignored.
        radioPDFButton = (RadioButton) root.findViewById(checkedId);
        if (radioPDFButton != null && checkedId > -1) {
            try {
                if (dbHelper.getAgencyDescripfromID(model.getAgencyname()).equalsIgnoreCase("MCGM")) {
                    rdbNon_mcgmFormat.setChecked(false);
                } else {
                    rdbNon_mcgmFormat.setChecked(true);
                    rdbNewFormat.setChecked(false);
                    rdbOldFormat.setChecked(false);
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 42435) {
            // Only the first result is inspected, which corresponds to the read permission as
            // listed in the request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                generatePDF();
            } else {
                Toast.makeText(activity, "Storage permission is required", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void generatePDF() {
        // The checks run in order and each can end the call. A missing fault drawing makes the
        // button unclickable and stops. Any SubmitToServer value other than null, empty or "0"
        // stops silently. No selected layout prompts the user to pick one.
        if (model.getDrawfault() == null || model.getDrawfault().isEmpty()) {
            Toast.makeText(activity, "Please draw fault before generate PDF", Toast.LENGTH_SHORT).show();
            btnprintPDF.setClickable(false);
            return;
        }
        if (model.getSubmitToServer() == null || model.getSubmitToServer().isEmpty() || model.getSubmitToServer().equals("0")) {
        } else {
            return;
        }
        if (rdGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(activity, "Please select format", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Without an intimation number, no PDF is made here. The async task fetches the
            // number, saves it and then generates the PDF itself in onPostExecute.
            if (model.getIntimationNo() == null || model.getIntimationNo().isEmpty()) {
                new AsyncGetIntimationData().execute();
                return;
            }
            int radioBtn = rdGroup.getCheckedRadioButtonId();
            if (radioBtn == -1) {
            } else {
                radioPDFButton =  root.findViewById(radioBtn);
                setBtnprintPDFDisable();
                // The generator is chosen by a substring of the checked button's label, so the
                // layout labels must keep these phrases.
                if (radioPDFButton.getText().toString().contains("Old Format")) {
                    new PDFGeneration_OldFormat(activity, jobID, btnprintPDF).show();
                } else if (radioPDFButton.getText().toString().contains("Non-MCGM Format")) {
                    new PDFGeneration_NonMCGM(activity, jobID, btnprintPDF).show();
                } else if (radioPDFButton.getText().toString().contains("New Format")) {
                    new PDFGeneration_NewFormat(activity, jobID, btnprintPDF).show();
                }
            }
        }
    }

    private static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    /**
     * Repeats the fault check from generatePDF, but it only warns and makes the button unclickable
     * without returning a result.
     */
    private void checkFaultDrawn() {
        try {
            if (model.getDrawfault() == null || model.getDrawfault().isEmpty()) {
                Toast.makeText(activity, "Please draw fault before generate PDF", Toast.LENGTH_SHORT).show();
                btnprintPDF.setClickable(false);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Runs the intimation-number SOAP call off the main thread and continues PDF generation on the
     * main thread. As a non-static inner class, it reads the fragment's model, views and dbHelper
     * directly.
     */
    public class AsyncGetIntimationData extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Passes on the raw reply, null when no envelope came back, or "error" after an
            // exception. onPostExecute decides what each of these means.
            String res = getIntimationData();
            if (res == null) {
                return res;
            } else if (res.equalsIgnoreCase("false") || res.equalsIgnoreCase("error")) {

            }
            return res;
        }


        private String getIntimationData() {
            // Sends the job's department, zone and payroll number, the unit translated through the
            // unit master, and the shared token.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_GETINTIMATIONNO);
            request.addProperty("dept", modelJobData.getDepartment());
            request.addProperty("zone", modelJobData.getZone());
            request.addProperty("unit", dbHelper.getUnitfromUnitMaster(modelJobData.getUnit()));
            request.addProperty("payroll_no", modelJobData.getPayrollno());
            request.addProperty("token", Global.token);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            // The auth header uses index 52 of the decrypted username and credential string
            // arrays, so both arrays must hold at least 53 entries.
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server base address is stored encrypted in preferences and decrypted on every
            // call, and the service path is appended to it.
            String url = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
            String retVal = "";
            try {
                soapEnvelope =
                        NetworkHelper.call(activity, request, soapEnvelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                // A null envelope from NetworkHelper is returned as null, which is distinct from
                // the "error" returned after an exception.
                if (soapEnvelope == null)
                    return null;
                SoapPrimitive primitiveResponse = (SoapPrimitive) soapEnvelope.getResponse();
                retVal = primitiveResponse.toString();
            } catch (Exception e) {
                SoapFault response = soapEnvelope.bodyIn instanceof SoapFault ? (SoapFault) soapEnvelope.bodyIn : null;
                retVal = "error";
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            try {
                // Any reply other than null, "false" or "error" (ignoring case) is taken as the
                // number. It is written to the model and the database before the PDF is generated,
                // so a later press skips the fetch.
                if (res != null && !res.equalsIgnoreCase("false") && !res.equalsIgnoreCase("error")) {
                    hashMap.put("INTIMATIONNO", res);
                    model.setIntimationNo(res);
                    dbHelper.updateData(hashMap, jobID,false);
                    int radioBtn = rdGroup.getCheckedRadioButtonId();
                    radioPDFButton = (RadioButton) root.findViewById(radioBtn);
                    setBtnprintPDFDisable();
                    // Here the label must equal a layout name exactly, unlike the substring match
                    // in generatePDF.
                    if (radioPDFButton.getText().equals("Old Format")) {
                        new PDFGeneration_OldFormat(activity, jobID, btnprintPDF).show();
                    } else if (radioPDFButton.getText().equals("Non-MCGM Format")) {
                        new PDFGeneration_NonMCGM(activity, jobID, btnprintPDF).show();
                    } else if (radioPDFButton.getText().equals("New Format")) {
                        new PDFGeneration_NewFormat(activity, jobID, btnprintPDF).show();
                    }
                } else {
                    Toast.makeText(activity, "Intimation No not found.Please Try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Submits job data in the background while Utils shows a progress animation. The first
     * argument passed to execute is the JSON string.
     */
    public class submitOrderAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.startAnim();
        }

        @Override
        protected String doInBackground(String... strings) {
            return submitOrder(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Utils.stopAnim();
                // Only a reply of "true" updates the job, setting SUBMIT_FLAG to '0' for this
                // JOBNO. Any other non-null reply, including "Error", shows a failure message, and
                // a null reply shows nothing.
                if (result != null) {
                    if (result.equalsIgnoreCase("true")) {
                        dbHelper.getOrdersDB().execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_FLAG = '0' where JOBNO=?", new Object[]{jobID});
                        Toast.makeText(activity, "Successfully Created Intimation against the given JOB", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Failure in creating Intimation please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds the insert request from the JSON, the token and the payroll number, using the same
     * header and server address lookup as the intimation call. Returns the reply text, null if no
     * envelope came back, or "Error" on any exception.
     */
    public String submitOrder(String jsonArray) {
        try {
            final String METHOD_NAME = "EASEGIS_ROWAPP_InsertDataintoDB";

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            request.addProperty("jsonString", jsonArray);
            request.addProperty("token", Global.token);
            request.addProperty("payroll_no", modelJobData.getPayrollno());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String url = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
            soapEnvelope =
                    NetworkHelper.call(activity, request, soapEnvelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            if (soapEnvelope == null)
                return null;
            SoapPrimitive primitiveResponse = (SoapPrimitive) soapEnvelope.getResponse();
            return primitiveResponse.toString();
        } catch (Exception e) {
            return "Error";
        }
    }

    /**
     * Reads the string-array resource into a new mutable list on each call. Callers decrypt the
     * selected entry before using it.
     */
    public ArrayList<String> getServiceUsername() {
        String[] servicename = activity.getResources().getStringArray(R.array.service_username);
        ArrayList<String> servicenamelist = new ArrayList<String>(Arrays.asList(servicename));
        return servicenamelist;
    }

    public ArrayList<String> getServiceCredential() {
        String[] servicePass = activity.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> servicePasslist = new ArrayList<String>(Arrays.asList(servicePass));
        return servicePasslist;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time this page becomes visible, detaching and reattaching rebuilds the view, so
        // onCreateView reloads the records and resets the layout options. It calls
        // getFragmentManager directly, so the fragment must already be added.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentManager fManager = getFragmentManager();
            FragmentTransaction ft = fManager.beginTransaction();
            ft.detach(FragmentSubmitDetails.this).attach(FragmentSubmitDetails.this).commitAllowingStateLoss();
        }
    }
}
