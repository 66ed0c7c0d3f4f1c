/*
 * Shows the attended orders held by the hosting OrderHistoryActivity as a vertical scrolling list.
 * onCreateView fetches the list from the activity before it inflates the layout. onViewCreated
 * then uses that same list to decide whether the list or the no-data panel is visible, and as the
 * data behind HistoryRecyclerAdapter.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.OrderHistoryActivity;
import com.peltavel.easegis.inc_recovery_wap.adapter.HistoryRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubmittedFragment extends Fragment {

    List<IncRecovery> incRecoveryList = new ArrayList<>();

    RecyclerView completed_recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RelativeLayout rl_nodata;
    ImageView imageServer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cast assumes the fragment is attached to an OrderHistoryActivity; any other host
        // throws ClassCastException here.
        incRecoveryList = ((OrderHistoryActivity)getActivity()).getAttendedOrder();
        return inflater.inflate(R.layout.fragment_completed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        completed_recyclerView = view.findViewById(R.id.completedRecycler);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        imageServer = view.findViewById(R.id.img_server);

        // Only a non-empty list changes visibility; with zero orders both views keep whatever
        // visibility the layout gives them.
        if (incRecoveryList.size() > 0){
            completed_recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
        }


        completed_recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        completed_recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        HistoryRecyclerAdapter historyRecyclerAdapter = new HistoryRecyclerAdapter(getContext(), incRecoveryList);
        // With stable ids on, RecyclerView treats the adapter's getItemId values as fixed
        // identities for the items.
        historyRecyclerAdapter.setHasStableIds(true);
        completed_recyclerView.setAdapter(historyRecyclerAdapter);
    }
}
