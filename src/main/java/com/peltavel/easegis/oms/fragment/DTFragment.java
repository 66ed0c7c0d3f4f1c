/*
 * Shows DT entries in a tab by inflating the fragment layout and binding a DTAdaptor to its
 * ListView.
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
import com.peltavel.easegis.oms.adaptor.DTAdaptor;

public class DTFragment extends Fragment {

    private ListView listview;
    private DTAdaptor dtAdaptor;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dt, container, false);
        listview=(ListView)rootView.findViewById(R.id.listview1);
        // Each time the view is created, the adapter is built over whatever list
        // TabActivity.getDTList() returns at that moment, and each row uses list_layout_dt.
        dtAdaptor=new DTAdaptor(getActivity(),R.layout.list_layout_dt,TabActivity.getDTList());
        listview.setAdapter(dtAdaptor);
        return rootView;
    }
}
