/*
 * Shows and saves the first tab of a job's form, made of an agency spinner, a ward spinner and an
 * address box, with choices loaded from the local database for the job's zone. onAttach gets the
 * database helper, host activity and job id first; onCreateView then loads the job and its saved
 * row, fills both spinners and restores earlier choices. Touch flags mark a spinner change made by
 * the user, so only user picks reload the ward list or fill the address. Saving writes the chosen
 * IDs and address to the job row and asks the host to switch to item 1. When the tab becomes
 * visible and the current job is no longer stored, a dialog closes the activity and launches
 * another app.
 */
package com.peltavel.easegis.row.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.row.Utility.CircleIndicator.AVLoadingIndicatorView;
import com.peltavel.easegis.row.Utility.GenericMethods;
import com.peltavel.easegis.row.Utility.Utils;
import com.peltavel.easegis.row.activity.MainActivity;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;
import com.peltavel.easegis.row.model.WardAddressModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FragmentApplicationDetails extends Fragment implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

    private View root;

    private Spinner spinnerAgency, spinnerWard;
    private EditText edtAddres;
    private Button btnSaveApplicationDetail;
    ArrayAdapter<String> adapterAgencyName, adapterWard;
    List<String> arrSpnAgency = new ArrayList<>();
    List<String> arrWardList = new ArrayList<>();
    List<WardAddressModel> arrWardAddress = new ArrayList<>();
    String agencyNm = "", wardNm = "";
    /**
     * Set by onTouch and read, then cleared, by onItemSelected. Selections made by code
     * (setAdapter, setSelection) also fire onItemSelected, and these flags are what let that
     * method tell them apart from a user's pick.
     */
    boolean isspnAgencyTouched = false, isSpinnerWardSelected = false;
    /**
     * Reused across saves and never cleared, so keys put by an earlier full save stay in the map;
     * a later incomplete save overwrites only TAB1_DETAILS and writes the older values again.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    private String METHOD_NAME_WARDDATA = "ROWAPP_GetWardData";
    private String METHOD_NAME_SURFACEDETAILS = "ROWAPP_GetSurfaceData";
    private String METHOD_NAME_GETADDRESS_ROADNAME = "ROWAPP_GetWardAddressRoadData";
    private DBHelper dbHelper;
    private MainActivity activity;
    Dialog dialog;
    private Encryption encryption;
    private GenericMethods genericMethods;
    private RowModel modelJobData;
    private String jobID;
    private RowModel modelData;
    TextView txtAgencyMark, txtWardMArk, txtAddressMark;
    AVLoadingIndicatorView avLoader;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        root = inflater.inflate(R.layout.fragment_application_details, container, false);
        init(root);
        initListeners();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // onAttach runs before onCreateView, so activity and dbHelper are already set here.
        genericMethods = new GenericMethods(activity);
        // modelJobData supplies the zone used in every agency and ward lookup; modelData holds the
        // saved row values that populateData restores.
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        modelData = dbHelper.fetchAllRowDetails(jobID);
        arrSpnAgency.clear();
        try {
            // onCreateView runs on the main thread, where runOnUiThread runs the runnable at once,
            // so the spinners are filled before root is returned.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list reference is replaced, not refilled, so the adapter must be rebuilt
                    // on the new list.
                    arrSpnAgency = dbHelper.getAgencyMaster(modelJobData.getZone());
                    adapterAgencyName = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, arrSpnAgency);
                    spinnerAgency.setAdapter(adapterAgencyName);
                    arrWardList.clear();
                    // Ward list loaded before any agency is known; populateData reloads it for the
                    // saved agency when a ward was saved.
                    arrWardList = dbHelper.getWardMaster(modelJobData.getZone(), "");
                    adapterWard = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, arrWardList);
                    spinnerWard.setAdapter(adapterWard);
                    // Must follow both setAdapter calls, because populateData indexes arrSpnAgency
                    // and notifies adapterAgencyName.
                    populateData();
                }
            });
        } catch (Exception e) {
        }

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        // The host must be a MainActivity; any other context throws a ClassCastException here.
        activity = (MainActivity) context;
        // Read once at attach time; this fragment keeps using this value.
        jobID = activity.getJOBID();
    }


    public void init(View v) {
        spinnerAgency = v.findViewById(R.id.spnAgencyname);
        spinnerWard = v.findViewById(R.id.spnWard);
        edtAddres = v.findViewById(R.id.edtAddress);
        btnSaveApplicationDetail = v.findViewById(R.id.btnSaveApplication);
        txtAgencyMark = v.findViewById(R.id.txtAgencyMark);
        txtWardMArk = v.findViewById(R.id.txtWardMark);
        txtAddressMark = v.findViewById(R.id.txtAddressMark);
    }

    private void initListeners() {
        btnSaveApplicationDetail.setOnClickListener(this::onClick);
        // onTouch returns false, so the spinners still open and scroll normally after the flags
        // are set.
        spinnerAgency.setOnTouchListener(this);
        spinnerWard.setOnTouchListener(this);
        spinnerAgency.setOnItemSelectedListener(this);
        spinnerWard.setOnItemSelectedListener(this);
    }

    private void populateData() {
        try {
            if (modelData != null) {
                String agencyTemp = "";
                // The row stores the agency as an ID, so it is turned into its description to
                // match spinner entries. The match ignores case, and if several entries match, the
                // last one stays selected; with no match the selection is left unchanged.
                if (modelData.getAgencyname() != null && !modelData.getAgencyname().isEmpty()) {
                    agencyTemp = dbHelper.getAgencyDescripfromID(modelData.getAgencyname());
                    for (int i = 0; i < arrSpnAgency.size(); i++) {
                        if (arrSpnAgency.get(i).equalsIgnoreCase(agencyTemp)) {
                            spinnerAgency.setSelection(i);
                        }
                    }
                    adapterAgencyName.notifyDataSetChanged();
                }

                // The saved agency ID narrows the ward list, and the saved ward is matched by
                // name, the same WARD_NAME text that onClick stores.
                if (modelData.getWard() != null && !modelData.getWard().isEmpty()) {
                    arrWardList = dbHelper.getWardMaster(modelJobData.getZone(), modelData.getAgencyname());
                    adapterWard = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, arrWardList);
                    spinnerWard.setAdapter(adapterWard);
                    for (int i = 0; i < arrWardList.size(); i++) {
                        if (arrWardList.get(i).equalsIgnoreCase(modelData.getWard())) {
                            spinnerWard.setSelection(i);
                        }
                    }
                    adapterWard.notifyDataSetChanged();
                }

                // Flag "1" makes the whole tab read-only: spinners and address disabled, required
                // marks hidden and the button relabelled NEXT.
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
                } else {
                    // agencyTemp stays empty when no agency was saved, so such rows take the
                    // read-only address branch.
                    if (agencyTemp.equalsIgnoreCase("pvt party")) {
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

            }
        } catch (Exception e) {

        }
    }

    private void onClick(View v) {
        if (v.getId() == R.id.btnSaveApplication) {
            // The two GenericMethods checks on root decide between a full save and marking this
            // tab as not done.
            boolean touchablesSpinner = genericMethods.checkTouchablesSpinner(root);
            boolean touchableEdittext = genericMethods.checkTouchableEdittext(root);
            try {
                if (touchablesSpinner && touchableEdittext) {
                    String agencyID = dbHelper.getIDsfromDescription(spinnerAgency.getSelectedItem().toString(), "AGENCY", "NAME");
                    hashMap.put("AGENCYID", agencyID);
                    // The ward ID is looked up from the agency description kept in agencyNm, the
                    // ward text and the zone.
                    String wardID = dbHelper.getWardIDfromDescrp(agencyNm, spinnerWard.getSelectedItem().toString(), modelJobData.getZone());
                    hashMap.put("WARD_NAME", spinnerWard.getSelectedItem().toString());
                    hashMap.put("WARDID", wardID);
                    hashMap.put("PVT_ADDRESS", edtAddres.getText().toString());
                    hashMap.put("ADDRESS", "");
                    hashMap.put("TAB1_DETAILS", "1");
                    // A null row counts as not multiple-intimation, so it too gets the trench-tab
                    // flag reset and ROADID cleared; multiple-intimation rows keep both.
                    if (modelData == null || !"1".equals(modelData.getMultipleIntimationFlag())) {
                        hashMap.put("TAB4_TRENCH_DETAILS", "0");
                        hashMap.put("ROADID", "");
                    }
                    // The row is written before the page switch, so the next tab reads the updated
                    // data.
                    dbHelper.updateData(hashMap, jobID, false);
                    activity.setCurrentItem(1, true);

                } else {
                    // TAB1_DETAILS is set to empty and the map is written without moving to
                    // another page.
                    hashMap.put("TAB1_DETAILS", "");
                    dbHelper.updateData(hashMap, jobID, false);
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Runs on each touch event, before the selection callback that the touch causes, so the flag
     * is already set when onItemSelected checks it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (id) {

            case R.id.spnAgencyname:
                isspnAgencyTouched = true;
                break;

            case R.id.spnWard:
                isSpinnerWardSelected = true;
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        int id = adapterView.getId();

        switch (id) {
            case R.id.spnAgencyname:
                // agencyNm is updated on every selection, including ones made by code, so the ward
                // lookups and onClick use the agency now shown.
                agencyNm = adapterView.getSelectedItem().toString();

                try {
                    // "--Select--" is the placeholder entry; choosing it, or a change made by
                    // code, leaves the ward list and address as they are.
                    if (!agencyNm.equals("--Select--") && isspnAgencyTouched) {
                        String agencyID = dbHelper.getIDsfromDescription(spinnerAgency.getSelectedItem().toString(), "AGENCY", "NAME");
                        arrWardList = dbHelper.getWardMaster(modelJobData.getZone(), agencyID);
                        adapterWard = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, arrWardList);
                        spinnerWard.setAdapter(adapterWard);
                        adapterWard.notifyDataSetChanged();
                        // Cleared at once, so later selections made by code do not reload the ward
                        // list again.
                        isspnAgencyTouched = false;
                        spinnerWard.setSelected(false);
                        // Resets the ward to its first entry and empties the address, because the
                        // old ward may not belong to the new agency.
                        spinnerWard.setSelection(0, true);
                        edtAddres.getText().clear();
                        edtAddres.setError(null);


                        // For this agency the address stays editable, ward index 1 is preselected,
                        // and the ward flag is set so the ward callback fills the address as if
                        // the user had picked it.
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
                            // For this one agency the ward is also preselected at index 1 and its
                            // address filled, but the box stays read-only.
                            if (spinnerAgency.getSelectedItem().equals("NHAI")) {
                                spinnerWard.setSelection(1, true);
                                isSpinnerWardSelected = true;
                            }
                        }
                    }
                } catch (Exception e) {

                }

                break;

            case R.id.spnWard:
                wardNm = adapterView.getSelectedItem().toString();
                try {
                    // The flag is cleared first, so a later ward change made by code does not
                    // refill the address.
                    if (!wardNm.equals("--Select--") && isSpinnerWardSelected) {
                        isSpinnerWardSelected = false;
                        arrWardAddress = dbHelper.getWardAddressMaster(agencyNm, wardNm, modelJobData.getZone());
                        if (arrWardAddress.size() > 0) {
                            // Each model overwrites the text, so only the last one shows; with two
                            // rows, the box ends up with the second row's four lines joined by
                            // single spaces.
                            for (WardAddressModel model : arrWardAddress) {
                                String addressFinal = model.getLine1() + " " + model.getLine2() + " " + model.getLine3() + " " + model.getLine4();
                                edtAddres.setText(addressFinal);
                            }
                            edtAddres.setError(null);
                        }
                    } else if (wardNm.equals("--Select--")) {
                        edtAddres.getText().clear();
                    }
                } catch (Exception e) {

                }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Returns a new modifiable list built from a string-array resource on each call.
     */
    public ArrayList<String> getServiceUsername() {
        String[] itemList = activity.getResources().getStringArray(R.array.service_username);
        ArrayList<String> itemArrayList = new ArrayList<>(Arrays.asList(itemList));
        return itemArrayList;
    }

    public ArrayList<String> getServiceCredential() {
        String[] itemList = activity.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> itemArrayList = new ArrayList<>(Arrays.asList(itemList));
        return itemArrayList;
    }

    /**
     * Pager adapters call this when the page's visibility changes; the check uses
     * Utils.globalJobID rather than the jobID read in onAttach.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                if (Utils.globalJobID != null && !Utils.globalJobID.isEmpty()) {
                    // A count of zero or less means the job is no longer stored locally.
                    if (dbHelper.checkJobIDExistsorNot(Utils.globalJobID) <= 0) {

                        // Job no longer exists locally: tell the user and hand back to the WMS app
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle("Record submitted")
                                .setMessage("Please click OK to exit")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    // The launch intent is null when that package is not
                                    // installed. Otherwise its component is set to a specific
                                    // activity in that package before it is started.
                                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if (launchIntent != null) {
                                        launchIntent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(launchIntent);
                                    } else {
                                        Toast.makeText(activity, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }

                                    // The host activity is finished in both branches, after the
                                    // dialog has been dismissed.
                                    activity.finish();
                                })
                                .show();
                    }
                }
            } catch (Exception e) {
                // Any failure is only printed, and the tab stays open with no dialog.
                e.printStackTrace();
            }
        }

    }
}
