/*
 * Lists assigned ND materials from the local INCR database, with the same setup as the other
 * assigned-material screens: inflate, read the payroll number, open DbhelperINCR and bind an
 * AssignedNDAdapter. Refresh works in place. It clears and refills the list object handed to the
 * adapter in onCreateView, then calls notifyDataSetChanged on that same adapter, so both fields
 * must have been set by onCreateView first.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.adapter.AssignedNDAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.List;

public class AssignedNodeFragment extends Fragment {
    private DbhelperINCR dbhelperINCR;
    private AssignedNDAdapter adapter;
    private RecyclerView rvIncAssignedND;
    private List<AssignedMaterials> assignedNDList = new ArrayList<>();
    private String Payroll_no = "";

    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    private Encryption encryption;
    private Context context;

    public AssignedNodeFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_assigned_node, container, false);
        // initView is the only place rvIncAssignedND is assigned, so it must run before the
        // RecyclerView is configured below.
        initView(view);

        context = getActivity();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbhelperINCR = new DbhelperINCR(context);
        rvIncAssignedND.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvIncAssignedND.setLayoutManager(layoutManager);

        // Specify an adapter
        assignedNDList = dbhelperINCR.getAssignedMaterialsND();
        adapter = new AssignedNDAdapter(context, assignedNDList);
        adapter.setHasStableIds(true);
        rvIncAssignedND.setAdapter(adapter);

        return view;
    }

    // Widgets
    private void initView(View v) {
        rvIncAssignedND = (RecyclerView)v.findViewById(R.id.rv_inc_assigned_ND);
    }

    // Reloads the list from the database
    public void notifyRefreshClicked() {
        // If onCreateView has not run, dbhelperINCR and adapter are still null; the
        // NullPointerException is caught and only printed.
        try {
            assignedNDList.clear();
            assignedNDList.addAll(dbhelperINCR.getAssignedMaterialsND());
            // Rebinds all visible rows; with stable ids RecyclerView can match old and new rows by
            // their ids.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
