/*
 * Hosts a vertical RecyclerView of HT records inside a fragment. onCreateView inflates fragment_ht
 * and gives the list a vertical LinearLayoutManager. Data arrives later through populateHtData,
 * which builds an HtLtFragmentAdapter tagged "HT" and attaches it. Because htRecyclerView is found
 * only in onCreateView, populateHtData must be called after the view exists; otherwise the field
 * is still null.
 */
package com.peltavel.easegis.csgtracking.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.adapter.HtLtFragmentAdapter;
import com.peltavel.easegis.csgtracking.model.HtLtModel;

import java.util.List;

public class HtFragment extends Fragment {
    RecyclerView htRecyclerView;
    HtLtFragmentAdapter recyleradapter;
    RecyclerView.LayoutManager htRecyclerLayoutManager;

    public HtFragment()
    {

    }

    public static HtFragment newInstance()
    {
        Bundle args=new Bundle();
        HtFragment fragment=new HtFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_ht,container,false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        htRecyclerView=(RecyclerView)v.findViewById(R.id.htRecyclerView);
        // Vertical, non-reversed layout, so records appear top to bottom in list order.
        LinearLayoutManager manager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        htRecyclerView.setLayoutManager(manager);

    }

    /**
     * Each call builds a fresh adapter and replaces the previous one, so the list shows exactly
     * the records passed in.
     */
    public void populateHtData(Context context,List<HtLtModel> htDetailsList)
    {
        recyleradapter=new HtLtFragmentAdapter(context,htDetailsList,"HT");
        htRecyclerView.setAdapter(recyleradapter);
    }

}
