/*
 * Lists the orders fetched through the ALOC_DATE column in a vertical RecyclerView and reports
 * their count to tab 0 of the TabsforOrders host. The DBHelper and host come from onAttach, and
 * onCreateView builds the list and then loads rows through populateOrdersList. That method is
 * public, so other code can also call it to reload. Becoming visible first notifies the current
 * adapter and then rebuilds the whole view. A menu sort dialog records its choice in selection and
 * swaps in a freshly queried list on OK.
 */
package com.peltavel.easegis.newconnection.fragment.je;

import android.app.ProgressDialog;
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
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.newconnection.activity.TabsforOrders;
import com.peltavel.easegis.newconnection.adapter.RecyclerAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapPrimitive;

public class FragmentJENewOrders extends Fragment{

    DBHelper dbHelper;
    public ArrayList<ConnectionModel> ordersList = new ArrayList<>();

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapter recyclerAdapter;
    TabsforOrders activity;
    ProgressDialog progressBar;
    String payroll,role;
    Encryption encryption;
    public String METHOD_NAME = "NEW_CON_getNewConnDetails";
    SoapPrimitive resultString;
    String getStatus = "",orderNo = "";
    List<ConnectionModel> unordersList = new ArrayList<>();
    /**
     * Holds the sort dialog's tapped index. The value -1 means nothing is chosen, and the OK
     * handler ignores it.
     */
    private int selection = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This makes the fragment's onCreateOptionsMenu run, which adds the sort icon.
        setHasOptionsMenu(true);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_orders_history,null, false);
        initViews(view);
        // This must follow initViews, because the load sets an adapter on recyclerView.
        populateOrdersList();

        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        // The host must be a TabsforOrders or this cast fails; the stored reference serves as the
        // context for the list, the adapter and the dialog, and supplies UpdateTabCount.
        activity = (TabsforOrders) context;
    }

    private void initViews(View v) {


        // reading recyclerview from xml
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        // improves the performance, as the items don't change its size
        // linear layout shows the items in a column
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // The context comes from onAttach, which always runs before onCreateView calls this
        // method.
        recyclerView.setLayoutManager(layoutManager);

    }

    public void populateOrdersList(){

        try {
            payroll = Utility.payroll;
            role = Utility.roleofUser;
            // With no rows reported, the query is skipped and the list that was already held is
            // shown again; on first load that list is empty.
            if (dbHelper.countData() > 0) {
                ordersList = dbHelper.fetchOrdersListbyDate("ALOC_DATE","");
            }
            recyclerAdapter = new RecyclerAdapter(activity, ordersList);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();

            // Index 0 gets the count as text; for example, 12 rows give "12".
            activity.UpdateTabCount(0, String.valueOf(ordersList.size()));
        }

        catch (Exception e)
        {
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The check only passes after a load or sort has filled ordersList, and both of those
            // create recyclerAdapter immediately after.
            if (ordersList.size() > 0) {
                recyclerAdapter.notifyDataSetChanged();
            }

            // Detaching and reattaching in one transaction rebuilds the view, so onCreateView
            // reloads the rows and the tab count.
            getFragmentManager()
                    .beginTransaction()
                    .detach(FragmentJENewOrders.this)
                    .attach(FragmentJENewOrders.this)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_main, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_sort);
        // Taps on this action view reach the click listener below, which builds the dialog.
        MenuItemCompat.setActionView(menuItem, R.layout.imageview_refresh_layout);
        ImageView v = (ImageView) MenuItemCompat.getActionView(menuItem);
        menuItem.getActionView().setOnClickListener(v1 -> {

            final String[] list = {"MRU Number", "Work Center", "Creation Date"};

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Sort by");
            // The dialog starts with no item checked, and a tap only stores the index; the
            // database is queried only when OK is pressed.
            builder.setSingleChoiceItems(list, -1, (dialog, item) -> selection = item);
            builder.setPositiveButton("OK", (dialog, id) -> {

                switch (selection) {
                    case 0:
                        ordersList = dbHelper.fetchSortOrdersbyStatus("NEAREST_MRU","");
                        // A new adapter is needed because ordersList now refers to a different
                        // list object; the tab count is left as it was.
                        recyclerAdapter = new RecyclerAdapter(activity, ordersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        break;
                    case 1:
                        ordersList = dbHelper.fetchSortOrdersbyStatus("WORK_CENTER","");
                        recyclerAdapter = new RecyclerAdapter(activity, ordersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        break;
                    case 2:
                        ordersList = dbHelper.fetchSortOrdersbyDate("CREATED_ON","");
                        recyclerAdapter = new RecyclerAdapter(activity, ordersList);
                        recyclerView.setAdapter(recyclerAdapter);
                        break;
                    default:
                        break;
                }

                dialog.dismiss();
                // Cleared here so that a later OK with no tap falls to default instead of
                // repeating this choice.
                selection=-1;
            });

            AlertDialog dialog = builder.create();
            // Taps outside the dialog do not dismiss it, so the user must press OK or use back.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        });

        super.onCreateOptionsMenu(menu, inflater);
    }


}
