/*
 * Shows and saves the excavation step of a job's form. It fills a disposal-location spinner from
 * the excavation master for the job's zone, computes the excavated earth quantity from the saved
 * trench dimensions, and writes both with the tab-3 flag through DBHelper. onAttach takes the job
 * id from the host MainActivity before onCreateView reads the row and job data. A successful save
 * moves the pager to page 3. A job flagged for multiple intimation gets a locked spinner and a
 * NEXT button.
 */
package com.peltavel.easegis.row.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row.Utility.GenericMethods;
import com.peltavel.easegis.row.Utility.Utils;
import com.peltavel.easegis.row.activity.MainActivity;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentExcavationDetails extends Fragment {

    View root;
    Spinner spinnerExcavatedLocation;
    TextView txtExcavatedQuantity, txtLocationMark;
    /**
     * Because this is a field, it keeps its last value (0.0 at first) when the calculation below
     * throws.
     */
    double quantity = 0.0;
    MainActivity activity;
    String jobID;
    DBHelper dbHelper;
    RowModel model;
    List<String> arrspnLocation = new ArrayList<>();
    Button btnSaveExcavationDetails;
    RowModel modelJobData;

    GenericMethods genericMethods;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_excavation_details, container, false);
        initViews(root);
        initListeners();

        dbHelper = new DBHelper(activity);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);

        arrspnLocation = dbHelper.getExcavationMaster(modelJobData.getZone());
        /* Spinner of excavated earth disposal locations */
        ArrayAdapter<String> adapterLocation = new ArrayAdapter<String>(activity, R.layout.multiline_spinner_item, arrspnLocation);
        spinnerExcavatedLocation.setAdapter(adapterLocation);
        try {
            // With two or fewer entries, the entry at index 1 is selected and the spinner is
            // locked. With fewer than two entries, get(1) throws and the spinner stays as
            // inflated.
            if (arrspnLocation.size() <= 2) {
                int position = adapterLocation.getPosition(arrspnLocation.get(1));
                spinnerExcavatedLocation.setSelection(position);
                spinnerExcavatedLocation.setEnabled(false);
            } else {
                spinnerExcavatedLocation.setEnabled(true);
            }
        } catch (Exception ex) {
        }
        try {
            if (model != null) {
                // A saved location overrides the automatic pick above.
                if (model.getLocation_of_excavatedearth() != null && !model.getLocation_of_excavatedearth().isEmpty()) {
                    int spinnerPosition11 = adapterLocation.getPosition(model.getLocation_of_excavatedearth());
                    spinnerExcavatedLocation.setSelection(spinnerPosition11);
                }
                // Width and depth default to 0.45 and 0.9 when no values are saved.
                double totallength = 0.0;
                double width = 0.45;
                double depth = 0.9;

                if (model.getTotallength() != null && !model.getTotallength().isEmpty()) {
                    // Total length is the sum of the comma-separated trench lengths. For example,
                    // "4,6" gives 10, and with the default width and depth the quantity is 0.45 ×
                    // 0.9 × 10 = 4.05.
                    String[] trenchLenthArray = model.getTotallength().split(",");
                    for (int i = 0; i < trenchLenthArray.length; i++) {
                        totallength = totallength + Double.parseDouble(trenchLenthArray[i]);
                    }
                }
                if (model.getWidth_oftrench() != null && !model.getWidth_oftrench().isEmpty()) {
                    width = Double.parseDouble(model.getWidth_oftrench());
                }
                if (model.getDepth_oftrench() != null && !model.getDepth_oftrench().isEmpty()) {
                    depth = Double.parseDouble(model.getDepth_oftrench());
                }

                // With no length saved, the quantity is width × depth alone, which is 0.405 with
                // the defaults.
                if (totallength != 0) {
                    quantity = width * depth * totallength;
                } else {
                    quantity = width * depth;
                }
            }
        } catch (Exception ex) {
        }
        // Formats to at most three decimals without trailing zeros, so 4.05 shows as "4.05" and
        // 0.405 as "0.405".
        txtExcavatedQuantity.setText(new DecimalFormat("##.###").format(quantity));

        // For a job flagged for multiple intimation, the location cannot be changed, and the
        // button saves and moves on under the label NEXT.
        if (model != null && model.getMultipleIntimationFlag().equals("1")) {
            spinnerExcavatedLocation.setEnabled(false);
            txtLocationMark.setVisibility(View.GONE);
            spinnerExcavatedLocation.setBackground(null);
            btnSaveExcavationDetails.setText("NEXT");
        }
        return root;
    }

    private void initViews(View root) {
        genericMethods = new GenericMethods(activity);
        spinnerExcavatedLocation = (Spinner) root.findViewById(R.id.spnExcavatedLocation);
        txtExcavatedQuantity = (TextView) root.findViewById(R.id.txtExcavatedQuantity);
        btnSaveExcavationDetails = (Button) root.findViewById(R.id.btnSaveExcavationDetails);
        txtLocationMark = (TextView) root.findViewById(R.id.txtLocationMark);
    }

    private void initListeners() {
        btnSaveExcavationDetails.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        if (v.getId() == R.id.btnSaveExcavationDetails) {
            // Its result decides whether the data is saved. A failed check clears the tab-3 flag,
            // so the tab counts as not done.
            boolean isTouched = genericMethods.checkTouchablesSpinner(root);
            HashMap<String, String> hashMap = new HashMap<>();
            if (isTouched) {
                hashMap.put("DISPOSALLOCATION", spinnerExcavatedLocation.getSelectedItem().toString());
                hashMap.put("EARTHQUANTITY", txtExcavatedQuantity.getText().toString());
                hashMap.put("TAB3_EXCAVATION_DETAILS", "1");
                dbHelper.updateData(hashMap, jobID, false);
                // Moves the host pager to page index 3 after the write.
                activity.setCurrentItem(3, true);
            } else {
                hashMap.put("TAB3_EXCAVATION_DETAILS", "");
                dbHelper.updateData(hashMap, jobID, false);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        // The job id is read once here, before onCreateView uses it for every query.
        jobID = activity.getJOBID();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when this page becomes visible. It uses the same exit flow as the engineer
        // tab: if no rows exist for the global job id, the user is forced out of the app.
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
                    // With no global job id, the view is rebuilt so it shows the latest saved
                    // data.
                    getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
