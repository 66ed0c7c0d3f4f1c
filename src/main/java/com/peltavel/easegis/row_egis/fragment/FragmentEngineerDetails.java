/*
 * Shows, checks and saves the site engineer for the current job, and opens the fault drawing
 * screen once all five tabs are saved. onCreateView loads the job's row and job record from
 * DBHelper and fills the spinner from the LT or HT engineer master, chosen by the job's
 * department. It then restores a selection, and each later selection fills the mobile and
 * telephone fields. The save and draw-fault clicks validate, write the fields with a tab-5 flag
 * through updateData, rebuild the view by detach and attach, and recolour the tabs. onAttach must
 * run first, because it supplies the activity and the jobID that every database call is keyed by.
 */
package com.peltavel.easegis.row_egis.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.Utility.GenericMethods;
import com.peltavel.easegis.row_egis.Utility.Utils;
import com.peltavel.easegis.row_egis.activity.DrawFaultActivity;
import com.peltavel.easegis.row_egis.activity.MainActivity;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;
import com.peltavel.easegis.row_egis.model.SiteEngineerUtilityModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentEngineerDetails extends Fragment {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the first
     * onCreate and after the last destroy.
     */
    private static FragmentEngineerDetails instance = null;

    /**
     * Set in onAttach by a cast, so attaching to any context that is not a MainActivity throws
     * ClassCastException.
     */
    MainActivity activity;
    /**
     * Request code matched in onActivityResult to refresh the tabs when DrawFaultActivity returns,
     * whatever its result code.
     */
    private static final int DRAW_ROUTE_ACTIVITY = 2;

    TextView tab1, tab2, tab3, tab4, tab5, txtIcon1, txtIcon2, txtIcon3, txtIcon4, txtIcon5;
    Button btnDrawFault, btnSaveEnggDetails;
    Spinner spnNameOfEngg;
    EditText editTelephone, editMobileNo;

    View root;
    LinearLayout llTab1, llTab2, llTab3, llTab4, llTab5;
    RowModel model;
    GenericMethods genericMethods;

    byte[] signs = null;

    DBHelper dbHelper;
    /**
     * Read from the activity in onAttach; every row read and update below uses it.
     */
    String jobID;

    ArrayAdapter<String> adapterEngineerData;
    /**
     * Replaced by the master query result rather than filled, so the clear() call only matters
     * when the department is neither LTM nor HTM.
     */
    List<SiteEngineerUtilityModel> modelArrayList = new ArrayList<>();
    List<String> arrEnggName = new ArrayList<>();
    RowModel modelJobData;
    /**
     * Hold the numbers looked up for the latest selection and carry over to the next one when no
     * lookup runs.
     */
    String mobileNo = "", telephoneNo = "";
    boolean isTouched = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views and listeners are wired before the database is opened; clicks only arrive later,
        // once dbHelper is set.
        root = inflater.inflate(R.layout.fragment_engineer_details,
                container, false);

        initViews(root);
        initListeners();

        dbHelper = new DBHelper(activity);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);

        // Any exception here, including a null job record, falls to the catch block, which still
        // gives the spinner an adapter over whatever names were gathered.
        try {
            modelArrayList.clear();
            // The department compare ignores case: LTM reads the LT master filtered by the job's
            // unit, HTM reads the HT master filtered by the job's zone.
            if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("LTM")) {
                String unit = modelJobData.getUnit();
                modelArrayList = dbHelper.getLTSiteEnggMaster(unit);
            } else if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("HTM")) {
                String unit = modelJobData.getZone();
                modelArrayList = dbHelper.getHTSiteEnggMaster(unit);
            }

            arrEnggName.clear();

            // An empty master sets no adapter in this pass, so adapterEngineerData keeps its
            // earlier value, which on first creation is null.
            if (modelArrayList.size() > 0) {
                for (SiteEngineerUtilityModel siteEngineerUtilityModel : modelArrayList) {
                    arrEnggName.add(siteEngineerUtilityModel.getEmpName());
                }

                adapterEngineerData = new ArrayAdapter<>(activity,
                        R.layout.multiline_spinner_item, arrEnggName);
                spnNameOfEngg.setAdapter(adapterEngineerData);
            }

        } catch (Exception e) {

            adapterEngineerData = new ArrayAdapter<>(activity,
                    R.layout.multiline_spinner_item, arrEnggName);
            spnNameOfEngg.setAdapter(adapterEngineerData);
        }

        // A saved engineer name wins; otherwise the first name equal to the job's user name,
        // ignoring case, is selected, e.g. user "abc" in ["X", "ABC"] selects position 1. Errors
        // are swallowed so the view is still returned.
        try {
            if (model != null) {

                if (model.getNameof_site_engineer() != null && !model.getNameof_site_engineer().isEmpty()) {
                    int spinnerPosition = adapterEngineerData.getPosition(model.getNameof_site_engineer());
                    spnNameOfEngg.setSelection(spinnerPosition);
                } else {
                    if (arrEnggName.size() > 0) {
                        for (String itemName : arrEnggName) {
                            if (itemName.equalsIgnoreCase(modelJobData.getUserName())) {
                                int spinnerPosition = adapterEngineerData.getPosition(itemName);
                                spnNameOfEngg.setSelection(spinnerPosition);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Attached after the initial selection. The spinner may still report that selection once
        // it is laid out, which fills both number fields.
        spnNameOfEngg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The "--select--" placeholder, matched ignoring case, leaves both number fields
                // as they are.
                String selectedItem = spnNameOfEngg.getSelectedItem().toString();
                if (!selectedItem.equalsIgnoreCase("--select--")) {
                    if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("LTM")) {
                        // The table and column are chosen by department; for any other department
                        // neither number is looked up, so both keep the previous selection's
                        // values.
                        mobileNo = dbHelper.getMobileTelNoFromSiteEngg("LT_SITEENGINEER", "MOBILE", selectedItem);
                    } else if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("HTM")) {
                        mobileNo = dbHelper.getMobileTelNoFromSiteEngg("HT_SITEENGINEER", "MOBILE", selectedItem);
                    }

                    if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("LTM")) {
                        telephoneNo = dbHelper.getMobileTelNoFromSiteEngg("LT_SITEENGINEER", "TELEPHONE", selectedItem);
                    } else if (modelJobData.getDepartment() != null && !modelJobData.getDepartment().isEmpty() && modelJobData.getDepartment().equalsIgnoreCase("HTM")) {
                        telephoneNo = dbHelper.getMobileTelNoFromSiteEngg("HT_SITEENGINEER", "TELEPHONE", selectedItem);
                    }

                    // The engineer saved for the job keeps the numbers saved with it; the master
                    // fills only a number that was not saved.
                    if (selectedItem.equals(model.getNameof_site_engineer())) {
                        mobileNo = TextUtils.isEmpty(model.getMobile_number()) ? mobileNo : model.getMobile_number();
                        telephoneNo = TextUtils.isEmpty(model.getTelephone()) ? telephoneNo : model.getTelephone();
                    }

                    // An empty or missing number clears the field, so the previous
                    // engineer's number does not remain.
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

        // Colours the tabs from the freshly loaded row once the spinner is set up.
        populteTabsState();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    /**
     * May return null, so callers that dereference it depend on this fragment having been created.
     */
    public static FragmentEngineerDetails getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this fragment's own reference is released; a newer instance stays in place.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * GenericMethods is built with the activity, so this must run after onAttach.
     */
    private void initViews(View root) {
        genericMethods = new GenericMethods(activity);
        btnDrawFault = root.findViewById(R.id.btnDrawFault);
        btnSaveEnggDetails = root.findViewById(R.id.btnSaveEnginnerDetails);
        spnNameOfEngg = root.findViewById(R.id.spnNameOfEngineer);
        editTelephone = root.findViewById(R.id.edtTelephone);
        editMobileNo = root.findViewById(R.id.edtMobileNo);

        tab1 = root.findViewById(R.id.txt1);
        tab2 = root.findViewById(R.id.txt2);
        tab3 = root.findViewById(R.id.txt3);
        tab4 = root.findViewById(R.id.txt4);
        tab5 = root.findViewById(R.id.txt5);

        txtIcon1 = root.findViewById(R.id.txtIcon1);
        txtIcon2 = root.findViewById(R.id.txtIcon2);
        txtIcon3 = root.findViewById(R.id.txtIcon3);
        txtIcon4 = root.findViewById(R.id.txtIcon4);
        txtIcon5 = root.findViewById(R.id.txtIcon5);

        llTab1 = root.findViewById(R.id.llTab1);
        llTab2 = root.findViewById(R.id.llTab2);
        llTab3 = root.findViewById(R.id.llTab3);
        llTab4 = root.findViewById(R.id.llTab4);
        llTab5 = root.findViewById(R.id.llTab5);
    }

    /**
     * All seven views share one handler that branches on the view id.
     */
    private void initListeners() {
        btnDrawFault.setOnClickListener(this::onClick);
        btnSaveEnggDetails.setOnClickListener(this::onClick);

        llTab1.setOnClickListener(this::onClick);
        llTab2.setOnClickListener(this::onClick);
        llTab3.setOnClickListener(this::onClick);
        llTab4.setOnClickListener(this::onClick);
        llTab5.setOnClickListener(this::onClick);
    }

    /**
     * Handles the two buttons, which both validate and save, and the five tab headers, which
     * switch pager pages.
     */
    private void onClick(View v) {

        if (v.getId() == R.id.btnDrawFault) {

            // The row is reloaded so that drawfault later sees the tab flags as stored, apart from
            // tab 5, which is set in memory below.
            model = dbHelper.fetchAllRowDetails(jobID);
            boolean isValid = true;
            boolean isValid1 = true;
            HashMap<String, String> stringHashMap = new HashMap<>();
            // The spinner check runs over the whole root view; the mobile check is kept apart in
            // isValid1 so that only a spinner failure blanks stored data.
            isValid = genericMethods.checkTouchablesSpinner(root);

            String mobNo = editMobileNo.getText().toString();
            // An empty field or the literal text "null" skips the check; otherwise only the length
            // is tested, e.g. "98765" (5 characters) fails while any 10 or more characters pass.
            if (!mobNo.equals("null") && !mobNo.isEmpty()) {
                if (mobNo.length() < 10) {
                    editMobileNo.setError("Enter 10 digit mobile number");
                    isValid1 = false;
                }
            }

            // When only the mobile check fails, neither branch runs: nothing is written and the
            // field shows its error.
            if (isValid && isValid1) {
                stringHashMap.put("SENGINEERNAME", spnNameOfEngg.getSelectedItem().toString());
                stringHashMap.put("STELNO", editTelephone.getText().toString());
                stringHashMap.put("SMOBNO", editMobileNo.getText().toString());

                //Tab5
                stringHashMap.put("TAB5_ENGINEER_DETAILS", "1");

                dbHelper.updateData(stringHashMap, jobID, false);
                // Marks tab 5 complete in memory so drawfault sees it without rereading the row.
                model.setTab5Engineer("1");
                // Detach and attach rebuild this view, reloading the spinner and fields from the
                // database; commitAllowingStateLoss lets this commit even after the activity has
                // saved its state.
                getFragmentManager()
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commitAllowingStateLoss();

                // Runs while the rebuild is only scheduled, using the in-memory row updated above.
                drawfault();
            } else if (!isValid) {
                // On failed spinner validation the stored name, mobile number and tab 5 flag are blanked.
                // STELNO is left as stored. Tab 5 is then marked orange by hand, because
                // populteTabsState() only ever turns tabs blue.
                stringHashMap.put("SENGINEERNAME", "");
                stringHashMap.put("SMOBNO", "");

                //Tab5
                stringHashMap.put("TAB5_ENGINEER_DETAILS", "");

                dbHelper.updateData(stringHashMap, jobID, false);
                tab5.setTextColor(getResources().getColor(R.color.tab_orange));
                txtIcon5.setBackgroundResource(R.drawable.edit_round);
                txtIcon5.setTextColor(getResources().getColor(R.color.white));
            }
            // Runs on every outcome, including failed validation, after which the submit tab
            // rebuilds its own model.
            populteTabsState();
            FragmentSubmitDetails.getInstance().populateModel();
        }

        // Writes the same fields as the draw-fault branch but folds the mobile check into one flag
        // and never blanks stored data.
        if (v.getId() == R.id.btnSaveEnginnerDetails) {

            boolean isValid = true;
            // A failed check writes nothing to the database.
            isValid = genericMethods.checkTouchablesSpinner(root);
            String mobNo = editMobileNo.getText().toString();
            if (!mobNo.equals("null") && !mobNo.isEmpty() && mobNo.length() < 10) {
                editMobileNo.setError("Enter 10 digit mobile number");
                isValid = false;
            }

            if (isValid) {
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("SENGINEERNAME", spnNameOfEngg.getSelectedItem().toString());
                stringHashMap.put("STELNO", editTelephone.getText().toString());
                stringHashMap.put("SMOBNO", editMobileNo.getText().toString());

                //Tab5
                stringHashMap.put("TAB5_ENGINEER_DETAILS", "1");

                dbHelper.updateData(stringHashMap, jobID, false);
                // Keeps the in-memory row in step with the flag just written.
                model.setTab5Engineer("1");

                // The view is rebuilt after the toast, so the fields reload from the saved row.
                Toast.makeText(getContext(), "Data saved succeessfully", Toast.LENGTH_SHORT).show();

                getFragmentManager()
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commitAllowingStateLoss();
            }
            populteTabsState();
            FragmentSubmitDetails.getInstance().populateModel();
        }

        // Tab headers 1 to 5 map to pager positions 0 to 4; tab 5 is this page itself.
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

    private void passIntent(int position) {
        // The true argument is passed with the position to MainActivity's setCurrentItem.
        activity.setCurrentItem(position, true);
    }

    /**
     * Opens DrawFaultActivity only when all five tab flags equal "1". An empty flag or any other
     * value shows the same toast, e.g. flags 1,1,1,1,"" give the toast. A null flag throws and is
     * silently swallowed, so nothing is shown.
     */
    private void drawfault() {
        try {
            if (!model.getTab1_details().isEmpty() && !model.getTab2Surface().isEmpty() && !model.getTab3Excavation().isEmpty() && !model.getTab4Trench().isEmpty() && !model.getTab5Engineer().isEmpty()) {
                if (model.getTab1_details().equals("1")
                        && model.getTab2Surface().equals("1")
                        && model.getTab3Excavation().equals("1")
                        && model.getTab4Trench().equals("1")
                        && model.getTab5Engineer().equals("1")
                ) {
                    // With no stored drawing the screen opens directly; with one, the user must
                    // confirm an update first.
                    if (TextUtils.isEmpty(model.getDrawfault())) {
                        Intent intent = new Intent(activity, DrawFaultActivity.class);
                        intent.putExtra("jobID", jobID);
                        startActivityForResult(intent, DRAW_ROUTE_ACTIVITY);

                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle("Fault already drawn")
                                .setMessage("Do you want to update it ?")
                                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, DrawFaultActivity.class);
                                    intent.putExtra("jobID", jobID);
                                    startActivityForResult(intent, DRAW_ROUTE_ACTIVITY);
                                })
                                .setNegativeButton(android.R.string.no, null).setIcon(R.drawable.ic_alert_bell).show();

                    }
                } else {
                    Toast.makeText(activity, "Please save all Tabs details first", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Please save all Tabs details first", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so a cancelled drawing still triggers the refresh.
        if (requestCode == DRAW_ROUTE_ACTIVITY) {
            populteTabsState();
            // Lets the submit tab pick up a newly stored drawing.
            FragmentSubmitDetails.getInstance().populateModel();
        }
    }


    /**
     * Rereads the row into the shared model field and turns each tab blue whose flag is "1". Tabs
     * are never reverted here, and the first exception, such as a null row or flag, leaves the
     * remaining tabs unchanged.
     */
    public void populteTabsState() {
        try {
            model = dbHelper.fetchAllRowDetails(jobID);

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
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        // Taken here so that jobID is ready before onCreateView queries the database.
        jobID = activity.getJOBID();
    }

    /**
     * On becoming visible, checks that the globally held job id still has a row. If it has none, a
     * dialog that cannot be cancelled tells the user and exits. With no global id the view is
     * rebuilt to reload from the database. dbHelper exists only after onCreateView, so an earlier
     * visible call throws and is swallowed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                if (Utils.globalJobID != null && !Utils.globalJobID.isEmpty()) {
                    // A count above zero means the job is still stored, so the page is left as it
                    // is.
                    if (dbHelper.checkJobIDExistsorNot(Utils.globalJobID) > 0) {
                        //do nothing
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle("Record submitted")
                                .setMessage("Please click OK to exit")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();

                                    // The launch intent only confirms the other app is installed;
                                    // its component is then replaced with an explicit splash
                                    // activity of that package.
                                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.aeml.wms");
                                    if (launchIntent != null) {
                                        launchIntent.setComponent(new ComponentName("com.aeml.wms", "com.aeml.wms.ui.activity.SplashActivity"));
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(launchIntent);//null pointer check in case package name was not found
                                    } else {
                                        Toast.makeText(activity, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }

                                    // Finishes the activity whether or not the other app could be
                                    // opened.
                                    activity.finish();
                                }).show();
                    }
                } else {
                    getFragmentManager()
                            .beginTransaction()
                            .detach(this)
                            .attach(this)
                            .commitAllowingStateLoss();
                }
            } catch (Exception e) {
            }
        }
    }
}
