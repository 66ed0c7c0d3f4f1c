/*
 * Shows LT cable entries in a tab by inflating the fragment layout and binding an LTCableAdaptor
 * to its ListView.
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
import com.peltavel.easegis.oms.adaptor.LTCableAdaptor;

public class LTCableFragment extends Fragment {

    private ListView listView;
    private LTCableAdaptor ltCableAdaptor;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ltcable, container, false);
        listView=(ListView)rootView.findViewById(R.id.listview2);
        // Each time the view is created, the adapter is built over whatever list
        // TabActivity.getLTCableList() returns at that moment, and each row uses
        // list_layout_lt_cable.
        ltCableAdaptor=new LTCableAdaptor(getActivity(),R.layout.list_layout_lt_cable,TabActivity.getLTCableList());
        listView.setAdapter(ltCableAdaptor);
        return rootView;
    }
}
