/*
 * Hosts a vertical RecyclerView of LT records inside a fragment. onCreateView inflates fragment_lt
 * and gives the list a vertical LinearLayoutManager. Records are supplied afterwards through
 * populateLtData, which wraps them in an HtLtFragmentAdapter tagged "LT". Since LTRecyclerView is
 * assigned only when the view is created, populateLtData must not be called before onCreateView,
 * or it fails on a null list view.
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

public class LtFragment extends Fragment {
    RecyclerView LTRecyclerView;
    HtLtFragmentAdapter recyleradapter;
    RecyclerView.LayoutManager LtRecyclerLayoutManager;
    public LtFragment()
    {

    }
    public static LtFragment newInstance()
    {
        Bundle args=new Bundle();
        LtFragment fragment=new LtFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_lt,container,false);
        initView(v);
        return v;
    }
    private void initView(View v) {
        LTRecyclerView=(RecyclerView)v.findViewById(R.id.LTRecyclerView);
        // Vertical, non-reversed layout, so records appear top to bottom in the order given.
        LinearLayoutManager manager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        LTRecyclerView.setLayoutManager(manager);

    }
    /**
     * A new adapter replaces any earlier one on each call, so the list reflects only the latest
     * records passed in.
     */
    public void populateLtData(Context context,List<HtLtModel> ltDetailsList)
    {
        recyleradapter=new HtLtFragmentAdapter(context,ltDetailsList,"LT");
        LTRecyclerView.setAdapter(recyleradapter);
    }
}
