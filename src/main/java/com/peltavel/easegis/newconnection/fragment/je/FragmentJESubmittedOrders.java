/*
 * Lists the connection orders whose status is "PENDING BY HEAD" in a vertical RecyclerView inside
 * the TabsforOrders host. onAttach creates the DBHelper and keeps the host activity, and
 * onCreateView needs both to build the layout manager, load the list and push its size to the
 * host's tab at index 1. A menu action opens a single-choice dialog. The choice, held in
 * selection, decides which DBHelper sort query replaces the list and its adapter. When the tab
 * becomes visible, the fragment is detached and reattached so that onCreateView runs again and
 * reloads the data.
 */
package com.peltavel.easegis.newconnection.fragment.je;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.TabsforOrders;
import com.peltavel.easegis.newconnection.adapter.RecyclerAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.util.ArrayList;

public class FragmentJESubmittedOrders extends Fragment {


    /**
     * Set in onAttach by casting the context, so a host that is not TabsforOrders makes onAttach
     * throw ClassCastException.
     */
    TabsforOrders activity;
    DBHelper dbHelper;

    /**
     * Starts empty, so when countData() is 0 the adapter still gets a list and the tab count shows
     * 0.
     */
    public ArrayList<ConnectionModel> ordersList = new ArrayList<ConnectionModel>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapter recyclerAdapter;
    String role, payroll;
    /**
     * Index of the sort option last tapped in the dialog. -1 means none, and no switch case
     * matches it, so OK then only dismisses.
     */
    private int selection = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for the fragment and the sort action
        // never appears.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_orders_history, null, false);
        initViews(v);
        // Must run after initViews, because it sets the adapter on recyclerView.
        populateOrdersList();

        return v;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        // onAttach runs before onCreateView, so dbHelper and activity are ready for initViews and
        // populateOrdersList.
        activity = (TabsforOrders) context;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Any exception here is swallowed, for example a null dbHelper or view, which leaves the list
     * unbound and the tab count unchanged.
     */
    private void populateOrdersList() {
        try {
            TabsforOrders activity = (TabsforOrders) this.activity;
            payroll = Utility.payroll;
            role = Utility.roleofUser;
            // When the table is empty the query is skipped and ordersList keeps what it last held,
            // which is empty on the first load.
            if (dbHelper.countData() > 0) {
                ordersList = dbHelper.fetchOrdersListbyDate("JE_SUBMIT_DATE", "PENDING BY HEAD");
            }
            recyclerAdapter = new RecyclerAdapter(this.activity, ordersList);
            recyclerView.setAdapter(recyclerAdapter);
            // Tab index 1 gets the list size as text, so 12 loaded orders show as "12".
            activity.UpdateTabCount(1, String.valueOf(ordersList.size()));
        } catch (Exception ex) {
        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_sort);
        MenuItemCompat.setActionView(item, R.layout.imageview_refresh_layout);
        ImageView iv = (ImageView) MenuItemCompat.getActionView(item);
        // The click listener goes on the custom action view itself, because that view receives the
        // taps for the item.
        View countView = item.getActionView();
        countView.setOnClickListener((view) -> {
            final String[] sortby = {"MRU Number", "Work Center", "Creation Date"};
            final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("Sort by");
            // -1 preselects nothing; a tap only records its index, and the query runs on OK.
            alert.setSingleChoiceItems(sortby, -1, (dialogInterface, i) ->
                    selection = i);

            alert.setPositiveButton("OK", (dialogInterface, i) -> {
                // The index maps to a sort column: 0 to NEAREST_MRU, 1 to WORK_CENTER, and 2 to
                // CREATED_ON through the date query. Tapping "Work Center" sets selection to 1, so
                // the list reloads ordered by WORK_CENTER.
                switch (selection) {
                    case 0:
                        ordersList = dbHelper.fetchSortOrdersbyStatus("NEAREST_MRU", "PENDING BY HEAD");
                        recyclerAdapter = new RecyclerAdapter(activity, ordersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        break;
                    case 1:
                        ordersList = dbHelper.fetchSortOrdersbyStatus("WORK_CENTER", "PENDING BY HEAD");
                        recyclerAdapter = new RecyclerAdapter(activity, ordersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        break;
                    case 2:

                        ordersList = dbHelper.fetchSortOrdersbyDate("CREATED_ON", "PENDING BY HEAD");
                        recyclerAdapter = new RecyclerAdapter(activity, ordersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        break;

                }
                dialogInterface.dismiss();
                // Reset, so the next dialog starts with no stored choice and OK with no tap
                // changes nothing.
                selection = -1;
            });

            final AlertDialog alertDialog = alert.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Re-create the view so the list is reloaded when the tab becomes visible
        if (isVisibleToUser) {
            // Detaching and reattaching the same fragment destroys and rebuilds its view, which
            // reruns populateOrdersList and refreshes the tab count. commitAllowingStateLoss lets
            // the commit go through even after the host's state has been saved.
            getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }

    }
}
