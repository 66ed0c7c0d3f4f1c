/*
 * Lists the generation records passed as the "tab_data" argument, parsed the same way as the other
 * tabs: records are split on &, fields on commas, and the result is bound through
 * ScadaDataAdapter. Its rows have no click listener, so the list is display only. An absent or
 * empty argument shows a toast and leaves the list empty.
 */
package com.peltavel.easegis.scada.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.scada.adapter.ScadaDataAdapter;
import com.peltavel.easegis.scada.model.ScadaGetSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenerationFragment extends Fragment {
    ListView generationListView;
    ArrayList<ScadaGetSet> scadaGetSetArrayList;
    /**
     * Filled in onCreate, which runs before onCreateView reads it.
     */
    String generationData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            generationData = bundle.getString("tab_data", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.generation_fragment, container, false);
        generationListView = (ListView) view.findViewById(R.id.generationListView);
        // Lets the list scroll inside a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(generationListView, true);
        if (generationData.equals("")) {
            Toast.makeText(getActivity(), "No data for Generation", Toast.LENGTH_LONG).show();
        } else {
            // A string of only & separators splits to an empty list and reaches the else toast;
            // for example, &a gives two records, the first with an empty description field.
            List<String> generationList = Arrays.asList(generationData.split("\\&"));
            if (generationList.size() > 0) {
                scadaGetSetArrayList = new ArrayList<>();
                for (String data : generationList) {
                    List<String> subData = Arrays.asList(data.split("\\,"));
                    ScadaGetSet scadaGetSet = new ScadaGetSet();
                    // Each record needs four comma-separated fields, read as description,
                    // installed capacity, load, and then type-or-count at index 3.
                    scadaGetSet.setDescription(subData.get(0));
                    scadaGetSet.setTypeorcount(subData.get(3));
                    scadaGetSet.setInstallcapacity(subData.get(1));
                    scadaGetSet.setLoad(subData.get(2));
                    scadaGetSetArrayList.add(scadaGetSet);
                }
                ScadaDataAdapter scadaDataAdapter = new ScadaDataAdapter(getActivity(), scadaGetSetArrayList);
                generationListView.setAdapter(scadaDataAdapter);
            } else {
                Toast.makeText(getActivity(), "No data for generation", Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }
}
