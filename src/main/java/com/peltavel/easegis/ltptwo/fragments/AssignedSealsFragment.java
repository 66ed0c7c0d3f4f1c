/*
 * Shows the seals assigned to the user as a vertical list read from the local database through
 * DbHelperLtp.getAssignedSeals. onCreateView finds the RecyclerView, reads the login preferences,
 * creates the helper and builds an AssignedSealsAdapter on the loaded list. notifyRefreshClicked
 * refills that same list in place and notifies the adapter, so it must run only after
 * onCreateView.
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
import com.peltavel.easegis.ltptwo.adapter.AssignedSealsAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;

import java.util.List;

public class AssignedSealsFragment extends Fragment {

    private RecyclerView  rvIncAssignedSeals;
    private AssignedSealsAdapter adapter;
    /**
     * Shared with the adapter from creation onward; a refresh clears and refills this instance
     * instead of assigning a new one.
     */
    private List<AssignedSeal> assignedSealList;

    private DbHelperLtp dbHelperLtp;

    private Context context;

    private static String user_log_prefs = "User_Log";

    private SharedPreferences  LoginDetails;

    private String  Payroll_no = "";

    private Encryption encryption;

    public AssignedSealsFragment() {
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
        View vLayout =  inflater.inflate(R.layout.fragment_assigned_seals, container, false);
        // Assigns rvIncAssignedSeals, so it must come before the RecyclerView calls below.
        initView(vLayout);

        context = getActivity();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails =context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        // The payroll number is stored encrypted; if the key is missing, an empty string is what
        // gets decrypted.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbHelperLtp =  new DbHelperLtp(context);

        rvIncAssignedSeals.setHasFixedSize(true);
        rvIncAssignedSeals.setLayoutManager(new LinearLayoutManager(context));

        assignedSealList = dbHelperLtp.getAssignedSeals();

        adapter = new AssignedSealsAdapter(context, assignedSealList);

        // Comes before setAdapter, because RecyclerView throws IllegalStateException if stable ids
        // change once the adapter has observers.
        adapter.setHasStableIds(true);

        rvIncAssignedSeals.setAdapter(adapter);

        return vLayout;
    }


    private void initView(View v){
        rvIncAssignedSeals = v.findViewById(R.id.rv_inc_assigned_seals);


    }

    /**
     * Reloads the rows into the existing list and rebinds all of them with notifyDataSetChanged;
     * it throws if the view was never created, because the list and helper are still null.
     */
    public void notifyRefreshClicked(){

        assignedSealList.clear();
        assignedSealList.addAll(dbHelperLtp.getAssignedSeals());

        adapter.notifyDataSetChanged();

    }
}
