/*
 * Shows the ND materials assigned to the user in a RecyclerView, filled from
 * DbHelperLtp.getAssignedMaterialsND. onCreateView sets up the view, reads the login preferences
 * and hands the helper's list to an AssignedNDAdapter. Later, notifyRefreshClicked empties and
 * refills that same list in place and notifies the adapter. Any exception is caught and printed so
 * that a failed reload does not crash the screen.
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
import com.peltavel.easegis.ltptwo.adapter.AssignedNDAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;

import java.util.ArrayList;
import java.util.List;

public class AssignedNodeFragment extends Fragment {

    private RecyclerView rvIncAssignedND;
    private AssignedNDAdapter adapter;
    /**
     * The empty initial list is replaced by the helper's result in onCreateView; each refresh then
     * changes that replacement list in place.
     */
    private List<AssignedMaterials> assignedNDList = new ArrayList<>();

    private DbHelperLtp dbHelperLtp;

    private Context context;

    private static String user_log_prefs = "User_Log";

    private SharedPreferences  LoginDetails;

    private String  Payroll_no = "";

    private Encryption encryption;

    public AssignedNodeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vLayout = inflater.inflate(R.layout.fragment_assigned_node, container, false);
        // Has to run before the RecyclerView setup below, because it assigns rvIncAssignedND.
        initView(vLayout);


        context = getActivity();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails =context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));


        dbHelperLtp =  new DbHelperLtp(context);

        rvIncAssignedND.setHasFixedSize(true);
        rvIncAssignedND.setLayoutManager(new LinearLayoutManager(context));

        // The adapter built next keeps this returned list as its data, which is what the refresh
        // refills later.
        assignedNDList = dbHelperLtp.getAssignedMaterialsND();



        adapter = new AssignedNDAdapter(context,assignedNDList);

        // Called before setAdapter, because RecyclerView throws if stable ids are changed while
        // the adapter has observers.
        adapter.setHasStableIds(true);

        rvIncAssignedND.setAdapter(adapter);

        return vLayout;
    }


    private void initView(View v){
        rvIncAssignedND = v.findViewById(R.id.rv_inc_assigned_ND);


    }

    /**
     * The method needs onCreateView to have set the helper and the adapter. If the database read
     * throws after clear(), the list stays empty but notifyDataSetChanged is skipped, so the
     * display is not told about the cleared data.
     */
    public void notifyRefreshClicked(){

        try {
            assignedNDList.clear();
            assignedNDList.addAll(dbHelperLtp.getAssignedMaterialsND());

            adapter.notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

}
