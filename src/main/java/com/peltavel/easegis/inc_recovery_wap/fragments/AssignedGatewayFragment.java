/*
 * Lists the gateway materials assigned to the user, read from DbhelperINCR into a RecyclerView.
 * onCreateView builds the view, reads the stored payroll number through Encryption, opens the
 * database helper and loads the list into an AssignedGWAdapter. notifyRefreshClicked reloads the
 * same list later and redraws it.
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
import com.peltavel.easegis.inc_recovery_wap.adapter.AssignedGWAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.ArrayList;
import java.util.List;

public class AssignedGatewayFragment extends Fragment {
    // views
    private RecyclerView rvIncAssignedGW;
    // adapter
    private AssignedGWAdapter adapter;
    // database
    private DbhelperINCR dbhelperINCR;
    // list
    private List<AssignedMaterials> assignedGWList = new ArrayList<>();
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
        View v = inflater.inflate(R.layout.fragment_assigned_gateway, container, false);
        initView(v);
        context = getActivity();
        // Passes the stored Payroll_no preference through encryption.decryptOrNull. The result is
        // kept in a field that nothing else in this class reads.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // db init
        dbhelperINCR = new DbhelperINCR(context);
        // layoutManager for recycler view
        rvIncAssignedGW.setHasFixedSize(true);
        rvIncAssignedGW.setLayoutManager(new LinearLayoutManager(context));
        assignedGWList = dbhelperINCR.getAssignedMaterialsGW();
        adapter = new AssignedGWAdapter(context,assignedGWList);
        // Stable ids must be turned on before the adapter is attached, because RecyclerView
        // rejects the change once observers are registered.
        adapter.setHasStableIds(true);
        rvIncAssignedGW.setAdapter(adapter);
        return v ;
    }

    private void initView(View v){
        rvIncAssignedGW = (RecyclerView)v.findViewById(R.id.rv_inc_assigned_GW);
    }

    /**
     * Clears and refills the list object that was handed to the adapter, then redraws. Any
     * failure, such as a call before onCreateView, is caught and only printed.
     */
    public void notifyRefreshClicked(){
        try{
            assignedGWList.clear();
            assignedGWList.addAll(dbhelperINCR.getAssignedMaterialsGW());
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
