package com.peltavel.easegis.ltptwo.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activity.LtpTwoMapLateralActivity;
import com.peltavel.easegis.ltptwo.activity.MeterRecordActivity;
import com.peltavel.easegis.ltptwo.activity.MruRecordActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The manual meter reading part of LTP2: the MRUs stored on the phone, each with its meters read
 * and its meters still pending; from here the user reads meters along the laterals (the COID map), sends
 * the completed MRUs (MRU records) or looks at the meters updated (meter records).
 */
public class MruSelectionNewActivity extends AppCompatActivity {

    private DbHelper mDbHelper;
    private TextView tvMruCount;
    private ListView lvMru;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mru_selection_new);
        mDbHelper = new DbHelper(this);
        tvMruCount = findViewById(R.id.tv_mru_count);
        lvMru = findViewById(R.id.lv_mru);
        Button btnReadMeters = findViewById(R.id.btn_read_meters);
        Button btnMruRecords = findViewById(R.id.btn_mru_records);
        Button btnMeterRecords = findViewById(R.id.btn_meter_records);

        btnReadMeters.setOnClickListener(v -> startActivity(new Intent(this, LtpTwoMapLateralActivity.class)));
        btnMruRecords.setOnClickListener(v -> startActivity(new Intent(this, MruRecordActivity.class)));
        btnMeterRecords.setOnClickListener(v -> startActivity(new Intent(this, MeterRecordActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> rows = new ArrayList<>();
        for (String mru : mDbHelper.getAllMrus()) {
            rows.add(mru + "    read " + mDbHelper.getRowCountUpdatedMeter(mru) + ", pending " + mDbHelper.getRowCountManualMeter(mru));
        }
        tvMruCount.setText(rows.isEmpty() ? "No MRU stored on this phone" : rows.size() + " MRUs");
        lvMru.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
