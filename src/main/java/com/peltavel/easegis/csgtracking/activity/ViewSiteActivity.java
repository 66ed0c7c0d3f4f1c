/*
 * Lists boundary names read from DBHelper in a vertical RecyclerView with divider lines, with each
 * row bound by CSGComplaintAdttendingAdapter. onCreate inflates the layout and calls initView,
 * which opens the database helper and builds the list. refreshRecyclerView reloads the names and
 * swaps in a new adapter. CSGBoundarySiteAdapter calls it after it stores fresh master data,
 * casting its context to this activity.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.adapter.CSGComplaintAdttendingAdapter;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewSiteActivity extends AppCompatActivity {
    List<String> boundaryList = new ArrayList<>();
    /**
     * Static, so every instance shares the helper that the latest initView created.
     * refreshRecyclerView depends on initView having set it first.
     */
    private static DBHelper dbHelper;
    RecyclerView rv_complaint_boundary;
    CSGComplaintAdttendingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_site);
        initView();
    }


    public void initView() {
        rv_complaint_boundary = findViewById(R.id.rv_complaint_boundary);
        dbHelper = new DBHelper(getApplicationContext());
        boundaryList = dbHelper.getBoundaryName();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(rv_complaint_boundary.getContext(),
                linearLayoutManager2.getOrientation());
        rv_complaint_boundary.addItemDecoration(itemDecoration);
        rv_complaint_boundary.setHasFixedSize(true);
        rv_complaint_boundary.setLayoutManager(linearLayoutManager2);
        adapter = new CSGComplaintAdttendingAdapter(this, boundaryList);
        rv_complaint_boundary.setAdapter(adapter);
    }


    /**
     * Rather than notifying the old adapter, it rebuilds the layout manager and adapter from a
     * fresh query, so rows reflect whatever DBHelper now returns.
     */
    public void refreshRecyclerView() {
        rv_complaint_boundary.invalidate();
        boundaryList = dbHelper.getBoundaryName();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(rv_complaint_boundary.getContext(),
                linearLayoutManager2.getOrientation());
        // initView already added a divider, so without this check every refresh would stack
        // another divider line under each row.
        if (rv_complaint_boundary.getItemDecorationCount() == 0) {
            rv_complaint_boundary.addItemDecoration(itemDecoration);
        }
        rv_complaint_boundary.setHasFixedSize(true);
        rv_complaint_boundary.setLayoutManager(linearLayoutManager2);
        adapter = new CSGComplaintAdttendingAdapter(this, boundaryList);
        rv_complaint_boundary.setAdapter(adapter);
    }

}
