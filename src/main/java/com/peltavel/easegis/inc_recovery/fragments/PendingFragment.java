/*
 * Shows the pending orders supplied by the host OrderHistoryActivity in a vertical list. The
 * orders are fetched when the view is created. The list is swapped in for the no-data layout only
 * when there is at least one order.
 */
package com.peltavel.easegis.inc_recovery.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.activity.OrderHistoryActivity;
import com.peltavel.easegis.inc_recovery.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PendingFragment extends Fragment {


    RecyclerView pending_recyclerView;
    RelativeLayout rl_nodata;
    RecyclerView.LayoutManager layoutManager;
    List<IncRecovery> incRecoveryList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must be an OrderHistoryActivity. The list is read once here, so later changes
        // reach this fragment only when its view is created again.
        incRecoveryList = ((OrderHistoryActivity)getActivity()).getPendingOrder();
        View view =inflater.inflate(R.layout.fragment_pending,container,false);

        return view;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pending_recyclerView=view.findViewById(R.id.pendingRecycler);
        rl_nodata=view.findViewById(R.id.rl_nodata);

        // With no orders, nothing is changed here, so the list and the no-data layout keep the
        // visibility set in the layout file.
        if(incRecoveryList.size()>0){
            pending_recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);

        }

        layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        pending_recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached even when the list is empty.
        RecyclerAdapter pendingAdapter =new RecyclerAdapter(getContext(),incRecoveryList);
        pending_recyclerView.setAdapter(pendingAdapter);

    }
}
