/*
 * Shows the incidents recorded for one site, which is passed in as the "selected_site" extra. The
 * site title is split on "@" to fill the area and road labels. Incidents are read from the local
 * DBHelper by site number and shown in a vertical RecyclerView with dividers. RevisitActivity
 * repeats the query and swaps in a new adapter so the list reflects the current database.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.adapter.CSGIncidentCycleAdapter;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;
import com.peltavel.easegis.csgtracking.model.INCIDENTSModel;
import com.peltavel.easegis.csgtracking.model.SITESModel;

import java.util.Arrays;
import java.util.List;

public class CSGViewIncidentRevisitActivity extends AppCompatActivity {
    RecyclerView rv_complaint_boundary;
    TextView tv_Area, tv_RoadName;
    SITESModel selectedSite = null;
    DBHelper dbHelper;
    CSGIncidentCycleAdapter incidentCycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csgview_incident_revisit);
        initView();
    }

    public void initView() {
        rv_complaint_boundary = (RecyclerView) findViewById(R.id.rv_complaint_boundary);
        tv_Area = (TextView) findViewById(R.id.tv_Area);
        tv_RoadName = (TextView) findViewById(R.id.tv_RoadName);
        dbHelper = new DBHelper(getApplicationContext());
        // The extra must be present and hold a SITESModel. Otherwise getExtras or the title lookup
        // below throws.
        selectedSite = (SITESModel) getIntent().getExtras().get("selected_site");
        List<String> location_list = Arrays.asList(selectedSite.getSITE_TITLE().split("@"));
        // The area and road are the third and fourth "@"-separated parts, so "a@b@Area@Road" shows
        // "Area" and "Road". A title with fewer than four parts leaves both labels unchanged.
        if (location_list != null && location_list.size() > 3) {
            tv_Area.setText(location_list.get(2));
            tv_RoadName.setText(location_list.get(3));
        }
        List<INCIDENTSModel> incidentsModels = dbHelper.getIncidents(selectedSite.getSITE_NUMBER());

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv_complaint_boundary.getContext(), mLayoutManager.getOrientation());
        rv_complaint_boundary.addItemDecoration(dividerItemDecoration);
        rv_complaint_boundary.setHasFixedSize(true);
        rv_complaint_boundary.setLayoutManager(mLayoutManager);
        incidentCycleAdapter= new CSGIncidentCycleAdapter(this, incidentsModels);
        rv_complaint_boundary.setAdapter(incidentCycleAdapter);
    }
    /**
     * Rebuilds the list from a fresh query. The divider is added only when no decoration exists
     * yet, so repeated calls do not stack dividers.
     */
    public void RevisitActivity() {
        rv_complaint_boundary.invalidate();
        List<INCIDENTSModel > incidentsModels = dbHelper.getIncidents(selectedSite.getSITE_NUMBER());

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv_complaint_boundary.getContext(), mLayoutManager.getOrientation());
        if (rv_complaint_boundary.getItemDecorationCount() == 0) rv_complaint_boundary.addItemDecoration(dividerItemDecoration);
        rv_complaint_boundary.setHasFixedSize(true);
        rv_complaint_boundary.setLayoutManager(mLayoutManager);
        incidentCycleAdapter= new CSGIncidentCycleAdapter(this, incidentsModels);
        rv_complaint_boundary.setAdapter(incidentCycleAdapter);
    }
}
