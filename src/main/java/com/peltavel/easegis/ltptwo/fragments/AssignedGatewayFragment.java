/*
 * Shows the assigned gateway materials from DbHelperLtp.getAssignedMaterialsGW in a RecyclerView.
 * Unlike the CT list, one adapter is created in onCreateView and kept; notifyRefreshClicked
 * empties and refills the same list object the adapter was built on, then notifies it. A refresh
 * therefore needs onCreateView to have run first; otherwise the null helper or adapter throws and
 * the stack trace is printed.
 */
package com.peltavel.easegis.ltptwo.fragments;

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
import com.peltavel.easegis.ltptwo.adapter.AssignedGWAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;

import java.util.ArrayList;
import java.util.List;

public class AssignedGatewayFragment extends Fragment {

    private RecyclerView rvIncAssignedGW;
    private List<AssignedMaterials> assignedGWList = new ArrayList<>();
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    private String Payroll_no = "";
    private DbHelperLtp dbHelperLtp;private Context context;
    private AssignedGWAdapter adapter;
    private Encryption encryption;

    public AssignedGatewayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_assigned_gateway, container, false);
        initView(view);
        context = getActivity();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        // Reads the stored Payroll_no preference, empty when absent, and decrypts it with the
        // Encryption helper.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbHelperLtp = new DbHelperLtp(context);

        // Fixed size tells the RecyclerView that its own dimensions do not depend on the adapter's
        // contents.
        rvIncAssignedGW.setHasFixedSize(true);
        rvIncAssignedGW.setLayoutManager(new LinearLayoutManager(context));

        assignedGWList = dbHelperLtp.getAssignedMaterialsGW();
        adapter = new AssignedGWAdapter(context, assignedGWList);
        // Stable ids must be declared before setAdapter; RecyclerView rejects the change once the
        // adapter has registered observers.
        adapter.setHasStableIds(true);
        rvIncAssignedGW.setAdapter(adapter);

        return view;
    }

    private void initView(View view) {
        rvIncAssignedGW = view.findViewById(R.id.rv_inc_assigned_GW);
    }

    public void notifyRefreshClicked() {

        try {
            // Cleared and refilled in place rather than replaced, because assignedGWList is the
            // list object passed to the adapter.
            assignedGWList.clear();
            assignedGWList.addAll(dbHelperLtp.getAssignedMaterialsGW());
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
