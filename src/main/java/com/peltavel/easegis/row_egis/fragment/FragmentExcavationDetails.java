/*
 * Shows and saves the excavation step for the current job. It reads the job's row details and job
 * data through DBHelper and fills a location spinner from the excavation master for the job's
 * zone. It then computes the excavated earth quantity as width times depth times the summed trench
 * length. onAttach must run first, because it supplies the activity and job ID that onCreateView
 * uses for every database read. The save button writes the location, the quantity and a
 * tab-complete flag back for the job, then asks two sibling fragments to refresh.
 */
package com.peltavel.easegis.row_egis.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.Utility.GenericMethods;
import com.peltavel.easegis.row_egis.Utility.Utils;
import com.peltavel.easegis.row_egis.activity.MainActivity;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.model.RowModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentExcavationDetails extends Fragment
                                             {
    View root;
    Spinner spinnerExcavatedLocation;
    TextView txtExcavatedQuantity,txtLocationMark;
    Button btnSaveExcavationDetails;
    DBHelper dbHelper;
    RowModel modelJobData;
    RowModel model;
    String jobID;
    MainActivity mainActivity;
    GenericMethods methods;
    /**
     * Stays 0 when no row details exist or parsing fails, so the quantity field then shows 0.
     */
    double quantity=0;
    List<String> arrspnLocation = new ArrayList<>();

    public FragmentExcavationDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views and listeners are set up before the database reads below, which rely on
        // mainActivity and jobID already set in onAttach.
        root = inflater.inflate(R.layout.fragment_excavation_details, container, false);
        initViews(root);
        initListeners();
        dbHelper = new DBHelper(mainActivity);
        model=dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        // Location choices depend on the zone of the job record, so modelJobData must be loaded
        // first.
        arrspnLocation= dbHelper.getExcavationMaster(modelJobData.getZone());
        ArrayAdapter adapter = new ArrayAdapter(mainActivity, R.layout.multiline_spinner_item, arrspnLocation);
        spinnerExcavatedLocation.setAdapter(adapter);
        try{
            // With two or fewer entries the choice is fixed: index 1 is selected and the spinner
            // is locked. With fewer than two entries, get(1) throws and the empty catch absorbs
            // it, so the spinner stays enabled with its default selection.
            if(arrspnLocation.size()<=2){
                int spinnerPosition = adapter.getPosition(arrspnLocation.get(1));
                spinnerExcavatedLocation.setSelection(spinnerPosition);
                spinnerExcavatedLocation.setEnabled(false);
            }
            else
            {
                spinnerExcavatedLocation.setEnabled(true);
            }
        }catch (Exception exp) { }

        try{

            if(model!=null){
                if(model.getLocation_of_excavatedearth() != null && !model.getLocation_of_excavatedearth().isEmpty()) {
                    int spinnerPosition;
                    // A saved location is reselected by matching its text against the adapter
                    // entries, and it overrides the default chosen above.
                    spinnerPosition = adapter.getPosition(model.getLocation_of_excavatedearth());
                    spinnerExcavatedLocation.setSelection(spinnerPosition);
                }
                // default trench width and depth are used when none are recorded
                double length=0,width=0.45,depth=0.9;
                if(model.getTotallength() != null && !model.getTotallength().isEmpty()) {
                    // Total length is stored as comma-separated segments that are summed, so
                    // "10,5" gives 15. A non-numeric segment throws before quantity is assigned,
                    // so quantity stays 0.
                    String[] s = model.getTotallength().split(",");
                    for (int i = 0; i < s.length; i++) {
                        length = length + Double.parseDouble(s[i]);
                    }
                }
                if(model.getWidth_oftrench() != null && !model.getWidth_oftrench().isEmpty()) {
                    width = Double.parseDouble(model.getWidth_oftrench());
                }
                if(model.getDepth_oftrench() != null && !model.getDepth_oftrench().isEmpty()) {
                    depth = Double.parseDouble(model.getDepth_oftrench());
                }
                // Example using the default width and depth with a length of 10: 0.45 * 0.9 * 10 =
                // 4.05. With no length, the quantity is only width times depth.
                if(length!=0)
                    quantity=width*depth*length;
                else
                    quantity=width*depth;
            }
        }catch (Exception ex){

        }

        // Formats to at most three decimals with no trailing zeros, so 4.05 shows as 4.05 and 6.0
        // shows as 6.
        DecimalFormat decimalFormat=new DecimalFormat("##.###");
        txtExcavatedQuantity.setText(decimalFormat.format(quantity));

        // For a job flagged as a multiple intimation, the location is shown read-only and the
        // button reads NEXT, but a click still runs the same save path in onClick.
        if(model != null && "1".equals(model.getMultipleIntimationFlag()))
        {
            spinnerExcavatedLocation.setEnabled(false);
            txtLocationMark.setVisibility(View.GONE);
            spinnerExcavatedLocation.setBackground(null);
            btnSaveExcavationDetails.setText("NEXT");
        }
        return root;
    }

    private void initViews(View root) {
        methods =new GenericMethods(mainActivity);
        spinnerExcavatedLocation = (Spinner) root.findViewById(R.id.spnExcavatedLocation);
        txtExcavatedQuantity = (TextView) root.findViewById(R.id.txtExcavatedQuantity);
        btnSaveExcavationDetails = (Button) root.findViewById(R.id.btnSaveExcavationDetails);
        txtLocationMark = (TextView) root.findViewById(R.id.txtLocationMark);
    }

    private void initListeners() {
        btnSaveExcavationDetails.setOnClickListener(v -> onClick(v));
    }

    
    /**
     * Whether the step is saved depends on methods.checkTouchablesSpinner(root). On success, the
     * location, the quantity and a completion flag of "1" are stored and the pager moves to item
     * 3. Otherwise, only the completion flag is written, as an empty string.
     */
    private void onClick(View v) {

        if (v.getId() == R.id.btnSaveExcavationDetails) {
            if(methods.checkTouchablesSpinner(root)){
                HashMap<String, String> map = new HashMap<>();
                map.put("DISPOSALLOCATION", spinnerExcavatedLocation.getSelectedItem().toString());
                map.put("EARTHQUANTITY", txtExcavatedQuantity.getText().toString());
                map.put("TAB3_EXCAVATION_DETAILS", "1");
                dbHelper.updateData(map, jobID,false);
                mainActivity.setCurrentItem(3, true);
            }
            else{
                HashMap<String, String> map = new HashMap<>();
                map.put("TAB3_EXCAVATION_DETAILS", "");
                dbHelper.updateData(map, jobID,false);
            }
            // Both branches then ask the other fragments, reached through their static getInstance
            // methods, to refresh tab state and autocomplete data. These calls need those
            // fragments to have been created.
            FragmentEngineerDetails.getInstance().populteTabsState();
            FragmentTrenchDetails.getInstance().populateAutocompleteData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) context;
        jobID = mainActivity.getJOBID();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs whenever the pager reports this page as visible, which can happen before
        // onCreateView. Any exception in the body, including one from a dbHelper that is not yet
        // set, is printed by the catch.
        if (isVisibleToUser) {
            try {
                if (Utils.globalJobID != null && !Utils.globalJobID.isEmpty()) {
                    // A positive count means the job still exists locally, and then nothing
                    // happens. Otherwise the record is treated as submitted. The non-cancelable
                    // dialog launches another installed app by explicit component and finishes
                    // this activity whether or not that launch happened.
                    if (dbHelper.checkJobIDExistsorNot(Utils.globalJobID) > 0) {
                    } else {
                        new AlertDialog.Builder(mainActivity).setTitle("Record submitted")
                                .setMessage("Please click OK to exit")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (di, i) -> {
                                    di.dismiss();
                                    PackageManager manager = mainActivity.getPackageManager();
                                    Intent launchIntent = manager.getLaunchIntentForPackage("com.aeml.wms");
                                    if (launchIntent != null) {
                                        launchIntent.setComponent(new ComponentName("com.aeml.wms",
                                                "com.aeml.wms.ui.activity.SplashActivity"));
                                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                                        startActivity(launchIntent);
                                    } else {
                                        Toast.makeText(mainActivity, "There is no package available to open WMS app", Toast.LENGTH_LONG).show();
                                    }
                                    mainActivity.finish();
                                }).show();
                    }
                } else {
                    // With no global job ID, detaching and reattaching the fragment rebuilds its
                    // view, so onCreateView reloads the data and recomputes the quantity.
                    FragmentManager fManager = getFragmentManager();
                    FragmentTransaction ft = fManager.beginTransaction();
                    ft.detach(FragmentExcavationDetails.this).attach(FragmentExcavationDetails.this).commitAllowingStateLoss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
