package com.peltavel.easegis.sloms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.sloms.adaptor.SLOMS_ComplaintListAdaptor;
import com.peltavel.easegis.sloms.databseHelper.DBHelper;
import com.peltavel.easegis.sloms.model.Complaints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The street-light complaints held on this device (taken with the complaint-number search) in
 * the zones chosen on the start screen, one row each; a row offers attend, call, transfer and remark. The list is read again whenever the
 * screen comes back, so an attended or transferred complaint leaves it.
 */
public class sloms_Complaint_List_Activity extends AppCompatActivity {

    DBHelper dbHelper;
    ListView list_sloms_complaints;
    TextView tv_no_complaints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sloms_complaint_list);
        dbHelper = new DBHelper(getApplicationContext());
        list_sloms_complaints = (ListView) findViewById(R.id.list_sloms_complaints);
        tv_no_complaints = (TextView) findViewById(R.id.tv_no_complaints);
        ((Button) findViewById(R.id.button_search_complaint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(sloms_Complaint_List_Activity.this, sloms_search_complaintno_activity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadComplaints();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadComplaints();
    }

    private void loadComplaints() {
        ArrayList<Complaints> complaints = dbHelper.read_Complaint_table();
        if (complaints == null) {
            complaints = new ArrayList<>();
        }
        // The start screen passes the chosen zones (unit ids) as "sZone"; none chosen lists them all.
        String sZone = getIntent().getStringExtra("sZone");
        if (sZone != null && !sZone.isEmpty()) {
            List<String> zones = Arrays.asList(sZone.split(","));
            ArrayList<Complaints> ofZones = new ArrayList<>();
            for (Complaints complaint : complaints) {
                if (zones.contains(complaint.getUNIT())) {
                    ofZones.add(complaint);
                }
            }
            complaints = ofZones;
        }
        setTitle("Street Light Complaints " + complaints.size());
        tv_no_complaints.setVisibility(complaints.isEmpty() ? View.VISIBLE : View.GONE);
        list_sloms_complaints.setAdapter(new SLOMS_ComplaintListAdaptor(this, R.layout.sloms_complaint_list_row, complaints));
    }
}
