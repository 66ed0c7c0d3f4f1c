/*
 * Shows the meters assigned to the user as a vertical list loaded from the local database through
 * DbHelperLtp.getAssignedMeters. onCreateView inflates the layout, finds the RecyclerView, reads
 * the login preferences, creates the helper and gives the loaded list to a new
 * AssignedMetersAdapter. notifyRefreshClicked reuses that same list and adapter, so it can only
 * run after onCreateView has set them.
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
import com.peltavel.easegis.ltptwo.adapter.AssignedMetersAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedMeter;

import java.util.List;

public class AssignedMetersFragment extends Fragment {

    private RecyclerView  rvIncAssignedMeters;
    private AssignedMetersAdapter adapter;
    /**
     * Handed to the adapter when it is created; a refresh empties and refills this same instance
     * instead of replacing it.
     */
    private List<AssignedMeter> assignedMeterList;

    private DbHelperLtp dbHelperLtp;

    private Context context;

    private static String user_log_prefs = "User_Log";

    private SharedPreferences  LoginDetails;

    private String  Payroll_no = "";

    private Encryption encryption;

    public AssignedMetersFragment() {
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
        View vLayout =  inflater.inflate(R.layout.fragment_assigned_meters, container, false);
        // Has to run before the RecyclerView is configured below, because it is what assigns
        // rvIncAssignedMeters.
        initView(vLayout);

        context = getActivity();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails =context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        // The preference holds the payroll number in encrypted form; when the key is absent an
        // empty string is passed to the decryptor.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        dbHelperLtp =  new DbHelperLtp(context);

        rvIncAssignedMeters.setHasFixedSize(true);
        rvIncAssignedMeters.setLayoutManager(new LinearLayoutManager(context));

        assignedMeterList = dbHelperLtp.getAssignedMeters();

        adapter = new AssignedMetersAdapter(context, assignedMeterList);

        // Set before setAdapter, because RecyclerView throws IllegalStateException if stable ids
        // change while the adapter already has observers.
        adapter.setHasStableIds(true);

        rvIncAssignedMeters.setAdapter(adapter);

        return vLayout;
    }

    private void initView(View v){
        rvIncAssignedMeters = v.findViewById(R.id.rv_inc_assigned_meters);


    }

    /**
     * Clears the list, refills it in place from the database and then calls notifyDataSetChanged
     * so every row is rebound. It throws NullPointerException if the view was never created, since
     * the list and the helper are still null.
     */
    public void notifyRefreshClicked(){

        assignedMeterList.clear();
        assignedMeterList.addAll(dbHelperLtp.getAssignedMeters());

        adapter.notifyDataSetChanged();
    }
}
