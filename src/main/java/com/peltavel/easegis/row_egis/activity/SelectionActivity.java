/*
 * Drives the ROW job selection screen, where the user picks a capex or customer job search and
 * opens JobsListingActivity with the chosen filters. On start, init restores the session token and
 * payroll number from preferences and fills the date labels. It then runs AsyncMasterTables, which
 * fetches master tables over SOAP, stores each row through DBHelper and fills the job type, zone
 * and zone code spinners from the database. The submit button runs validateForm, which chooses
 * between a project-number search and a filtered search and sends the spinner IDs and dates as
 * intent extras.
 */
package com.peltavel.easegis.row_egis.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.databinding.ActivityRowSelectionBinding;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.MasterModel;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

//*********************** Page Job selection (For ROW) *************************//
public class SelectionActivity extends AppCompatActivity {

    ActivityRowSelectionBinding binding;
    String myFormat = "dd/MM/yyyy";
    /**
     * Both date labels are written and read in this dd/MM/yyyy form, and these strings are passed
     * unchanged as the fromDate and toDate extras.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    /**
     * Both calendars start at construction time and keep that time of day, because selectDate only
     * replaces year, month and day; comparisons between them therefore use full milliseconds.
     */
    final Calendar myCalendarFrom = Calendar.getInstance();
    final Calendar myCalendarTo = Calendar.getInstance();
    ArrayList<String> capexJobTyp = new ArrayList<>();
    ArrayList<String> customerJobType = new ArrayList<>();
    /**
     * Starts empty and is replaced by the database list in onPostExecute; the job name listener
     * filters whatever this holds at the time it fires.
     */
    List<MasterModel> jobTypeModels = new ArrayList<>();
    List<MasterModel> zoneDeptModels = new ArrayList<>();
    List<MasterModel> zoneCodeModels = new ArrayList<>();
    DBHelper dbHelper;
    ArrayAdapter<MasterModel> adapter;
    ArrayAdapter<MasterModel> adapterZone;
    ArrayAdapter<MasterModel> adapterZoneCode;
    ProgressDialog pdialog;
    String payrollNo, pretoken;
    Encryption encryption;
    /**
     * SOAP method name used by getAllMasters to request every master table in one call.
     */
    private String METHOD_NAME_GETALLMASTERS = "EASEGIS_ROWAPP_Get_Master_Tables";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set before init, since init reads and wires views
        // through it.
        binding = ActivityRowSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    /**
     * Sets up session values, date labels and listeners, and starts the master download; runs once
     * from onCreate.
     */
    public void init() {
        getSupportActionBar().setTitle("Job Selection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sp = getSharedPreferences("session_log", MODE_PRIVATE);
        SharedPreferences spt = getSharedPreferences("User_Log", MODE_PRIVATE);
        // This instance decrypts the stored session token, payroll number and server address, and
        // later the web service credentials in getAllMasters.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        pretoken = encryption.decryptOrNull(sp.getString("session_token", ""));
        payrollNo = encryption.decryptOrNull(spt.getString("Payroll_no", ""));
        // Both labels start with today's date, so a fresh screen passes the empty-date checks in
        // validateForm without any picking.
        binding.tvSelectFromDate.setText(sdf.format(myCalendarFrom.getTime()));
        binding.tvSelectToDate.setText(sdf.format(myCalendarTo.getTime()));
        dbHelper = new DBHelper(SelectionActivity.this);

        setJobType();

        // The download is started before the listeners below are attached; the spinners are filled
        // only when the task's onPostExecute runs on the UI thread.
        new AsyncMasterTables().execute();

        binding.btSubmit.setOnClickListener(v -> {
            validateForm();
        });

        binding.tvSelectFromDate.setOnClickListener(v -> selectDate("fromDate"));
        binding.tvSelectToDate.setOnClickListener(v -> selectDate("toDate"));
        // Switching radio buttons swaps which input group is visible; validateForm reads the same
        // checked ID to choose the search path.
        binding.rgProjectSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbEnterProj:
                        binding.groupProjectList.setVisibility(View.GONE);
                        binding.groupEnterProject.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbProjList:
                        binding.groupEnterProject.setVisibility(View.GONE);
                        binding.groupProjectList.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Each job name change rebuilds the type-of-job adapter from jobTypeModels, keeping only
        // rows whose activity type matches capex or customer, ignoring case.
        binding.spJobName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getSelectedItem().equals("Capex Job")) {
                    List<MasterModel> list = (List<MasterModel>) jobTypeModels.stream().filter(it -> it.getActivity_type().equalsIgnoreCase("capex")).collect(Collectors.toList());
                    // A placeholder row is put first so the spinner opens on "Select";
                    // validateForm refuses to continue while it stays chosen. Before the master
                    // task finishes, jobTypeModels is empty and this placeholder is the only row.
                    list.add(0, new MasterModel("00", "Select", "--"));
                    adapter = new ArrayAdapter<MasterModel>(getApplicationContext(), R.layout.simple_dropdown_item_1line_custom, list);
                } else {
                    List<MasterModel> list = (List<MasterModel>) jobTypeModels.stream().filter(it -> it.getActivity_type().equalsIgnoreCase("customer")).collect(Collectors.toList());
                    list.add(0, new MasterModel("00", "Select", "--"));
                    adapter = new ArrayAdapter<MasterModel>(getApplicationContext(), R.layout.simple_dropdown_item_1line_custom, list);
                }
                binding.spTypeOfJob.setAdapter(adapter);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Builds a MainActivity intent whose every extra is passed through encryptText. If any
     * encryption throws, the exception is only logged and the activity still starts, carrying only
     * the extras added before the failure.
     */
    public void openRowActivity(){
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        try {
            intent.putExtra("intimationNo",encryptText(""));
            intent.putExtra("orderNo",encryptText("200000284308"));
            intent.putExtra("payroll_no",encryptText(payrollNo));
            intent.putExtra("dept",encryptText("LTM"));
            intent.putExtra("zone",encryptText("1000"));
            intent.putExtra("notificationNo",encryptText("002001530993"));
            intent.putExtra("funLoc",encryptText("1S-MH-MU-ZNT-CL10-6966"));
            intent.putExtra("pillar",encryptText(""));
            intent.putExtra("complaintNo",encryptText("479170719"));
            intent.putExtra("unit",encryptText("6063"));
            intent.putExtra("groupCode",encryptText("MD-MTRTN"));
            intent.putExtra("token",encryptText(pretoken));
            intent.putExtra("multiple_intimation_flag",encryptText("0"));
        } catch (NoSuchPaddingException | IllegalBlockSizeException | UnsupportedEncodingException |
                 InvalidKeyException | NoSuchAlgorithmException | BadPaddingException |
                 InvalidAlgorithmParameterException e) {
            Log.d("TAG", "openRowActivity: "+e.getMessage());
        }
        startActivity(intent);
    }

    /**
     * Encrypts the text with AESCrypto1 using the crypto_key_wms string resource as the key; any
     * crypto or encoding exception goes to the caller.
     */
    public String encryptText(String orderNo) throws NoSuchPaddingException, UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        orderNo = AESCrypto1.encrypt(orderNo, getString(R.string.crypto_key_wms));
        return orderNo;
    }

    /**
     * Opens a date picker for the from date or the to date; whichDate must be "fromDate" to change
     * the from date, and any other value changes the to date.
     */
    public void selectDate(String whichDate) {

        // One second before now is used as the picker's maximum, so only today or earlier dates
        // can be chosen.
        long now = System.currentTimeMillis() - 1000;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int yearLoc, int monthOfYear, int dayOfMonth) {

                // The picker always opens on today's date, not on the date currently held in
                // either calendar.
                if (Objects.equals(whichDate, "fromDate")) {
                    myCalendarFrom.set(Calendar.YEAR, yearLoc);
                    myCalendarFrom.set(Calendar.MONTH, monthOfYear);
                    myCalendarFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // If the new from date is later than the to date, the to date text is cleared.
                    // validateForm then blocks submission until a to date is picked again. Picking
                    // a to date runs the same check.
                    if (myCalendarFrom.getTimeInMillis() > myCalendarTo.getTimeInMillis()) {
                        Toast.makeText(getApplicationContext(), "To date must be greater than from date", Toast.LENGTH_LONG).show();
                        binding.tvSelectToDate.setText("");
                    }
                    binding.tvSelectFromDate.setText(sdf.format(myCalendarFrom.getTime()));
                } else {
                    myCalendarTo.set(Calendar.YEAR, yearLoc);
                    myCalendarTo.set(Calendar.MONTH, monthOfYear);
                    myCalendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat2 = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat2, Locale.US);
                    binding.tvSelectToDate.setText(sdf.format(myCalendarTo.getTime()));
                    // Because myCalendarFrom is created just before myCalendarTo, picking the same
                    // day for both leaves from no later than to and passes; picking a to date of
                    // 09/03 when from is 10/03 shows the toast and clears the label.
                    if (myCalendarFrom.getTimeInMillis() > myCalendarTo.getTimeInMillis()) {
                        Toast.makeText(getApplicationContext(), "To date must be greater than from date", Toast.LENGTH_LONG).show();
                        binding.tvSelectToDate.setText("");
                    }
                }
            }
        }, year, month, day);

        datePickerDialog.getDatePicker().setMaxDate(now);
        datePickerDialog.show();
    }

    /**
     * Only checks the fields the active radio mode needs, shows the first failing check as a toast
     * and stops; nothing is opened unless every check passes.
     */
    private void validateForm() {
        if (binding.rgProjectSelection.getCheckedRadioButtonId() == R.id.rbEnterProj) {
            String enteredProjectNo = binding.etEnterProjectNo.getText().toString();
            if (enteredProjectNo.isEmpty()) {
                Toast.makeText(SelectionActivity.this, "Please enter project no", Toast.LENGTH_LONG).show();
            } else if (binding.spJobName.getSelectedItem().equals("Capex Job")) {
                openCapexJob("", "", "", "", enteredProjectNo);
            } else {
                openCustomerJob("", "", "", "", enteredProjectNo);
            }
        } else {
            // The spinner values are taken as strings; a value equal to "Select" means no choice
            // was made.
            String typeOfJob = binding.spTypeOfJob.getSelectedItem().toString();
            String selectedZone = binding.spZone.getSelectedItem().toString();
            String fromDate = binding.tvSelectFromDate.getText().toString();
            String toDate = binding.tvSelectToDate.getText().toString();

            if (typeOfJob.equals("Select")) {
                Toast.makeText(SelectionActivity.this, "Select type of job", Toast.LENGTH_LONG).show();
            } else if (selectedZone.equals("Select")) {
                Toast.makeText(SelectionActivity.this, "Select zone", Toast.LENGTH_LONG).show();
            } else if (fromDate.isEmpty()) {
                Toast.makeText(SelectionActivity.this, "Select from date", Toast.LENGTH_LONG).show();
            } else if (toDate.isEmpty()) {
                Toast.makeText(SelectionActivity.this, "Select to date", Toast.LENGTH_LONG).show();
            } else {
                if (binding.spJobName.getSelectedItem().equals("Capex Job")) {
                    openCapexJob(fromDate, toDate, typeOfJob, selectedZone, "");
                } else {
                    openCustomerJob(fromDate, toDate, typeOfJob, selectedZone, "");
                }
            }

        }
    }

    //method to populate list of type of job
    private void setJobType() {
        capexJobTyp.add("Select");
        capexJobTyp.add("B (SYSTEM MODERNIZATION/11kV NETWORK )");
        capexJobTyp.add("H (STRENGTHENING)");
        capexJobTyp.add("I (INFORMATION TECHNOLOGY)");
        capexJobTyp.add("L (LT NETWORK MAINS)");
        capexJobTyp.add("R (33–22kV RECEIVING STATION)");
        capexJobTyp.add("S (STREET LIGHTING)");

        customerJobType.add("Select");
        customerJobType.add("SC");
        customerJobType.add("NS");
        customerJobType.add("EV");
        customerJobType.add("CS");
        customerJobType.add("SR");
        customerJobType.add("SQ");
        customerJobType.add("SH");
    }

    //open capex job list activity
    void openCapexJob(String fromDate, String toDate, String typeOfJob, String selectedZone, String projectNo) {
        Intent intent = new Intent(this, JobsListingActivity.class);
        intent.putExtra("IsCapexJob", true);

        intent.putExtra("fromDate", fromDate);
        intent.putExtra("toDate", toDate);
        // The typeOfJob and selectedZone extras come from the IDs of the MasterModel items
        // currently selected, so both spinners must hold MasterModel items before either open
        // method runs.
        intent.putExtra("typeOfJob", ((MasterModel) binding.spTypeOfJob.getSelectedItem()).getId());
        intent.putExtra("selectedZone", ((MasterModel) binding.spZone.getSelectedItem()).getId());
        intent.putExtra("projectNo", projectNo);

        // For capex jobs, job_flag is 2 when a project number was entered and 1 for a filtered
        // search.
        intent.putExtra("job_flag", !projectNo.isEmpty() ? 2 : 1);
        startActivity(intent);
    }

    //open customer job list activity
    void openCustomerJob(String fromDate, String toDate, String typeOfJob, String selectedZone, String projectNo) {
        Intent intent = new Intent(this, JobsListingActivity.class);
        intent.putExtra("IsCapexJob", false);

        intent.putExtra("fromDate", fromDate);
        intent.putExtra("toDate", toDate);
        intent.putExtra("typeOfJob", ((MasterModel) binding.spTypeOfJob.getSelectedItem()).getId());
        intent.putExtra("selectedZone", ((MasterModel) binding.spZone.getSelectedItem()).getId());
        intent.putExtra("projectNo", projectNo);

        // For customer jobs, job_flag is 3 for a filtered search and 4 when a project number was
        // entered, so together the two methods use four distinct values.
        intent.putExtra("job_flag", projectNo.isEmpty() ? 3 : 4);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Downloads the master tables off the UI thread, then fills the spinners from the database on
     * the UI thread.
     */
    private class AsyncMasterTables extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user; it stays until onPostExecute closes it.
            pdialog = new ProgressDialog(SelectionActivity.this);
            pdialog.setMessage(getResources().getString(R.string.dialog_text));
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // A null from getAllMasters means NetworkHelper returned no envelope; it reaches
            // onPostExecute as null.
            String response = getAllMasters();
            if (response == null) {
                return null;
            }
            try {
                if (!response.equalsIgnoreCase("false") && !response.equalsIgnoreCase("error")) {
                    if (response.isEmpty()) {
                    }
                }
            } catch (Exception e) {

            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed whatever the result, including null and "false".
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                if ("error".equals(result)) {
                    Toast.makeText(SelectionActivity.this, "Failed to download master data", Toast.LENGTH_LONG).show();
                }

                // The spinners are always filled from DBHelper whatever the download result, so
                // after a failure the user still sees whatever the database returns; only "error"
                // also shows a toast.
                jobTypeModels = dbHelper.getJobTypeList();
                // This matches the job name listener's capex filter, so the type spinner starts
                // with capex types and the placeholder first.
                List<MasterModel> list = (List<MasterModel>) jobTypeModels.stream().filter(it -> it.getActivity_type().equalsIgnoreCase("capex")).collect(Collectors.toList());
                list.add(0, new MasterModel("00", "Select", "--"));
                adapter = new ArrayAdapter<MasterModel>(getApplicationContext(), R.layout.simple_dropdown_item_1line_custom, list);
                binding.spTypeOfJob.setAdapter(adapter);

                zoneDeptModels = dbHelper.getZoneList();

                adapterZone = new ArrayAdapter<MasterModel>(getApplicationContext(), R.layout.simple_dropdown_item_1line_custom, zoneDeptModels);
                binding.spZone.setAdapter(adapterZone);

                // Zone and zone code lists are shown exactly as DBHelper returns them, with no
                // placeholder row added.
                zoneCodeModels = dbHelper.getZoneCodeList();
                adapterZoneCode = new ArrayAdapter<MasterModel>(getApplicationContext(), R.layout.simple_dropdown_item_1line_custom, zoneCodeModels);
                binding.spZoneCode.setAdapter(adapterZoneCode);
                binding.spZoneCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        MasterModel model = (MasterModel) parent.getSelectedItem();
                        for (int i = 0; i < zoneDeptModels.size(); i++) {
                            // Uses the first two characters of the selected zone code's ID, so
                            // that ID must have at least two characters. Every zone whose ID
                            // starts with them is selected in turn, so with several matches the
                            // last one wins; for example a code ID "AB12" selects the last zone
                            // starting with "AB".
                            String splt = model.getId().substring(0, 2);
                            if (zoneDeptModels.get(i).getId().startsWith(splt)) {
                                binding.spZone.setSelection(i);
                                // After a match, the zone spinner is disabled, so the zone then
                                // follows the zone code; nothing in this class enables it again.
                                binding.spZone.setEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null when no envelope comes back, "false" when the result holds no data, "true"
         * after every row has been passed to DBHelper, and "error" on any exception while calling
         * or parsing.
         */
        private String getAllMasters() {
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_GETALLMASTERS);
            request.addProperty("payroll_no", payrollNo);
            request.addProperty("token", pretoken);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The auth header uses the decrypted entries at index 52 of both credential arrays;
            // the arrays must have at least 53 items or get throws.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The service address is built from the decrypted server address kept in preferences.
            String serverIp = encryption.decryptOrNull(sp.getString("server_ip", ""));
            String response = "";
            try {
                // NetworkHelper receives the activity as context and a timeout of 100000; the
                // returned envelope replaces the one built above.
                envelope = NetworkHelper.call(SelectionActivity.this, request, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope == null) {
                    return null;
                }
                // The result follows the DataSet diffgram layout: the body's first child holds the
                // result, its second child is the diffgram, and that diffgram's first child is the
                // dataset whose children are rows.
                SoapObject table = (SoapObject) envelope.bodyIn;
                SoapObject tables = (SoapObject) table.getProperty(0);

                SoapObject diffgram = (SoapObject) tables.getProperty(1);
                // An empty diffgram prints as anyType{}, meaning no rows were returned.
                if (diffgram.toString().equals("anyType{}")) {
                    return "false";
                }
                SoapObject dataset = (SoapObject) diffgram.getProperty(0);
                int tableCount = dataset.getPropertyCount();
                for (int i = 0; i < tableCount; i++) {
                    SoapObject dataSingle = (SoapObject) dataset.getProperty(i);
                    // Each row's first property names the master table it belongs to, and DBHelper
                    // files the row under that name.
                    String tableName = dataSingle.getProperty(0).toString();
                    // Columns missing from a row are passed as null, so one insert call serves
                    // tables with different column sets.
                    dbHelper.insertAllMasterData(tableName,
                            dataSingle.hasProperty("ID") ? dataSingle.getProperty("ID").toString() : null,
                            dataSingle.hasProperty("DESCRIPTION") ? dataSingle.getProperty("DESCRIPTION").toString() : null,
                            dataSingle.hasProperty("TYPE") ? dataSingle.getProperty("TYPE").toString() : null,
                            dataSingle.hasProperty("DIVNAME") ? dataSingle.getProperty("DIVNAME").toString() : null,
                            dataSingle.hasProperty("DIVCODE") ? dataSingle.getProperty("DIVCODE").toString() : null,
                            dataSingle.hasProperty("ZONECODE") ? dataSingle.getProperty("ZONECODE").toString() : null,
                            dataSingle.hasProperty("ZONENAME") ? dataSingle.getProperty("ZONENAME").toString() : null);
                }
                //success
                response = "true";
            } catch (Exception e) { // catches error if any service fault
                // Any exception while calling or parsing lands here and sets "error". If bodyIn is
                // not a SoapFault, the cast throws, the inner catch swallows it, and response
                // stays "error".
                Log.d("TAG", "getAllMasters: " + e.getMessage());
                response = "error";
                try {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    response = "error";
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                } catch (Exception e1) {
                }
            }
            return response;
        }
    }

    /*
     * Get Username array from strings.xml for retrieving web service credentials
     */
    public ArrayList<String> getServiceUsername() {
        // Copies the string-array resource into a new ArrayList on each call; callers index into
        // it directly.
        String str_img_username[] = getResources().getStringArray(R.array.service_username);
        ArrayList<String> lst_img_username = new ArrayList<String>(Arrays.asList(str_img_username));
        return lst_img_username;
    }

    /*
     * Get Password array from strings.xml for retrieving web service credentials
     */
    public ArrayList<String> getServiceCredential() {
        // Built the same way as getServiceUsername, and read at the same index so that username
        // and password stay paired.
        String str_img_password[] = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> lst_img_password = new ArrayList<String>(Arrays.asList(str_img_password));
        return lst_img_password;
    }
}
