/*
 * Shows the host activity's pending LT2 orders as a read-only list. onCreateView copies the list
 * from OrderHistoryActivityLtptwo before inflating, so the host must be that activity.
 * onViewCreated then binds a RecyclerAdapter with no hold callback and switches from the no-data
 * view to the list only when orders exist.
 */
package com.peltavel.easegis.ltptwo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activity.OrderHistoryActivityLtptwo;
import com.peltavel.easegis.ltptwo.adapter.RecyclerAdapter;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.List;

public class PendingFragment extends Fragment {
    List<LTP2Recovery> incRecoveryList = new ArrayList<LTP2Recovery>();
    RecyclerView pending_recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RelativeLayout rl_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        incRecoveryList = ((OrderHistoryActivityLtptwo) getActivity()).getPendingOrder();


        return inflater.inflate(R.layout.fragment_pending, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pending_recyclerView = view.findViewById(R.id.pendingRecycler);
        rl_nodata=view.findViewById(R.id.rl_nodata);
        // With no orders the visibility set in the layout is left unchanged.
        if (incRecoveryList.size() > 0) {
            pending_recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
        }

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        pending_recyclerView.setLayoutManager(layoutManager);

        // Passing null as the callback gives the adapter no hold action.
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getContext(), incRecoveryList,null);
        pending_recyclerView.setAdapter(recyclerAdapter);


    }


}
