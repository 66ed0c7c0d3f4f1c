/*
 * Lists the assigned CT materials from DbHelperLtp.getAssignedMaterialsCT in a RecyclerView.
 * onCreateView finds the list view and takes the activity as context before the first load,
 * because getCTValues needs both. Each load builds a new adapter over a freshly queried list and
 * also collects each item's meter number into ct_values. notifyRefreshClicked clears both lists
 * before reloading.
 */
package com.peltavel.easegis.ltptwo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.ltptwo.adapter.AssignedCTAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;

import java.util.ArrayList;
import java.util.List;

public class AssignedCTFragment extends Fragment {

    private RecyclerView rvIncAssignedMeters;
    private List<String> assignedMeterList = new ArrayList<>();
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    private String Payroll_no = "";
    private DbHelperLtp dbHelperLtp;private Context context;
    List<String> ct_values = new ArrayList<>();
    private AssignedCTAdapter adapterCTInstallation;
    List<AssignedMaterials> assignedMaterialsList = new ArrayList<>();
    private Encryption encryption;

    public AssignedCTFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_assigned_ct, container, false);
        initView(view);

        context = getActivity();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        // Reads the stored Payroll_no preference, empty when absent, and decrypts it with the
        // Encryption helper.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        getCTValues();

        return view;
    }


    private void initView(View view) {
        rvIncAssignedMeters = view.findViewById(R.id.rv_inc_assigned_meters_ct);
    }

    public void notifyRefreshClicked() {
        assignedMaterialsList.clear();
        ct_values.clear();
        getCTValues();
    }

    /**
     * Replaces the adapter on every call rather than notifying the old one. Any query or view
     * error is logged under the tag "getCTValues" and leaves the previous adapter in place.
     */
    private void getCTValues() {
        try {
            assignedMaterialsList = new ArrayList<>();
            dbHelperLtp = new DbHelperLtp(context);
            assignedMaterialsList = dbHelperLtp.getAssignedMaterialsCT();
            // Appends to ct_values without resetting it, so the clearing in notifyRefreshClicked
            // keeps it to one entry per material.
            assignedMaterialsList.stream().forEach(assignedMaterials -> ct_values.add(assignedMaterials.getMeter_no()));
            adapterCTInstallation = new AssignedCTAdapter(getActivity(), assignedMaterialsList);
            rvIncAssignedMeters.setLayoutManager(new LinearLayoutManager(context));
            rvIncAssignedMeters.setAdapter(adapterCTInstallation);
        } catch (Exception ex) {
            Log.e("getCTValues", "" + ex.getMessage());
        }
    }


}
