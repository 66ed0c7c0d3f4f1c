/*
 * Shows the pending orders supplied by the host OrderHistoryActivity in a vertical list, with a
 * no-data view when the list is empty.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.OrderHistoryActivity;
import com.peltavel.easegis.inc_recovery_wap.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PendingFragment extends Fragment {

    RecyclerView pending_recyclerView;
    RelativeLayout rl_nodata;
    RecyclerView.LayoutManager layoutManager;
    List<IncRecovery> incRecoveryList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is read from the host before the view exists; the cast requires the host to be
        // OrderHistoryActivity.
        incRecoveryList = ((OrderHistoryActivity) getActivity()).getPendingOrder();
        return inflater.inflate(R.layout.fragment_pending, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pending_recyclerView = view.findViewById(R.id.pendingRecycler);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        // For an empty list nothing is changed here, so the layout's own visibility settings
        // decide what shows.
        if (incRecoveryList.size() > 0) {
            pending_recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        pending_recyclerView.setLayoutManager(layoutManager);
        // A null callback is passed, so this list supplies no hold action.
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getContext(), incRecoveryList, null);
        pending_recyclerView.setAdapter(recyclerAdapter);
    }
}
