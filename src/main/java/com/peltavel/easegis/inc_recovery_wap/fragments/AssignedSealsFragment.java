/*
 * Shows assigned seals from the local INCR database in a vertical RecyclerView. onCreateView reads
 * the payroll number, opens DbhelperINCR, loads the seals and binds an AssignedSealsAdapter.
 * notifyRefreshClicked refills the same list in place and notifies the adapter. It has no
 * exception handling, so any failure reaches the caller.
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
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.adapter.AssignedSealsAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.List;

public class AssignedSealsFragment extends Fragment {

    private DbhelperINCR dbhelperINCR;
    private AssignedSealsAdapter adapter;
    private RecyclerView rvIncAssignedSeals;
    /**
     * Has no initial value and stays null until onCreateView assigns it. A refresh before that
     * throws NullPointerException.
     */
    private List<AssignedSeal> assignedSealList;
    private String Payroll_no = "";

    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    private Encryption encryption;
    private Context context;

    public AssignedSealsFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_assigned_seals, container, false);
        // Must come before setHasFixedSize below, since initView is the only place the
        // RecyclerView field is set.
        initView(view);

        context = getActivity();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbhelperINCR = new DbhelperINCR(context);
        rvIncAssignedSeals.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvIncAssignedSeals.setLayoutManager(layoutManager);

        // Specify an adapter
        assignedSealList = dbhelperINCR.getAssignedSeals();
        adapter = new AssignedSealsAdapter(context, assignedSealList);
        // Set before setAdapter, because the stable-id flag cannot change once observers are
        // registered.
        adapter.setHasStableIds(true);
        rvIncAssignedSeals.setAdapter(adapter);

        return view;
    }

    // Widgets
    private void initView(View v) {
        rvIncAssignedSeals = (RecyclerView)v.findViewById(R.id.rv_inc_assigned_seals);
    }

    // Reloads the list from the database
    public void notifyRefreshClicked() {
        // Any exception from the database read or from a null field propagates to whoever
        // triggered the refresh.
        assignedSealList.clear();
        assignedSealList.addAll(dbhelperINCR.getAssignedSeals());
        adapter.notifyDataSetChanged();
    }
}
