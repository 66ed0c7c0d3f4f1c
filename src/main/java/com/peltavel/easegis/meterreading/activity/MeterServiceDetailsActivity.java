package com.peltavel.easegis.meterreading.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.adapter.MeterServiceDetailsAdapter;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperManualMeter;

import java.util.ArrayList;

public class MeterServiceDetailsActivity extends AppCompatActivity {

    public static final String KEY_MRU_NO = "key_mru_no";
    private Context context;
    private RecyclerView rvServiceDetails;
    private String MRU_NO = "";
    DBHelperManualMeter dbHelperManualMeter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_service_details);

        context = this;
        initView();
        if (getIntent() != null) {
            MRU_NO = getIntent().getStringExtra(KEY_MRU_NO);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("MRU : " + MRU_NO);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        dbHelperManualMeter = new DBHelperManualMeter(context);
        rvServiceDetails.setHasFixedSize(true);
        rvServiceDetails.setLayoutManager(new LinearLayoutManager(context));
        MeterServiceDetailsAdapter meterServiceAdapter = new MeterServiceDetailsAdapter(context, new ArrayList<>(dbHelperManualMeter.getServiceNoDetails(MRU_NO)), new MeterServiceDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
            }
        });
        rvServiceDetails.setAdapter(meterServiceAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        rvServiceDetails = findViewById(R.id.rv_service_details);
    }
}
