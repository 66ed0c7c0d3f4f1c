/*
 * Shows and saves the site-engineer step of a job's five-tab form. It fills an engineer spinner
 * from a local master table chosen by the job's department, fills the mobile and telephone fields
 * for the chosen name, and writes them with the tab-5 flag through DBHelper. The host MainActivity
 * supplies the job id in onAttach, which runs before onCreateView, and every lookup depends on
 * that id. Tab flags from the row model colour the tab strip, and the fault-drawing screen opens
 * only when all five flags are "1". Saving detaches and reattaches the fragment, so onCreateView
 * reloads everything from the database.
 */
package com.peltavel.easegis.row.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row.Utility.GenericMethods;
import com.peltavel.easegis.row.Utility.Utils;
import com.peltavel.easegis.row.activity.DrawFaultActivity;
import com.peltavel.easegis.row.activity.MainActivity;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;
import com.peltavel.easegis.row.model.SiteEngineerUtilityModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentEngineerDetails extends Fragment {

    View root;
    MainActivity activity;
    Button btnDrawFault, btnSaveEnggDetails;
    Spinner spnNameOfEngg;
    /**
     * Row details for jobID, holding the saved tab flags, engineer and numbers. It is reloaded on
     * every onCreateView and again before a fault is drawn.
     */
    RowModel model;
    /**
     * Request code sent with the fault-drawing activity.
     */
    private static final int DRAW_ROUTE_ACTIVITY = 2;
    byte[] signs = null;
    String jobID;
    /**
     * Engineers read from the department's master table. arrEnggName holds their names in the same
     * order, and those names are the spinner entries.
     */
    List<SiteEngineerUtilityModel> modelArrayList = new ArrayList<>();
    List<String> arrEnggName = new ArrayList<>();
    ArrayAdapter<String> adapterEngineerData;
    EditText editTelephone, editMobileNo;
    /**
     * Last numbers looked up for the selected engineer. Because they are fields, they keep their
     * old values when the department is neither LTM nor HTM.
     */
    String mobileNo = "", telephoneNo = "";
    /**
     * Job header data: department, unit, zone and user name. These pick the master table and the
     * default engineer.
     */
    RowModel modelJobData;
    DBHelper dbHelper;
    TextView tab1, tab2, tab3, tab4, tab5;
    TextView txtIcon1, txtIcon2, txtIcon3, txtIcon4, txtIcon5;
    LinearLayout llTab1, llTab2, llTab3, llTab4, llTab5;
    boolean isTouched = false;

    GenericMethods genericMethods;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_engineer_details, container, false);
        initViews(root);
        initListeners();

        // DBHelper is created only here, so onClick and setUserVisibleHint depend on onCreateView
        // having run first.
        dbHelper = new DBHelper(activity);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        try {
            modelArrayList.clear();
            String dept = modelJobData.getDepartment();
            // LTM jobs list engineers by unit and HTM jobs by zone. Any other department leaves
            // the list empty, and no adapter is set.
            if (dept != null && !dept.isEmpty() && dept.equalsIgnoreCase("LTM")) {
                String unit = modelJobData.getUnit();
                modelArrayList = dbHelper.getLTSiteEnggMaster(unit);
            } else if (dept != null && !dept.isEmpty() && dept.equalsIgnoreCase("HTM")) {
                String zone = modelJobData.getZone();
                modelArrayList = dbHelper.getHTSiteEnggMaster(zone);
            }
            arrEnggName.clear();
            if (modelArrayList.size() > 0) {
                for (SiteEngineerUtilityModel objmodel : modelArrayList) {
                    arrEnggName.add(objmodel.getEmpName());
                }
                adapterEngineerData = new ArrayAdapter<>(activity, R.layout.multiline_spinner_item, arrEnggName);
                spnNameOfEngg.setAdapter(adapterEngineerData);
            }
        } catch (Exception ex) {
            // If a step above throws, the spinner still gets whatever names arrEnggName holds at
            // that point.
            adapterEngineerData = new ArrayAdapter<>(activity, R.layout.multiline_spinner_item, arrEnggName);
            spnNameOfEngg.setAdapter(adapterEngineerData);
        }
        try {
            if (model != null) {
                // A saved engineer takes priority. Otherwise the default is the first name that
                // matches the job's user name, ignoring case. This way a reopened job shows its
                // saved choice.
                if (model.getNameof_site_engineer() != null && !model.getNameof_site_engineer().isEmpty()) {
                    int spinnerPosition11 = adapterEngineerData.getPosition(model.getNameof_site_engineer());
                    spnNameOfEngg.setSelection(spinnerPosition11);
                } else {
                    if (arrEnggName.size() > 0) {
                        for (String name : arrEnggName) {
                            if (name.equalsIgnoreCase(modelJobData.getUserName())) {
                                int spinnerPosition = adapterEngineerData.getPosition(name);
                                spnNameOfEngg.setSelection(spinnerPosition);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Runs on each selection, including the one made above once the spinner lays out. It fills
        // both number fields from the master table of the job's department.
        spnNameOfEngg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String name = spnNameOfEngg.getSelectedItem().toString();
                // Choosing the placeholder entry leaves both fields unchanged.
                if (!name.equalsIgnoreCase("--select--")) {
                    if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("LTM")) {
                        mobileNo = dbHelper.getMobileTelNoFromSiteEngg("LT_SITEENGINEER", "MOBILE", name);
                    } else if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("HTM")) {
                        mobileNo = dbHelper.getMobileTelNoFromSiteEngg("HT_SITEENGINEER", "MOBILE", name);
                    }

                    if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("LTM")) {
                        telephoneNo = dbHelper.getMobileTelNoFromSiteEngg("LT_SITEENGINEER", "TELEPHONE", name);
                    } else if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("HTM")) {
                        telephoneNo = dbHelper.getMobileTelNoFromSiteEngg("HT_SITEENGINEER", "TELEPHONE", name);
                    }

                    // The engineer saved for the job keeps the numbers saved with it; the master
                    // fills only a number that was not saved.
                    if (name.equals(model.getNameof_site_engineer())) {
                        // Example: if the saved mobile is empty and the saved telephone is
                        // present, the mobile comes from the master and the telephone stays as
                        // saved.
                        mobileNo = TextUtils.isEmpty(model.getMobile_number()) ? mobileNo : model.getMobile_number();
                        telephoneNo = TextUtils.isEmpty(model.getTelephone()) ? telephoneNo : model.getTelephone();
                    }

                    // A null or empty result clears the field, so numbers from a previously
                    // selected engineer do not remain on screen.
                    if (mobileNo != null && !mobileNo.isEmpty()) {
                        editMobileNo.setText(mobileNo);
                    } else {
                        editMobileNo.setText("");
                    }
                    if (telephoneNo != null && !telephoneNo.isEmpty()) {
                        editTelephone.setText(telephoneNo);
                    } else {
                        editTelephone.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        populteTabsState();

        return root;
    }

    private void initViews(View root) {
        // activity is set in onAttach, which the fragment lifecycle runs before onCreateView calls
        // this method.
        genericMethods = new GenericMethods(activity);
        btnDrawFault = (Button) root.findViewById(R.id.btnDrawFault);
        btnSaveEnggDetails = (Button) root.findViewById(R.id.btnSaveEnginnerDetails);
        spnNameOfEngg = (Spinner) root.findViewById(R.id.spnNameOfEngineer);
        editTelephone = (EditText) root.findViewById(R.id.edtTelephone);
        editMobileNo = (EditText) root.findViewById(R.id.edtMobileNo);
        tab1 = (TextView) root.findViewById(R.id.txt1);
        tab2 = (TextView) root.findViewById(R.id.txt2);
        tab3 = (TextView) root.findViewById(R.id.txt3);
        tab4 = (TextView) root.findViewById(R.id.txt4);
        tab5 = (TextView) root.findViewById(R.id.txt5);

        txtIcon1 = (TextView) root.findViewById(R.id.txtIcon1);
        txtIcon2 = (TextView) root.findViewById(R.id.txtIcon2);
        txtIcon3 = (TextView) root.findViewById(R.id.txtIcon3);
        txtIcon4 = (TextView) root.findViewById(R.id.txtIcon4);
        txtIcon5 = (TextView) root.findViewById(R.id.txtIcon5);

        llTab1 = (LinearLayout) root.findViewById(R.id.llTab1);
        llTab2 = (LinearLayout) root.findViewById(R.id.llTab2);
        llTab3 = (LinearLayout) root.findViewById(R.id.llTab3);
        llTab4 = (LinearLayout) root.findViewById(R.id.llTab4);
        llTab5 = (LinearLayout) root.findViewById(R.id.llTab5);

    }

    private void initListeners() {
        // The buttons and tab headers all route to onClick, which tells them apart by view id.
        btnDrawFault.setOnClickListener(v -> onClick(v));
        btnSaveEnggDetails.setOnClickListener(v -> onClick(v));
        llTab1.setOnClickListener(v -> onClick(v));
        llTab2.setOnClickListener(v -> onClick(v));
        llTab3.setOnClickListener(v -> onClick(v));
        llTab4.setOnClickListener(v -> onClick(v));
        llTab5.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        if (v.getId() == R.id.btnDrawFault) {
            // Reloaded so that drawfault checks the tab flags that other tabs have saved since
            // this view was built.
            model = dbHelper.fetchAllRowDetails(jobID);
            HashMap<String, String> hashMap = new HashMap<>();
            // This local shadows the field of the same name. Its result decides whether the data
            // is saved.
            boolean isTouched = genericMethods.checkTouchablesSpinner(root);
            boolean isMobileNo = true;
            String mobileNo = editMobileNo.getText().toString();
            // An empty field or the text "null" skips the check. Any other entry under 10
            // characters is rejected, so 9 digits fails and 10 or more passes.
            if (!mobileNo.equals("null") && !mobileNo.isEmpty()) {
                if (mobileNo.length() < 10) {
                    isMobileNo = false;
                    editMobileNo.setError("Enter 10 digit mobile number");
                }
            }
            if (isTouched && isMobileNo) {
                hashMap.put("SENGINEERNAME", spnNameOfEngg.getSelectedItem().toString());
                hashMap.put("STELNO", editTelephone.getText().toString());
                hashMap.put("SMOBNO", editMobileNo.getText().toString());
                hashMap.put("TAB5_ENGINEER_DETAILS", "1");
                dbHelper.updateData(hashMap, jobID, false);
                // Also set in memory because model was read before updateData wrote the flag, and
                // drawfault reads it next.
                model.setTab5Engineer("1");
                // Detaching and reattaching reruns onCreateView, which redraws the tab strip from
                // the database with tab 5 now marked done.
                getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
                drawfault();
            } else if (!isTouched) {
                hashMap.put("SENGINEERNAME", "");
                hashMap.put("SMOBNO", "");
                hashMap.put("TAB5_ENGINEER_DETAILS", "");
                dbHelper.updateData(hashMap, jobID, false);
                tab5.setTextColor(getResources().getColor(R.color.tab_orange));
                txtIcon5.setBackgroundResource(R.drawable.edit_round);
                txtIcon5.setTextColor(getResources().getColor(R.color.white));
            }
        }
        if (v.getId() == R.id.btnSaveEnginnerDetails) {
            boolean isTouched = genericMethods.checkTouchablesSpinner(root);
            String mobileNo = editMobileNo.getText().toString();
            // Here the mobile check is folded into isTouched, so a short number blocks the save
            // just as a failed spinner check does. Unlike the draw-fault path, nothing is cleared.
            if (!mobileNo.equals("null") && !mobileNo.isEmpty() && mobileNo.length() < 10) {
                isTouched = false;
                editMobileNo.setError("Enter 10 digit mobile number");
            }
            if (isTouched) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("SENGINEERNAME", spnNameOfEngg.getSelectedItem().toString());
                hashMap.put("STELNO", editTelephone.getText().toString());
                hashMap.put("SMOBNO", editMobileNo.getText().toString());
                hashMap.put("TAB5_ENGINEER_DETAILS", "1");
                dbHelper.updateData(hashMap, jobID, false);
                model.setTab5Engineer("1");
                // The toast and the rebuild below run only after updateData has been called.
                Toast.makeText(getContext(), "Data saved succeessfully", Toast.LENGTH_SHORT).show();
                getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
            }
        }
        // The five tab headers map in order to pager pages 0 to 4.
        if (v.getId() == R.id.llTab1) {
            passIntent(0);
        }
        if (v.getId() == R.id.llTab2) {
            passIntent(1);
        }
        if (v.getId() == R.id.llTab3) {
            passIntent(2);
        }
        if (v.getId() == R.id.llTab4) {
            passIntent(3);
        }
        if (v.getId() == R.id.llTab5) {
            passIntent(4);
        }
    }

    private void passIntent(int currentItem) {
        activity.setCurrentItem(currentItem, true);
    }

    private void drawfault() {
        try {
            // Every tab flag must be non-empty and exactly "1". An empty flag, or any value other
            // than "1", shows the same prompt.
            if (model.getTab1_details().isEmpty() || model.getTab2Surface().isEmpty() || model.getTab3Excavation().isEmpty() || model.getTab4Trench().isEmpty() || model.getTab5Engineer().isEmpty()) {
                Toast.makeText(activity, "Please save all Tabs details first", Toast.LENGTH_SHORT).show();
            } else {
                if (model.getTab1_details().equals("1") && model.getTab2Surface().equals("1") && model.getTab3Excavation().equals("1") && model.getTab4Trench().equals("1") && model.getTab5Engineer().equals("1")) {
                    // With no fault saved, the drawing screen opens directly with the job id.
                    // Otherwise the user must confirm before redrawing.
                    if (TextUtils.isEmpty(model.getDrawfault())) {
                        Intent si = new Intent(activity, DrawFaultActivity.class);
                        si.putExtra("jobID", jobID);
                        startActivityForResult(si, DRAW_ROUTE_ACTIVITY);
                    } else {
                        new AlertDialog.Builder(activity).setTitle("Fault already drawn").setMessage("Do you want to update it ?")
                                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent si = new Intent(activity, DrawFaultActivity.class);
                                    si.putExtra("jobID", jobID);
                                    startActivityForResult(si, DRAW_ROUTE_ACTIVITY);
                                })
                                .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.ic_alert_bell).show();
                    }
                } else {
                    Toast.makeText(activity, "Please save all Tabs details first", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Marks each tab whose saved flag is "1" as completed. Other tabs keep the look they have in
     * the layout.
     */
    private void populteTabsState() {
        try {
            if (model.getTab1_details().equals("1")) {
                tab1.setTextColor(getResources().getColor(R.color.button_adaninew));
                txtIcon1.setBackgroundResource(R.drawable.edit_round_blue);
            }
            if (model.getTab2Surface().equals("1")) {
                tab2.setTextColor(getResources().getColor(R.color.button_adaninew));
                txtIcon2.setBackgroundResource(R.drawable.edit_round_blue);
            }
            if (model.getTab3Excavation().equals("1")) {
                tab3.setTextColor(getResources().getColor(R.color.button_adaninew));
                txtIcon3.setBackgroundResource(R.drawable.edit_round_blue);
            }
            if (model.getTab4Trench().equals("1")) {
                tab4.setTextColor(getResources().getColor(R.color.button_adaninew));
                txtIcon4.setBackgroundResource(R.drawable.edit_round_blue);
            }
            if (model.getTab5Engineer().equals("1")) {
                tab5.setTextColor(getResources().getColor(R.color.button_adaninew));
                txtIcon5.setBackgroundResource(R.drawable.edit_round_blue);
            }

        } catch (Exception ex) {
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity. jobID is read once here and reused by
        // every database call.
        activity = (MainActivity) context;
        jobID = activity.getJOBID();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when this page becomes visible. If a global job id is set and no rows exist
        // for it, a dialog the user cannot cancel forces an exit. OK launches another app's splash
        // screen if that app's launch intent exists, otherwise shows a toast, and then finishes
        // the host activity either way.
        if (isVisibleToUser) {
            try {
                if (Utils.globalJobID != null && !Utils.globalJobID.isEmpty()) {
                    int count = dbHelper.checkJobIDExistsorNot(Utils.globalJobID);
                    if (count <= 0) {
                        new AlertDialog.Builder(activity).setTitle("Record submitted").setMessage("Please click OK to exit").setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                    PackageManager manager = activity.getPackageManager();
                                    Intent intent = manager.getLaunchIntentForPackage("com.aeml.wms");
                                    if (intent != null) {
                                        intent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(activity, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    activity.finish();
                                }).show();
                    }
                } else {
                    // With no global job id, the view is simply rebuilt so it shows the latest
                    // saved data.
                    getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
                }
            } catch (Exception ex) {
            }
        }
    }
}
