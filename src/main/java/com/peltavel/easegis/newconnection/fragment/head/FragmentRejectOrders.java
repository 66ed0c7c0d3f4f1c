/*
 * Shows the locally stored orders whose status is the master status for code "5" and reports their
 * count on tab 3 of the hosting HeadActivity. The status is looked up through DBHelper instead of
 * read from the arguments; only payroll and role come from there and are passed to each new
 * HeadStatusAdapter. onCreateView opens the helper, binds the list through initViews and loads the
 * rows, and onResume repeats the lookup and load. Tab 3 gets the row count when rows exist, and
 * "0" when the list is empty.
 */
package com.peltavel.easegis.newconnection.fragment.head;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.HeadActivity;
import com.peltavel.easegis.newconnection.adapter.HeadStatusAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;

import java.util.ArrayList;

public class FragmentRejectOrders extends Fragment
{
    RecyclerView recyclerView;
    DBHelper dbHelper;
    Toolbar toolbar;
    /**
     * status is set from the code "5" lookup on each load, never from the arguments.
     */
    String status,payroll,role;
    public ArrayList<ConnectionModel> ordersList= new ArrayList<>();

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate(R.layout.fragment_orders_status, null, false);

        // Lifts StrictMode thread checks so the database reads on the main thread below raise no
        // violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Keeps an existing helper when the view of this same fragment instance is created again.
        if (dbHelper == null)
            dbHelper = new DBHelper(getActivity());
        dbHelper.getWritableDatabase();
        // Has to run before the try block, which installs an adapter on the recyclerView bound
        // here.
        initViews(view);
        try
        {

            payroll=getArguments().getString("payroll");
            role=getArguments().getString("role");

            ordersList.clear();
            // Because status comes from the same lookup used in the comparisons below, those match
            // whenever the lookup returns the same non-null value both times.
            status = dbHelper.getOrderStatusfromMaster("5");

            ordersList=dbHelper.fetchOrderByStatus(status);
            // A new adapter on each load; payroll and role are forwarded unchanged.
            recyclerAdapter = new HeadStatusAdapter(getActivity(), ordersList,status,payroll,role);
            recyclerView.setAdapter(recyclerAdapter);

            recyclerAdapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {}


        FragmentActivity activity = getActivity();

        if (activity instanceof HeadActivity)
        {
            HeadActivity tabFragment = (((HeadActivity) activity));

            // Example: 5 matching rows give tab 3 the label "5"; no rows give "0".
            if(ordersList.size()>0)
            {
                if (status.equalsIgnoreCase(dbHelper.getOrderStatusfromMaster("5")))
                tabFragment.UpdateTabCount(3, String.valueOf(ordersList.size()));
                else {tabFragment.UpdateTabCount(3, "0");
                }
            }
            else
            {
                if (status.equalsIgnoreCase(dbHelper.getOrderStatusfromMaster("5")))
                    tabFragment.UpdateTabCount(3, "0");
            }

        }
        return view;
    }

    RecyclerView.LayoutManager layoutManager;
    HeadStatusAdapter recyclerAdapter;
    private void initViews(View v)
    {
        // The list id comes from fragment_orders_status, the layout inflated in onCreateView.
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerViewStatus);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


    }


    /**
     * Also runs right after onCreateView, so the first display queries and counts twice.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        try
        {

            // Reads the status again, so a change in the master table shows on the next resume.
            status = dbHelper.getOrderStatusfromMaster("5");
            payroll=getArguments().getString("payroll");
            role=getArguments().getString("role");
            // Clears the old instance, which the previous adapter may still reference, before the
            // field is replaced.
            ordersList.clear();

            ordersList=dbHelper.fetchOrderByStatus(status);
            recyclerAdapter = new HeadStatusAdapter(getActivity(), ordersList,status,payroll,role);
            recyclerView.setAdapter(recyclerAdapter);

            recyclerAdapter.notifyDataSetChanged();
            FragmentActivity activity = getActivity();

            if (activity instanceof HeadActivity)
            {
                HeadActivity tabFragment = (((HeadActivity) activity));

                if(ordersList.size()>0)
                {
                    if (status.equalsIgnoreCase(dbHelper.getOrderStatusfromMaster("5")))
                        tabFragment.UpdateTabCount(3, String.valueOf(ordersList.size()));
                    else {tabFragment.UpdateTabCount(3, "0");
                    }
                }
                else
                {
                    if (status.equalsIgnoreCase(dbHelper.getOrderStatusfromMaster("5")))
                        tabFragment.UpdateTabCount(3, "0");
                }

            }


        }
        catch (Exception e)
        {}
    }
}
