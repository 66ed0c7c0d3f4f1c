/*
 * Fragment for the first tab of a job record: agency, ward, address, agency reference number and
 * date, project number, WBS function and reinstatement agency. onAttach takes the job ID and a
 * DBHelper from MainActivity. onCreateView then loads the job and any saved row, fills the agency
 * and ward spinners from local master tables for the job's zone, and restores saved choices
 * through populateData. It also starts Get_WBS, which fetches WBS entries over SOAP and swaps in
 * that spinner's adapter. Touch flags gate the selection handlers so only user picks cascade from
 * agency to ward list to address. The save button validates the form, writes the values to the job
 * row and moves the pager to the next tab.
 */
package com.peltavel.easegis.row_egis.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row_egis.Utility.CircleIndicator.AVLoadingIndicatorView;
import com.peltavel.easegis.row_egis.Utility.GenericMethods;
import com.peltavel.easegis.row_egis.Utility.Utils;
import com.peltavel.easegis.row_egis.activity.MainActivity;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;
import com.peltavel.easegis.row_egis.model.WardAddressModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FragmentApplicationDetails extends Fragment implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
    private MainActivity activity;
    private View root;
    private DBHelper dbHelper;
    private EditText edtAgencyRefNo, edtAgencyRefDate;

    private ImageView agencyDatePicker;
    private String jobID;
    private Spinner spinnerAgency;
    private Spinner spinnerWard;
    private Spinner spWbsFunction, spReinstatementBy;
    private EditText edtAddres;
    private EditText etProjectDetail;
    private Button btnSaveApplicationDetail;
    ArrayAdapter<String> adapterAgencyName;
    List<String> arrSpnAgency = new ArrayList<>();
    ArrayAdapter<String> adapterWard;
    List<String> arrWardList = new ArrayList<>();
    List<WardAddressModel> arrWardAddress = new ArrayList<>();
    String agencyNm = "", wardNm = "";
    /**
     * Set by onTouch and read by onItemSelected. setAdapter and setSelection also fire selection
     * callbacks, so these flags keep those programmatic events from clearing and reloading the
     * ward list and address.
     */
    boolean isspnAgencyTouched = false;
    boolean isSpinnerWardSelected = false;
    TextView txtAgencyMark, txtWardMArk, txtAddressMark;
    /**
     * Column-to-value map passed to DBHelper.updateData on save. It is a field, so keys put by one
     * save stay in it for later saves.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * modelJobData holds the job's details, whose zone selects the agency and ward masters.
     * modelData is the saved row for this tab and may be null before anything is saved.
     */
    private RowModel modelJobData, modelData;
    Dialog dialog;
    AVLoadingIndicatorView avLoader;
    private Encryption encryption;
    private String METHOD_NAME_WARDDATA = "ROWAPP_GetWardData";
    private GenericMethods genericMethods;
    private String METHOD_NAME_SURFACEDETAILS = "ROWAPP_GetSurfaceData", METHOD_NAME_GETADDRESS_ROADNAME = "ROWAPP_GetWardAddressRoadData",
            projectNo = "", ar_no = "";
    /**
     * SOAP namespace used together with the method name below to build the Get_WBS request.
     */
    private String
            _NAMESPACE = "http://tempuri.org/";
    public static final String
            METHOD_NAME_EASEGIS_ROWAPP_Get_WBS = "EASEGIS_ROWAPP_Get_WBS";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // onAttach has already run by this point, so dbHelper, activity and jobID are ready for
        // the loads below.
        root = inflater.inflate(R.layout.fragment_application_details_row, container, false);
        init(root);
        initListeners();
        try {
            projectNo = getArguments().getString("projectNumber");
            ar_no = getArguments().getString("AR_no");

            // With no project number the project field and its label are hidden. If the arguments
            // bundle is missing, the exception is caught and projectNo keeps its empty initial
            // value.
            if (projectNo.isEmpty()) {
                etProjectDetail.setVisibility(View.GONE);
                root.findViewById(R.id.projectNumberTV).setVisibility(View.GONE);
            } else {
                etProjectDetail.setText(projectNo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String _key = "Key";
        String _salt = "Salt";
        byte[] _key_iv = new byte[16];
        // Decrypts the service credentials and the stored server address inside Get_WBS.
        encryption = Encryption.getDefault(_key, _salt, _key_iv);
        genericMethods = new GenericMethods(activity);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);

        modelData = dbHelper.fetchAllRowDetails(jobID);

        arrSpnAgency.clear();
        try {
            // onCreateView already runs on the UI thread, so runOnUiThread runs this block at
            // once. The spinners are filled and populateData has run before the view is returned.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the list object, so adapterAgencyName wraps the list returned here
                    // and not the one cleared above.
                    arrSpnAgency = dbHelper.getAgencyMaster(modelJobData.getZone());

                    adapterAgencyName = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_spinner_dropdown_item, arrSpnAgency);
                    spinnerAgency.setAdapter(adapterAgencyName);
                    // The agency and reinstatement spinners share one adapter, so both show the
                    // same agency names.
                    spReinstatementBy.setAdapter(adapterAgencyName);
                    // The reinstatement spinner starts with the agency list and the WBS spinner
                    // starts empty. Get_WBS replaces the WBS adapter only when the call succeeds,
                    // so after a failure the WBS spinner stays empty.
                    spWbsFunction.setAdapter(new ArrayAdapter<String>(activity,
                            android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>()));

                    arrWardList.clear();
                    // An empty agency argument loads the zone's ward master before any agency is
                    // chosen. populateData and the agency handler reload it for a specific agency.
                    arrWardList = dbHelper.getWardMaster(modelJobData.getZone(), "");

                    adapterWard = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_spinner_dropdown_item, arrWardList);
                    spinnerWard.setAdapter(adapterWard);

                    populateData();
                }
            });


        } catch (Exception ex) {

        }

        // Runs after the spinners are set up, so onPostExecute only replaces the WBS spinner's
        // adapter.
        new Get_WBS().execute();

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        // The cast requires the host to be a MainActivity. getJOBID and setCurrentItem are used
        // through it.
        activity = (MainActivity) context;
        jobID = activity.getJOBID();
    }


    /**
     * Binds the view fields and must run before initListeners, which registers listeners on them.
     */
    public void init(View root) {
        spinnerAgency = (Spinner) root.findViewById(R.id.spnAgencyname);
        spinnerWard = (Spinner) root.findViewById(R.id.spnWard);
        edtAddres = (EditText) root.findViewById(R.id.edtAddress);
        etProjectDetail = (EditText) root.findViewById(R.id.etProjectDetail);
        btnSaveApplicationDetail = (Button) root.findViewById(R.id.btnSaveApplication);
        txtAgencyMark = (TextView) root.findViewById(R.id.txtAgencyMark);
        txtWardMArk = (TextView) root.findViewById(R.id.txtWardMark);
        txtAddressMark = (TextView) root.findViewById(R.id.txtAddressMark);
        spWbsFunction = (Spinner) root.findViewById(R.id.spWbsFunction);
        spReinstatementBy = (Spinner) root.findViewById(R.id.spReinstatementBy);

        edtAgencyRefNo = (EditText) root.findViewById(R.id.etAgencyRefNo);
        edtAgencyRefDate = (EditText) root.findViewById(R.id.etAgencyRefDate);
        agencyDatePicker = (ImageView) root.findViewById(R.id.imgDate1);

    }

    private void initListeners() {
        btnSaveApplicationDetail.setOnClickListener(v -> onClick(v));
        // Touch listeners set the flags that let onItemSelected tell user picks from programmatic
        // ones.
        spinnerAgency.setOnTouchListener(this);
        spinnerWard.setOnTouchListener(this);
        spinnerAgency.setOnItemSelectedListener(this);
        spinnerWard.setOnItemSelectedListener(this);
        spWbsFunction.setOnItemSelectedListener(this);
        spReinstatementBy.setOnItemSelectedListener(this);

        agencyDatePicker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker's max date is one second before now, so no future day can be chosen.
                long now = System.currentTimeMillis() - 1000;
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String format = "dd/MM/yyyy";
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
                                simpleDateFormat.format(new Date(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));
                                // Zero-pad day and month to dd/MM/yyyy
                                String deliveryDate = "";
                                // Pads single-digit day and month with a leading zero. For
                                // example, day 5 with monthOfYear 2 becomes month 3 and gives
                                // 05/03 followed by the year. Day 12 with monthOfYear 10 gives
                                // 12/11 unpadded.
                                if (dayOfMonth < 10 && (monthOfYear + 1) < 10) {
                                    deliveryDate = "0" + dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year;
                                } else if (dayOfMonth > 9 && (monthOfYear + 1) < 10) {
                                    deliveryDate = dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year;
                                } else if (dayOfMonth < 10 && (monthOfYear + 1) > 9) {
                                    deliveryDate = "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                } else {
                                    deliveryDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                }

                                edtAgencyRefDate.setText(deliveryDate);
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.getDatePicker().setMaxDate(now);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Restores a saved row into the spinners and address field. It must run after both adapters
     * exist, because it matches stored text against their lists.
     */
    private void populateData() {
        try {
            if (modelData != null) {
                String agencyName = "";
                if (modelData.getAgencyname() != null && !(modelData.getAgencyname().isEmpty())) {
                    // The stored agency value is mapped to its description before matching. The
                    // loop compares case-insensitively, so if several entries match, the last one
                    // is selected.
                    agencyName = dbHelper.getAgencyDescripfromID(modelData.getAgencyname());
                    for (int i = 0; i < arrSpnAgency.size(); i++) {
                        if (arrSpnAgency.get(i).equalsIgnoreCase(agencyName))
                            spinnerAgency.setSelection(i);
                    }
                    adapterAgencyName.notifyDataSetChanged();
                }

                if (modelData.getWard() != null && !(modelData.getWard().isEmpty())) {
                    // Reloads wards for the saved agency before selecting the saved ward.
                    // Otherwise the ward might not be in the zone-wide list loaded earlier.
                    arrWardList = dbHelper.getWardMaster(modelJobData.getZone(), modelData.getAgencyname());
                    adapterWard = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_spinner_dropdown_item, arrWardList);
                    spinnerWard.setAdapter(adapterWard);
                    for (int i = 0; i < arrWardList.size(); i++) {
                        if (arrWardList.get(i).equalsIgnoreCase(modelData.getWard()))
                            spinnerWard.setSelection(i);
                    }
                    adapterWard.notifyDataSetChanged();
                }

                // Flag "1" shows the record read-only: agency, ward and address are disabled, the
                // required markers are hidden and the button reads NEXT. Pvt party gets an
                // editable address, and every other agency gets a disabled, greyed address.
                if (modelData.getMultipleIntimationFlag().equals("1")) {
                    edtAddres.setText(modelData.getPvt_Address());
                    edtAddres.setTextColor(getResources().getColor(R.color.year));
                    spinnerAgency.setEnabled(false);
                    spinnerAgency.setBackground(null);
                    spinnerWard.setEnabled(false);
                    spinnerWard.setBackground(null);
                    edtAddres.setClickable(false);
                    edtAddres.setEnabled(false);
                    edtAddres.setBackground(null);
                    txtAgencyMark.setVisibility(View.GONE);
                    txtWardMArk.setVisibility(View.GONE);
                    txtAddressMark.setVisibility(View.GONE);
                    btnSaveApplicationDetail.setText("NEXT");
                } else if (agencyName.equalsIgnoreCase("pvt party")) {
                    edtAddres.setEnabled(true);
                    edtAddres.setClickable(true);
                    edtAddres.setTextColor(getResources().getColor(R.color.black));
                    edtAddres.setText(modelData.getPvt_Address());

                } else {
                    edtAddres.setText(modelData.getPvt_Address());
                    edtAddres.setEnabled(false);
                    edtAddres.setClickable(false);
                    edtAddres.setTextColor(getResources().getColor(R.color.year));
                }

            }

        } catch (Exception ex) {

        }
    }

    /**
     * Handles only the save button. It combines the generic spinner and edit-text checks with
     * explicit checks on the agency reference number and date.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSaveApplication:


                boolean isSpinnerOk = false, isEdittextOk = false;
                isSpinnerOk = genericMethods.checkTouchablesSpinner(root);
                isEdittextOk = genericMethods.checkTouchableEdittext(root);
                try {
                    if (edtAgencyRefNo.getText().toString().isEmpty()) {
                        edtAgencyRefNo.setError("Please Enter Agency Ref No.");
                        // Either empty reference field forces isEdittextOk to false, even when the
                        // generic check passed.
                        isEdittextOk = false;
                    } else {
                        edtAgencyRefNo.setError(null);
                    }

                    if (edtAgencyRefDate.getText().toString().isEmpty()) {
                        edtAgencyRefDate.setError("Please Enter Agency Ref Date");
                        isEdittextOk = false;
                    } else {
                        edtAgencyRefDate.setError(null);
                    }

                    if (isSpinnerOk && isEdittextOk) {
                        String agencyID = dbHelper.getIDsfromDescription(spinnerAgency.getSelectedItem().toString(), "AGENCY", "NAME");
                        hashMap.put("AGENCYID", agencyID);

                        // Ward ID is looked up from the agency name kept by the agency handler,
                        // plus the selected ward and the zone.
                        String wardID = dbHelper.getWardIDfromDescrp(agencyNm, spinnerWard.getSelectedItem().toString(), modelJobData.getZone());

                        hashMap.put("WARD_NAME", spinnerWard.getSelectedItem().toString());
                        hashMap.put("WARDID", wardID);
                        hashMap.put("PVT_ADDRESS", edtAddres.getText().toString());
                        hashMap.put("ADDRESS", "");
                        hashMap.put("AGENCY_REFERENCE", edtAgencyRefNo.getText().toString());
                        hashMap.put("AGENCY_REFERENCE_DATE", edtAgencyRefDate.getText().toString());
                        hashMap.put("PROJECTNO", etProjectDetail.getText().toString());
                        // The WBS spinner may still be empty if Get_WBS failed or has not
                        // returned, so a null selection saves as an empty string.
                        hashMap.put("WBS_FUNCTION", spWbsFunction.getSelectedItem() != null ? spWbsFunction.getSelectedItem().toString() : "");
                        hashMap.put("REINSTATEMENT_BY", spReinstatementBy.getSelectedItem().toString());
                        hashMap.put("TAB1_DETAILS", "1");
                        // Unless the row is a multiple-intimation record, saving this tab resets
                        // the trench-details flag and clears ROADID. Later tabs then have to be
                        // filled again.
                        if (modelData == null || !"1".equals(modelData.getMultipleIntimationFlag())) {
                            hashMap.put("TAB4_TRENCH_DETAILS", "0");
                            hashMap.put("ROADID", "");
                        }

                        dbHelper.updateData(hashMap, jobID, false);
                        // Moves the host pager to index 1 only after a valid save.
                        activity.setCurrentItem(1, true);

                    } else {
                        // A failed validation saves TAB1_DETAILS as empty, which marks this tab
                        // incomplete. Any other keys left in hashMap from an earlier save are
                        // written again.
                        hashMap.put("TAB1_DETAILS", "");
                        dbHelper.updateData(hashMap, jobID, false);
                    }

                    // Runs after both valid and invalid saves, so the surface tab and the engineer
                    // tab's tab-state display refresh from the updated row.
                    FragmentSurfaceDetails.getInstance().setAutoCompleteEditText();
                    FragmentEngineerDetails.getInstance().populteTabsState();



                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spnAgencyname:
                agencyNm = adapterView.getSelectedItem().toString();
                try {
                    // Reacts only to a user-touched, real agency choice. The flag is cleared
                    // below, so the next programmatic callback is ignored.
                    if (!agencyNm.equals("--Select--") && isspnAgencyTouched == true) {
                        String agencyID = dbHelper.getIDsfromDescription(spinnerAgency.getSelectedItem().toString(), "AGENCY", "NAME");
                        // The ward list is reloaded for the chosen agency's ID within the job's
                        // zone, and the ward selection resets to the first entry.
                        arrWardList = dbHelper.getWardMaster(modelJobData.getZone(), agencyID);

                        adapterWard = new ArrayAdapter<String>(activity,
                                android.R.layout.simple_spinner_dropdown_item, arrWardList);
                        spinnerWard.setAdapter(adapterWard);
                        adapterWard.notifyDataSetChanged();
                        isspnAgencyTouched = false;

                        spinnerWard.setSelected(false);
                        spinnerWard.setSelection(0, true);

                        edtAddres.getText().clear();
                        edtAddres.setError(null);

                        // For pvt party the address becomes editable. Both pvt party and NHAI
                        // auto-select the ward at index 1 and set isSpinnerWardSelected, so the
                        // ward handler accepts that selection and fills the address.
                        if (agencyNm.equalsIgnoreCase("pvt party")) {
                            edtAddres.setEnabled(true);
                            edtAddres.setClickable(true);
                            edtAddres.setTextColor(getResources().getColor(R.color.black));
                            spinnerWard.setSelection(1, true);
                            isSpinnerWardSelected = true;

                        } else {
                            edtAddres.setEnabled(false);
                            edtAddres.setClickable(false);
                            edtAddres.setTextColor(getResources().getColor(R.color.year));

                            if (spinnerAgency.getSelectedItem().equals("NHAI")) {
                                spinnerWard.setSelection(1, true);
                                isSpinnerWardSelected = true;

                            }
                        }


                    }
                } catch (Exception ex) {
                }

                break;
            case R.id.spnWard:
                wardNm = adapterView.getSelectedItem().toString();
                try {
                    // A real ward picked by touch or by the agency handler loads the ward
                    // addresses for agency, ward and zone. The flag is cleared first so only one
                    // fill happens per pick.
                    if (!wardNm.equals("--Select--") && isSpinnerWardSelected) {
                        isSpinnerWardSelected = false;
                        arrWardAddress = dbHelper.getWardAddressMaster(agencyNm, wardNm, modelJobData.getZone());
                        if (arrWardAddress.size() > 0) {
                            // Each iteration overwrites the field, so the last address in the list
                            // is what remains. Its four lines are joined with single spaces.
                            for (WardAddressModel w : arrWardAddress) {
                                edtAddres.setText(w.getLine1() + " " + w.getLine2() + " " + w.getLine3() + " " + w.getLine4());
                            }
                            edtAddres.setError(null);
                        }
                    } else if (wardNm.equals("--Select--")) {
                        edtAddres.getText().clear();

                    }
                } catch (Exception ex) {
                }

                break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Only records that the user touched a spinner. Returning false leaves the touch to the
     * spinner, so its dropdown still opens.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.spnAgencyname:
                isspnAgencyTouched = true;
                break;
            case R.id.spnWard:
                isSpinnerWardSelected = true;
                break;
        }
        return false;
    }

    /**
     * Returns the encrypted service usernames from resources as a new list. Get_WBS picks one by
     * index and decrypts it.
     */
    public ArrayList<String> getServiceUsername() {
        String[] array = activity.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(array));
    }

    /**
     * Returns the encrypted service passwords in the same order as getServiceUsername, so one
     * index selects a matching pair.
     */
    public ArrayList<String> getServiceCredential() {
        String[] array = activity.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(array));
    }

    /**
     * Loads WBS function entries for the project and AR number from the SOAP service and fills
     * spWbsFunction. A progress dialog shows while it runs.
     */
    private class Get_WBS extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Please wait, Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_EASEGIS_ROWAPP_Get_WBS);
            // Index of this service's credentials in the encrypted credential arrays
            int serviceCode = 23;
            request.addProperty("project_no", projectNo);
            request.addProperty("AR_no", ar_no);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            ArrayList<String> encryptedUser = getServiceUsername();
            ArrayList<String> encryptedPass = getServiceCredential();
            envelope.headerOut = new Element[1];
            // Credentials are decrypted and added as a single SOAP header element before the call.
            envelope.headerOut[0] = WebServiceDetails.
                    buildAuthHeader(
                            encryption.decryptOrNull(encryptedUser.get(serviceCode)),
                            encryption.decryptOrNull(encryptedPass.get(serviceCode))
                    );

            SharedPreferences sp = getContext().getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address comes encrypted from shared preferences. The fixed service path
            // is appended to the decrypted value.
            String decryptedAddr = encryption.decryptOrNull(sp.getString("server_ip", ""));
            String url = decryptedAddr + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";

            try {
                SoapPrimitive primitive = (SoapPrimitive) NetworkHelper.call(getContext(), request, envelope, url, 60000).getResponse();
                return primitive.toString();
            } catch (Exception e) {
                // Any failure in the call or the cast is reported as the string "error", which
                // onPostExecute treats like an empty result.
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // On an empty or "error" result, the WBS spinner keeps the empty adapter set in
            // onCreateView.
            if (!result.isEmpty() && !result.equals("error")) {

                // The response is one comma-separated string. For example, "A,B" gives two spinner
                // entries, "A" and "B".
                String[] splitAddress = result.split(",");
                List<String> listAddress = Arrays.asList(splitAddress);

                ArrayAdapter<String> adapterBoapsRoadType = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, listAddress);
                spWbsFunction.setAdapter(adapterBoapsRoadType);
            }
        }
    }

    /**
     * Each time the tab becomes visible, it checks that the global job ID still exists locally. If
     * it is gone, a non-cancelable dialog says the record was submitted.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (Utils.globalJobID != null && !Utils.globalJobID.isEmpty()) {
                    if (dbHelper.checkJobIDExistsorNot(Utils.globalJobID) <= 0) {
                        new AlertDialog.Builder(activity).setTitle("Record submitted")
                                .setMessage("Please click OK to exit").setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                    // OK tries to open another installed app's splash screen, or
                                    // shows a toast if that app is missing. The activity finishes
                                    // in both cases.
                                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if (launchIntent != null) {
                                        launchIntent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(launchIntent);
                                    } else {
                                        Toast.makeText(activity, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    activity.finish();
                                }).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
