/*
 * Shows pillar entries in a tab by inflating the fragment layout and binding a PillarAdaptor to
 * its ListView.
 */
package com.peltavel.easegis.oms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.activity.TabActivity;
import com.peltavel.easegis.oms.adaptor.PillarAdaptor;

public class PillarFragment extends Fragment {

    private ListView listView;
    private PillarAdaptor pillarAdaptor;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pillar, container, false);
        listView=(ListView)rootView.findViewById(R.id.listview4);
        // Each time the view is created, the adapter is built over whatever list
        // TabActivity.getPillarList() returns at that moment, and each row uses
        // list_layout_pillar.
        pillarAdaptor=new PillarAdaptor(getActivity(),R.layout.list_layout_pillar,TabActivity.getPillarList());
        listView.setAdapter(pillarAdaptor);
        return rootView;

    }
}
