/*
 * Lists the NIC materials assigned to the user, loaded into a RecyclerView from
 * DbHelperLtp.getAssignedMaterialsNIC. onCreateView reads the login preferences, creates the
 * helper and builds an adapter on the returned list. notifyRefreshClicked does not change the old
 * list: it builds a new helper, a new list and a new adapter and attaches that adapter. Any
 * exception during the reload is printed, and the previous adapter stays attached.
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
import com.peltavel.easegis.ltptwo.adapter.AssignedNICAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;

import java.util.ArrayList;
import java.util.List;

public class AssignedNICFragment extends Fragment {

    private RecyclerView rvIncAssignedNIC;
    private AssignedNICAdapter adapter;
    /**
     * Starts as an empty list so it is not null before the view exists, but onCreateView and every
     * refresh replace it with a new instance.
     */
    private List<AssignedMaterials> assignedNICList = new ArrayList<>();

    private DbHelperLtp dbHelperLtp;

    private Context context;

    private static String user_log_prefs = "User_Log";

    private SharedPreferences  LoginDetails;

    private String  Payroll_no = "";

    private Encryption encryption;

    public AssignedNICFragment() {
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
        View vLayout = inflater.inflate(R.layout.fragment_assigned_n_i_c, container, false);
        // Assigns rvIncAssignedNIC, which the configuration below depends on.
        initView(vLayout);


        context = getActivity();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails =context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        rvIncAssignedNIC = vLayout.findViewById(R.id.rv_inc_assigned_NIC);
        dbHelperLtp =  new DbHelperLtp(context);

        rvIncAssignedNIC.setHasFixedSize(true);
        rvIncAssignedNIC.setLayoutManager(new LinearLayoutManager(context));

        // Replaces the initial empty list with the list the helper returns; the adapter is built
        // on this one.
        assignedNICList = dbHelperLtp.getAssignedMaterialsNIC();

        adapter = new AssignedNICAdapter(context,assignedNICList);

        // Must be called before setAdapter, because RecyclerView rejects a change to stable ids
        // once the adapter has observers.
        adapter.setHasStableIds(true);

        rvIncAssignedNIC.setAdapter(adapter);

        return vLayout;
    }


    private void initView(View v){
        rvIncAssignedNIC = v.findViewById(R.id.rv_inc_assigned_NIC);


    }

    /**
     * Attaches a newly built adapter instead of notifying the old one, so RecyclerView drops the
     * old adapter's views and binds all rows again. It relies on context and rvIncAssignedNIC,
     * which are set only by onCreateView.
     */
    public void notifyRefreshClicked(){

      try {

          dbHelperLtp =  new DbHelperLtp(context);

          assignedNICList = new ArrayList<>();

          assignedNICList.clear();
          assignedNICList.addAll(dbHelperLtp.getAssignedMaterialsNIC());

          adapter = new AssignedNICAdapter(context,assignedNICList);

          adapter.setHasStableIds(true);

          rvIncAssignedNIC.setAdapter(adapter);

      }catch (Exception ex){
          // If the database read fails, or the fragment has no view yet, the stack trace is
          // printed and the screen keeps whatever adapter it already had.
          ex.printStackTrace();
      }


    }

}
