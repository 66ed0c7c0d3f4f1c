/*
 * Lists the distribution records handed in as the "tab_data" argument, one ScadaGetSet per
 * &-separated record with comma-separated fields, and lets the user open a zone. Tapping a row
 * other than SYSTEM TOTAL starts ScadaSubActivity with that row's description as its "zone" extra,
 * which that activity uses as its title and query parameter. The argument is read in onCreate,
 * which runs before onCreateView parses it.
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
import com.peltavel.easegis.scada.activity.ScadaSubActivity;
import com.peltavel.easegis.scada.adapter.ScadaDataAdapter;
import com.peltavel.easegis.scada.model.ScadaGetSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class DistributionFragment extends Fragment {
    ListView distributionlistView;
    ArrayList<ScadaGetSet> scadaGetSetArrayList;
    /**
     * Stays empty when the fragment has no arguments, which onCreateView reports with a toast.
     */
    String distributionData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            distributionData = bundle.getString("tab_data", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distribution, container, false);
        distributionlistView = (ListView) view.findViewById(R.id.distributionlistView);
        distributionlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                            // The zone name is read from the tapped row's
                                                            // description text, as ScadaDataAdapter set it, not
                                                            // from the parsed list.
                                                            TextView tv_circlename = (TextView) view.findViewById(R.id.description);
                                                            String region_Name = tv_circlename.getText().toString();

                                                            // The SYSTEM TOTAL row has no zone of its own to
                                                            // open, so taps on it are ignored.
                                                            if (!region_Name.equals("SYSTEM TOTAL")) {
                                                                Intent nextScrenIntent = new Intent(getActivity(), ScadaSubActivity.class);
                                                                nextScrenIntent.putExtra("zone", region_Name);
                                                                startActivity(nextScrenIntent);
                                                            }

                                                        }
                                                    }
        );
        // Lets the list take part in nested scrolling so it can scroll inside a nested-scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(distributionlistView, true);
        if (distributionData.equals("")) {
            Toast.makeText(getActivity(), "No data for Distribution", Toast.LENGTH_LONG).show();
        } else {
            // split drops trailing empty strings, so data made only of separators, such as &&,
            // gives an empty list and reaches the else toast; any other non-empty text yields at
            // least one record.
            List<String> distributionList = Arrays.asList(distributionData.split("\\&"));
            if (distributionList.size() > 0) {
                scadaGetSetArrayList = new ArrayList<>();
                for (String data : distributionList) {
                    List<String> subData = Arrays.asList(data.split("\\,"));
                    ScadaGetSet scadaGetSet = new ScadaGetSet();
                    // Fields map by position (0 description, 1 installed capacity, 2 load, 3
                    // type-or-count), and index 3 is read unconditionally, so every record here
                    // must carry at least four comma-separated fields.
                    scadaGetSet.setDescription(subData.get(0));
                    scadaGetSet.setTypeorcount(subData.get(3));
                    scadaGetSet.setInstallcapacity(subData.get(1));
                    scadaGetSet.setLoad(subData.get(2));
                    scadaGetSetArrayList.add(scadaGetSet);
                }
                // The adapter keeps a reference to this list, so the list must not be changed
                // afterwards without notifying the adapter.
                ScadaDataAdapter scadaDataAdapter = new ScadaDataAdapter(getActivity(), scadaGetSetArrayList);
                distributionlistView.setAdapter(scadaDataAdapter);
            } else {
                Toast.makeText(getActivity(), "No data for Distribution", Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

}
