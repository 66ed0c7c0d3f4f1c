/*
 * Lists assigned NIC materials read from the local INCR database in a vertical RecyclerView.
 * onCreateView inflates the layout, reads the payroll number from the "User_Log" preferences
 * through Encryption, opens DbhelperINCR and binds an AssignedNICAdapter to the loaded list.
 * notifyRefreshClicked depends on the context and RecyclerView fields set in onCreateView. It
 * refreshes by building a new helper, list and adapter and swapping the adapter in, rather than
 * notifying the existing one.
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
import com.peltavel.easegis.inc_recovery_wap.adapter.AssignedNICAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.List;

public class AssignedNICFragment extends Fragment {
    private DbhelperINCR dbhelperINCR;
    private AssignedNICAdapter adapter;
    private RecyclerView rvIncAssignedNIC;
    /**
     * Starts empty so the field is never null, but onCreateView replaces it with whatever list the
     * helper returns.
     */
    private List<AssignedMaterials> assignedNICList = new ArrayList<>();
    private String Payroll_no = "";

    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    private Encryption encryption;
    private Context context;

    public AssignedNICFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_assigned_n_i_c, container, false);
        initView(view);

        // Kept in a field because notifyRefreshClicked reuses it for the new helper and adapter
        // after the view exists.
        context = getActivity();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The empty default is what gets decrypted when no payroll number was ever saved under
        // this key.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        rvIncAssignedNIC = (RecyclerView) view.findViewById(R.id.rv_inc_assigned_NIC);

        dbhelperINCR = new DbhelperINCR(context);
        // Fixed size lets RecyclerView skip re-measuring itself when items change, which suits a
        // list that fills the screen.
        rvIncAssignedNIC.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvIncAssignedNIC.setLayoutManager(layoutManager);

        // Specify an adapter
        assignedNICList = dbhelperINCR.getAssignedMaterialsNIC();
        adapter = new AssignedNICAdapter(context, assignedNICList);
        // Stable ids have to be set before setAdapter, because RecyclerView refuses to change this
        // flag once the adapter has registered observers.
        adapter.setHasStableIds(true);
        rvIncAssignedNIC.setAdapter(adapter);

        return view;
    }

    // Widgets
    private void initView(View v) {
        rvIncAssignedNIC = (RecyclerView)v.findViewById(R.id.rv_inc_assigned_NIC);
    }

    // Reloads the list from the database with a fresh adapter
    public void notifyRefreshClicked() {
        // Rebuilds everything from the database, so RecyclerView redraws all rows. If onCreateView
        // has not run yet, the null RecyclerView throws here; the catch only prints that error,
        // and the screen stays unchanged.
        try {
            dbhelperINCR = new DbhelperINCR(context);
            assignedNICList = new ArrayList<>();
            assignedNICList.clear();
            assignedNICList.addAll(dbhelperINCR.getAssignedMaterialsNIC());
            adapter = new AssignedNICAdapter(context, assignedNICList);
            adapter.setHasStableIds(true);
            rvIncAssignedNIC.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
