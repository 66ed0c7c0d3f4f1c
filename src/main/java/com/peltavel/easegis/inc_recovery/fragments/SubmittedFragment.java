/*
 * Shows the attended orders supplied by the hosting OrderHistoryActivity as a vertical list built
 * with HistoryRecyclerAdapter. The list is read in onCreateView, so the host must be that activity
 * and have its data ready before the view is made. onViewCreated binds the views, swaps the
 * no-data panel for the list when there are rows, and then attaches the adapter.
 */
package com.peltavel.easegis.inc_recovery.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery.activity.OrderHistoryActivity;
import com.peltavel.easegis.inc_recovery.adapter.HistoryRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubmittedFragment extends Fragment {
    RecyclerView completed_recyclerView;
    RecyclerView.LayoutManager layoutManager;
    List<IncRecovery> incRecoveryList = new ArrayList<>();
    RelativeLayout rl_nodata;
    ImageView imageServer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        incRecoveryList = ((OrderHistoryActivity) getActivity()).getAttendedOrder();

        return inflater.inflate(R.layout.fragment_completed, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        completed_recyclerView = (RecyclerView) view.findViewById(R.id.completedRecycler);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        imageServer = (ImageView) view.findViewById(R.id.img_server);

        // With an empty list neither visibility is changed, so the states declared in the layout
        // remain.
        if (incRecoveryList.size() > 0) {
            completed_recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
        }


        // The adapter is attached even when the list is empty.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        completed_recyclerView.setLayoutManager(layoutManager);
        HistoryRecyclerAdapter historyRecyclerAdapter = new HistoryRecyclerAdapter(getContext(), incRecoveryList);
        completed_recyclerView.setAdapter(historyRecyclerAdapter);

    }


}
