/*
 * Lists the transmission records passed as the "tab_data" argument, parsed like the other tabs
 * into ScadaGetSet rows for ScadaDataAdapter. It opens ScadaStnTransActivity with station type
 * TRANSMISSION for selected rows. Only rows that are not the TOTAL row, whose description contains
 * 220 and does not contain LINE, respond to taps; all other rows ignore them.
 */
package com.peltavel.easegis.scada.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.scada.activity.ScadaStnTransActivity;
import com.peltavel.easegis.scada.adapter.ScadaDataAdapter;
import com.peltavel.easegis.scada.model.ScadaGetSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransmissionFragment extends Fragment {
    ListView transmissonListView;
    ArrayList<ScadaGetSet> scadaGetSetArrayList;
    /**
     * Empty unless the fragment was given a "tab_data" argument; it is read in onCreate before
     * onCreateView parses it.
     */
    String tranmissionData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            tranmissionData = bundle.getString("tab_data", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transmission, container, false);
        transmissonListView = (ListView) view.findViewById(R.id.transmissionListView);
        transmissonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                       @Override
                                                       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                           // The station name comes from the tapped row's
                                                           // description view as ScadaDataAdapter filled it.
                                                           TextView tv_circlename = (TextView) view.findViewById(R.id.description);
                                                           String stn_Name = tv_circlename.getText().toString();
                                                           // Three filters apply in order: the TOTAL row is
                                                           // skipped, then only names containing 220 go on, and
                                                           // of those any containing LINE are skipped. For
                                                           // example, 220 ALPHA opens the station view, while
                                                           // 220 LINE ALPHA and 110 BETA do nothing. The tests
                                                           // are case-sensitive substring checks, so a
                                                           // lowercase line would not be excluded.
                                                           if (!stn_Name.equals("TOTAL")) {
                                                               if (stn_Name.contains("220")) {
                                                                   if (!stn_Name.contains("LINE")) {
                                                                       Intent nextScrenIntent = new Intent(getActivity(), ScadaStnTransActivity.class);
                                                                       nextScrenIntent.putExtra("name", stn_Name);
                                                                       nextScrenIntent.putExtra("stationtype", "TRANSMISSION");
                                                                       startActivity(nextScrenIntent);
                                                                   }

                                                               }
                                                           }

                                                       }
                                                   }
        );
        // Lets the list scroll inside a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(transmissonListView, true);
        if (tranmissionData.equals("")) {
            Toast.makeText(getActivity(), "No data for Transmission", Toast.LENGTH_LONG).show();
        } else {
            // Data made only of & separators splits to an empty list and reaches the else toast.
            List<String> transList = Arrays.asList(tranmissionData.split("\\&"));
            if (transList.size() > 0) {
                scadaGetSetArrayList = new ArrayList<>();
                for (String data : transList) {
                    List<String> subData = Arrays.asList(data.split("\\,"));
                    ScadaGetSet scadaGetSet = new ScadaGetSet();
                    // Index 3 is read unconditionally, so every record must carry at least four
                    // comma-separated fields: description, installed capacity, load,
                    // type-or-count.
                    scadaGetSet.setDescription(subData.get(0));
                    scadaGetSet.setTypeorcount(subData.get(3));
                    scadaGetSet.setInstallcapacity(subData.get(1));
                    scadaGetSet.setLoad(subData.get(2));
                    scadaGetSetArrayList.add(scadaGetSet);
                }

                // The adapter is set only when records were parsed; in the empty cases the list
                // keeps no adapter and only the toast appears.
                ScadaDataAdapter scadaDataAdapter = new ScadaDataAdapter(getActivity(), scadaGetSetArrayList);
                transmissonListView.setAdapter(scadaDataAdapter);
            } else {
                Toast.makeText(getActivity(), "No data for transmission", Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }


}
