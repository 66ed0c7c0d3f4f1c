/*
 * Loads the host activity's attended orders and shows them as a vertical list. onCreateView takes
 * the list from OrderHistoryActivityLtptwo before inflating the layout. onViewCreated then finds
 * the views, switches from the no-data panel to the list when there are orders, and binds a
 * HistoryRecyclerAdapter over that same list.
 */
package com.peltavel.easegis.ltptwo.fragments;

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
import com.peltavel.easegis.ltptwo.activity.OrderHistoryActivityLtptwo;
import com.peltavel.easegis.ltptwo.adapter.HistoryRecyclerAdapter;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.List;


public class SubmittedFragment extends Fragment {

    RecyclerView completed_recyclerView;
    ImageView imageServer;
    RelativeLayout rl_nodata;
    List<LTP2Recovery> incRecoveryList = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be OrderHistoryActivityLtptwo; any other host throws
        // ClassCastException here. The returned list replaces the empty ArrayList made when the
        // field was initialised.
        incRecoveryList = ((OrderHistoryActivityLtptwo)getActivity()).getAttendedOrder();

        return inflater.inflate(R.layout.fragment_completed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        completed_recyclerView = (RecyclerView) view.findViewById(R.id.completedRecycler);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        imageServer = (ImageView) view.findViewById(R.id.img_server);

        // Visibility changes only when the list is non-empty. With zero orders, the visibility
        // that the layout file gives the list and the no-data panel stays as it is.
        if (incRecoveryList.size()>0){
            completed_recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
        }
        completed_recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        completed_recyclerView.setLayoutManager((LinearLayoutManager)layoutManager);

        HistoryRecyclerAdapter adapter = new HistoryRecyclerAdapter(getContext(),
                incRecoveryList);
        // Stable ids tell RecyclerView that each row keeps the same id across data changes, and it
        // reuses views on that basis.
        adapter.setHasStableIds(true);
        completed_recyclerView.setAdapter(adapter);
    }
}
