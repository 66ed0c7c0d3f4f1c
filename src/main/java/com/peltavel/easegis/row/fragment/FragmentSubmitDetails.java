/*
 * Lets the user pick a PDF layout for the current job and produce that PDF once every tab of the
 * job's record is saved, first fetching an intimation number from a SOAP web service when the
 * record has none. onAttach takes the job ID from the hosting MainActivity, onCreateView loads the
 * row and job records through DBHelper and shows only the layout choices that fit the job's
 * agency, and the print button goes through a storage-permission check into generatePDF.
 * generatePDF either starts the chosen PDF generator at once or runs AsyncGetIntimationData, whose
 * onPostExecute saves the fetched number and then starts the same generator. Both SOAP calls build
 * their authentication header from decrypted resource-array entries and post to a server address
 * decrypted from shared preferences.
 */
package com.peltavel.easegis.row.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row.Utility.Global;
import com.peltavel.easegis.row.Utility.PDFGeneration_NewFormat;
import com.peltavel.easegis.row.Utility.PDFGeneration_NonMCGM;
import com.peltavel.easegis.row.Utility.PDFGeneration_OldFormat;
import com.peltavel.easegis.row.Utility.Utils;
import com.peltavel.easegis.row.activity.MainActivity;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FragmentSubmitDetails extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    View root;
    private MainActivity activity;
    private Button btnprintPDF;
    private RadioGroup rdGroup;
    private RadioButton rdbOldFormat, radioPDFButton, rdbNon_mcgmFormat,rdbNewFormat;
    /**
     * Set in onAttach, which runs before onCreateView, so the DBHelper queries there can already
     * use it.
     */
    private String jobID;
    public DBHelper dbHelper;
    private RowModel model;
    private RowModel modelJobData;
    private Encryption encryption;
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    /**
     * Reused across fetches; only the INTIMATIONNO key is ever put, and the map is passed whole to
     * dbHelper.updateData.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    private String METHOD_NAME_GETINTIMATIONNO = "ROWAPP_GetIntimationno";

    public FragmentSubmitDetails() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_submit_rowdetails, container, false);

        initViews(root);
        initListeners();

        // Needed before any SOAP call, since both the service credentials and the stored server
        // address are decrypted with it.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = activity.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        dbHelper = new DBHelper(activity);
        // model carries the five tab-saved flags, the drawn fault, the submission status, the
        // agency and the intimation number; modelJobData carries the department, zone, unit and
        // payroll number sent to the web service.
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        // Any exception here, such as a null record or agency description, is swallowed and leaves
        // the radio buttons as the layout set them.
        try {

            String t = dbHelper.getAgencyDescripfromID(model.getAgencyname());
            // An MCGM agency is offered the Old and New formats. Any other agency sees only
            // Non-MCGM, which is pre-checked so generatePDF's "select format" check passes without
            // a tap.
            if (t.equalsIgnoreCase("MCGM"))
            {
                rdbNon_mcgmFormat.setVisibility(View.GONE);
                rdbNewFormat.setVisibility(View.VISIBLE);
                rdbOldFormat.setVisibility(View.VISIBLE);

            }
            else
            {
                rdbNewFormat.setVisibility(View.GONE);
                rdbOldFormat.setVisibility(View.GONE);
                rdbNon_mcgmFormat.setVisibility(View.VISIBLE);
                rdbNon_mcgmFormat.setChecked(true);

            }

        }catch (Exception u){}
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) context;
        jobID = activity.getJOBID();
    }

    private void initViews(View v) {
        btnprintPDF = v.findViewById(R.id.btnPrintPDF);

        rdGroup = v.findViewById(R.id.radioGroup);

        rdbOldFormat = v.findViewById(R.id.rdbOldFormat);
        rdbNon_mcgmFormat = v.findViewById(R.id.rdbNonMcGMFormat);
        rdbNewFormat=v.findViewById(R.id.rdbNewFormat);

        // Starts with nothing selected, so getCheckedRadioButtonId returns -1 until the user picks
        // a format or the non-MCGM branch checks one.
        rdGroup.clearCheck();
    }

    private void initListeners() {
        btnprintPDF.setOnClickListener(this);
        rdGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrintPDF:

                checkForStoragePermission(v);
                break;
        }
    }
    /**
     * Greys out and disables the print button just before a generator starts; the same button is
     * handed to each generator. Exceptions, such as getResources failing on a detached fragment,
     * are ignored.
     */
    public void setBtnprintPDFDisable()
    {
        try {
            btnprintPDF.setBackground(getResources().getDrawable(R.drawable.button_border));
            btnprintPDF.setTextColor(getResources().getColor(R.color.light_gray));
            btnprintPDF.setClickable(false);
            btnprintPDF.setEnabled(false);
        }catch (Exception e)
        {}
    }
    /**
     * Only READ_EXTERNAL_STORAGE is checked, but both read and write are requested, with code
     * 42435, which onRequestPermissionsResult matches. The explanatory dialog appears only when
     * Android reports that a rationale should be shown, and the request is sent when it is
     * dismissed.
     */
    private void checkForStoragePermission(View v) {

        //If permission is granted, generate the PDF right away
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            generatePDF();
        else {
            //Permission is not granted yet: explain if needed, then ask for it

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                new AlertDialog.Builder(activity)
                        .setMessage("Please allow storage permission from device settings to add images.")
                        .setNeutralButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        42435);
                            }
                        }).show();
            else
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        42435);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // clearCheck reports id -1, and findViewById(-1) returns null, so that event is skipped.
        RadioButton radioButton = root.findViewById(id);
        if (radioButton != null) {
            if (id > -1) {
                try {
                   // Keeps the selection consistent with the agency: MCGM unchecks Non-MCGM, and
                   // any other agency forces Non-MCGM on and the other two off. Re-checking a
                   // button that is already checked fires no new event, so the nested calls
                   // settle.
                   String t = dbHelper.getAgencyDescripfromID(model.getAgencyname());
                    if (t.equalsIgnoreCase("MCGM"))
                        rdbNon_mcgmFormat.setChecked(false);
                    else
                    {
                        rdbNon_mcgmFormat.setChecked(true);
                        rdbNewFormat.setChecked(false);
                        rdbOldFormat.setChecked(false);
                    }
                }catch (Exception k){}
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 42435) {

            // grantResults[0] is the read permission, the first one requested; an empty array
            // means the request was cancelled and is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                generatePDF();
            } else {
                //Displaying a toast if permission is not granted
                Toast.makeText(activity, "Storage permission is required", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks run in a fixed order: all five tab flags must equal "1" (otherwise the "save data"
     * dialog), then a fault must be drawn, then the record must not be submitted, then a format
     * must be chosen, and only then is the intimation number looked at. A submit flag that is
     * null, empty or "0" lets generation go on, while "1" stops it silently.
     */
    private void generatePDF() {
        if (model.getTab1_details().equals("1")
                && model.getTab2Surface().equals("1")
                && model.getTab3Excavation().equals("1")
                && model.getTab4Trench().equals("1")
                && model.getTab5Engineer().equals("1")) {
            if (model.getDrawfault() == null || model.getDrawfault().isEmpty()){
                Toast.makeText(activity, "Please draw fault before generate PDF", Toast.LENGTH_SHORT).show();
                btnprintPDF.setClickable(false);
            }
            else if (model.getSubmitToServer() != null && !model.getSubmitToServer().isEmpty() && !model.getSubmitToServer().equals("0")) {
              // Already submitted to the server: nothing to generate
            } else if (rdGroup.getCheckedRadioButtonId() == -1) {

                Toast.makeText(activity, "Please select format", Toast.LENGTH_SHORT).show();
            } else {
                // With a stored intimation number the PDF starts at once. Without one, the number
                // is fetched first and the PDF is started from
                // AsyncGetIntimationData.onPostExecute.
                if (model.getIntimationNo() != null && !model.getIntimationNo().isEmpty()) {
                    int id = rdGroup.getCheckedRadioButtonId();
                    if (id != -1) {
                        RadioButton button = root.findViewById(id);
                        setBtnprintPDFDisable();
                        // The generator is chosen by matching the selected button's label text, so
                        // renaming a label in the layout changes which branch runs. "Non-MCGM
                        // Format" does not contain "New Format", so the checks do not overlap.
                        if (button.getText().toString().contains("Old Format")) {
                            new PDFGeneration_OldFormat(activity,jobID,btnprintPDF).show();
                        }

                        else if (button.getText().toString().contains("Non-MCGM Format")) {
                                new PDFGeneration_NonMCGM(activity, jobID,btnprintPDF).show();

                        }
                        else if (button.getText().toString().contains("New Format")) {
                            new PDFGeneration_NewFormat(activity, jobID,btnprintPDF).show();

                        }

                    }

                } else {
                    // Runs the web service call off the main thread; generatePDF returns at once
                    // and the PDF follows only if a usable number comes back.
                    new AsyncGetIntimationData().execute();
                }
            }

        } else {
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setMessage("Please save data in all tabs")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (di, i) -> {
                        di.dismiss();
                    })
                    .setIcon(R.drawable.ic_error_black_24dp)

                    .show();
        }
    }
    private void checkFaultDrawn() {
        try {
            if (model.getDrawfault() == null || model.getDrawfault().isEmpty()){
                Toast.makeText(activity, "Please draw fault before generate PDF", Toast.LENGTH_SHORT).show();
                btnprintPDF.setClickable(false);
            }

        }catch (Exception e)
        {

        }
    }

    public class AsyncGetIntimationData extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Passes the raw result through, including null, "false" and "error"; onPostExecute
            // decides what counts as failure.
            String intimationNo = getIntimationData();

            if (intimationNo != null) {
                if (!intimationNo.equalsIgnoreCase("false") && !intimationNo.equalsIgnoreCase("error"))
                {
                }


                return intimationNo;

            } else
                return intimationNo;
        }

        /**
         * Sends dept, zone, payroll_no, the shared Global.token and a unit value looked up by
         * DBHelper from the job's unit. Returns null when NetworkHelper.call gives no envelope,
         * "error" when the call or response cast throws, and otherwise the response text.
         */
        private String getIntimationData() {
            String intimationNo;

            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_GETINTIMATIONNO);

            request.addProperty("dept", modelJobData.getDepartment());
            request.addProperty("zone", modelJobData.getZone());
            request.addProperty("unit", dbHelper.getUnitfromUnitMaster(modelJobData.getUnit()));
            request.addProperty("payroll_no", modelJobData.getPayrollno());
            request.addProperty("token", Global.token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] headerEl = new Element[1];
            // The header's user name and credential are entry 52 of the service_username and
            // service_pass resource arrays, each decrypted.
            headerEl[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            envelope.headerOut = headerEl;
            //SharedPref
            SharedPreferences ServerIP_LogPref = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is stored encrypted under "server_ip" in "serverip_log" and is
            // decrypted before the service path is appended.
            String serverIP = ServerIP_LogPref.getString("server_ip", "");
            serverIP = encryption.decryptOrNull(serverIP);

            try {
                envelope = NetworkHelper.call(activity, request, envelope, serverIP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope == null) return null;
                intimationNo = ((SoapPrimitive) envelope.getResponse()).toString();
            } catch (final Exception x) {
                SoapFault fault = envelope.bodyIn instanceof SoapFault ? (SoapFault) envelope.bodyIn : null;
                intimationNo   = "error";
            }
            return intimationNo;
        }

        @Override
        protected void onPostExecute(String intimationNo) {
            super.onPostExecute(intimationNo);
            try {
                // null, "false" and "error" mean failure. Any other value is taken as the intimation
                // number.
                if (intimationNo != null && !intimationNo.equalsIgnoreCase("false") && !intimationNo.equalsIgnoreCase("error")) {
                    // Saving the number to both the database and the in-memory model lets the next
                    // generatePDF call skip the fetch and start the generator directly.
                    hashMap.put("INTIMATIONNO", intimationNo);
                    model.setIntimationNo(intimationNo);
                    dbHelper.updateData(hashMap, jobID, false);
                    int id = rdGroup.getCheckedRadioButtonId();
                    // Reads the selection again after the fetch, so a format picked while the
                    // request ran is the one used.
                    RadioButton button = root.findViewById(id);
                    setBtnprintPDFDisable();
                    if (button.getText().equals("Old Format"))
                    {

                        new PDFGeneration_OldFormat(activity, jobID,btnprintPDF).show();}

                    else if (button.getText().equals("Non-MCGM Format"))
                    {
                        new PDFGeneration_NonMCGM(activity, jobID,btnprintPDF).show();
                    }
                    else if (button.getText().equals("New Format"))
                    {
                        new PDFGeneration_NewFormat(activity, jobID,btnprintPDF).show();
                    }

                } else
                    Toast.makeText(activity, "Intimation No not found.Please Try again", Toast.LENGTH_SHORT).show();
            } catch (Exception k) {

            }

        }
    }

    /**
     * Posts jsonString with the token and payroll number to the ROWAPP_InsertDataintoDB method,
     * using the same header and server address as the intimation fetch. Returns the response text,
     * null when NetworkHelper.call gives no envelope, or "Error" on any exception.
     */
    public String submitOrder(String jsonString) {
        try {
            SoapObject Request = new SoapObject("http://tempuri.org/", "ROWAPP_InsertDataintoDB");
            Request.addProperty("jsonString", jsonString);
            Request.addProperty("token", Global.token);
            Request.addProperty("payroll_no", modelJobData.getPayrollno());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            Element[] headerEl = new Element[1];
            headerEl[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            soapEnvelope.headerOut = headerEl;

            //SharedPref
            SharedPreferences ServerIP_LogPref = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String serverIP = ServerIP_LogPref.getString("server_ip", "");
            serverIP = encryption.decryptOrNull(serverIP);


            soapEnvelope = NetworkHelper.call(activity, Request, soapEnvelope, serverIP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            if (soapEnvelope == null) return null;
            SoapPrimitive resultString = (SoapPrimitive) soapEnvelope.getResponse();

            return resultString.toString();

        } catch (Exception e) {
        }
        return "Error";
    }

    public class submitOrderAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading animation brackets the call; onPostExecute stops it before it looks at
            // the result.
            Utils.startAnim();
        }


        @Override
        protected String doInBackground(String... params) {
            return submitOrder(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {

            try {

                Utils.stopAnim();
                // Only the exact reply "true", in any case, counts as success; null shows nothing,
                // and "Error" or any other text shows the failure toast.
                if (s != null) {
                    if (s.equalsIgnoreCase("true")) {
                        String JobNo = jobID;
                        SQLiteDatabase db = dbHelper.getOrdersDB();

                        // On success the job's row in ROW_INTIMATION_DETAILS gets SUBMIT_FLAG '0',
                        // written directly through the database from dbHelper.getOrdersDB.
                        db.execSQL("update ROW_INTIMATION_DETAILS set SUBMIT_FLAG = '0' where JOBNO=?", new Object[]{JobNo});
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
     * Copies the service_username resource array into a new ArrayList on every call; the cast
     * holds because the list is built as an ArrayList.
     */
    public ArrayList<String> getServiceUsername() {
        String[] arrayUserName = activity.getResources().getStringArray(R.array.service_username);
        final List<String> userNameList = new ArrayList<String>(Arrays.asList(arrayUserName));
        return (ArrayList<String>) userNameList;
    }

    /**
     * Same as getServiceUsername but for the service_pass array; the two are read at the same
     * index to form one header.
     */
    public ArrayList<String> getServiceCredential() {
        String[] arrayPassword = activity.getResources().getStringArray(R.array.service_pass);
        final List<String> passwordList = new ArrayList<String>(Arrays.asList(arrayPassword));
        return (ArrayList<String>) passwordList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and re-attaching rebuilds the view, so onCreateView reloads both records
            // from DBHelper each time the fragment is marked visible. commitAllowingStateLoss lets
            // this run even after state has been saved.
            getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }
}
