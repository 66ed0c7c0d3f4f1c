/*
 * Builds the fuse tab's list on each view creation: it reads the fuse list held by TabActivity,
 * turns every fuse into one text row of pillar, circuit and position, and shows the rows through a
 * plain one-line ArrayAdapter.
 */
package com.peltavel.easegis.oms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.activity.TabActivity;
import com.peltavel.easegis.oms.model.Fuse;

import java.util.ArrayList;

/**
 * Tab page listing the fuses of the trace (pillar, circuit, position); the list comes from
 * TabActivity.getFuseList() each time the view is created.
 */
public class FuseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fuse, container, false);
        ListView listview = (ListView) rootView.findViewById(R.id.listview1);
        ArrayList<String> rows = new ArrayList<>();
        // The list is read fresh here, so a change to the fuse list after the view exists only
        // appears once the view is created again.
        for (Fuse fuse : TabActivity.getFuseList()) {
            rows.add("Pillar: " + fuse.getPillar() + "  Circuit: " + fuse.getCircuit() + "  Position: " + fuse.getPosition());
        }
        listview.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return rootView;
    }
}
