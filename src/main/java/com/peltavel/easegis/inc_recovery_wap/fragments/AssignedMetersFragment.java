/*
 * Lists the meters assigned to the user in a RecyclerView, loaded from DbhelperINCR. onCreateView
 * builds the view, reads the stored payroll number through Encryption, opens the database helper
 * and fills an AssignedMetersAdapter with stable ids. notifyRefreshClicked clears and refills the
 * same list from the database and redraws it.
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
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.adapter.AssignedMetersAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.List;

public class AssignedMetersFragment extends Fragment {
    // views
    private RecyclerView rvIncAssignedMeters;
    // adapter
    private AssignedMetersAdapter adapter;
    // database
    private DbhelperINCR dbhelperINCR;
    // list
    private List<AssignedMeter> assignedMeterList;
    private SharedPreferences LoginDetails;
    private Encryption encryption;
    private static String user_log_prefs = "User_Log";
    private String Payroll_no = "";
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assigned_meters, container, false);
        initView(v);
        context = getActivity();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // Passes the stored Payroll_no preference through encryption.decryptOrNull. The result is
        // kept in a field that nothing else in this class reads.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // db init
        dbhelperINCR = new DbhelperINCR(context);
        // layoutManager for recycler view
        rvIncAssignedMeters.setHasFixedSize(true);
        rvIncAssignedMeters.setLayoutManager(new LinearLayoutManager(context));
        assignedMeterList = dbhelperINCR.getAssignedMeters();
        adapter = new AssignedMetersAdapter(context,assignedMeterList);
        // Set before setAdapter, because RecyclerView refuses the stable-id change once an adapter
        // is observing.
        adapter.setHasStableIds(true);
        rvIncAssignedMeters.setAdapter(adapter);
        return v ;
    }
    private void initView(View v){
        rvIncAssignedMeters = (RecyclerView)v.findViewById(R.id.rv_inc_assigned_meters);
    }

    /**
     * Must run after onCreateView, where the list and adapter are created. No exception is caught
     * here, so a failure reaches the caller.
     */
    public void notifyRefreshClicked(){
            assignedMeterList.clear();
            assignedMeterList.addAll(dbhelperINCR.getAssignedMeters());
            adapter.notifyDataSetChanged();
    }
}
