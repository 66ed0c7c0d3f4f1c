package com.peltavel.easegis.meterreadingtpc.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.meterreadingtpc.dbhelper.DbHelper;
import com.peltavel.easegis.meterreadingtpc.model.TpcMeterData;
import com.peltavel.easegis.meterreadingtpc.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Takes the reading of the TPC meter chosen on the CO-ID list (kept in TPC_PREF): shows the
 * meter and its previous reading, takes the current reading and stores it as an updated meter,
 * which TpcUpdatedMeterActivity then lists.
 */
public class TpcOpticalReadingActivity extends AppCompatActivity {

    private TextView tvMeterNo, tvPrevReading;
    private EditText etReading;
    private DbHelper dbHelper;
    private TpcMeterData meter;
    private String payroll = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpc_optical_reading);
        tvMeterNo = findViewById(R.id.tv_tpc_reading_meter_no);
        tvPrevReading = findViewById(R.id.tv_tpc_prev_reading);
        etReading = findViewById(R.id.et_tpc_reading);
        Button btnSave = findViewById(R.id.btn_tpc_save_reading);
        dbHelper = new DbHelper(this);

        SharedPreferences tpcPref = getSharedPreferences(Constants.TPC_PREF_NAME, Context.MODE_PRIVATE);
        String coid = tpcPref.getString(Constants.KEY_ACTIVE_COID, "");
        String tpcMeterNo = tpcPref.getString(Constants.KEY_ACTIVE_TPC_MTRNO, "");
        SharedPreferences userPref = getSharedPreferences(Constants.USER_PREF_NAME, Context.MODE_PRIVATE);
        payroll = Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(userPref.getString(Constants.KEY_PAYROLL_NO, ""));

        List<TpcMeterData> meters = dbHelper.getManualMeterByCoid(coid);
        for (TpcMeterData m : meters) {
            if (m.getTpcMeterNo().equals(tpcMeterNo)) {
                meter = m;
            }
        }
        if (meter == null) {
            Toast.makeText(this, "Meter not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("MRU " + meter.getMru());
        }
        tvMeterNo.setText(meter.getTpcMeterNo());
        tvPrevReading.setText(meter.getTpcPreviousRdg());
        btnSave.setOnClickListener(v -> saveReading());
    }

    private void saveReading() {
        String reading = etReading.getText().toString().trim();
        if (TextUtils.isEmpty(reading)) {
            etReading.setError("Enter the meter reading");
            return;
        }
        double current;
        try {
            current = Double.parseDouble(reading);
        } catch (NumberFormatException e) {
            etReading.setError("Enter a valid reading");
            return;
        }
        String consumption = "";
        try {
            consumption = String.valueOf(current - Double.parseDouble(meter.getTpcPreviousRdg()));
        } catch (Exception ignored) {
            // no previous reading to compare with
        }
        String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
        String result = dbHelper.insertTpcUpdatedMeter(meter.getTpcMeterNo(), meter.getAemlMeterNo(), meter.getMakeType(),
                meter.getCaNumber(), meter.getInstallation(), meter.getConObj(), meter.getMru(), meter.getServiceNo(),
                meter.getTpcCurrentRdg(), meter.getTpcPreviousRdg(), reading, meter.getTpcRdgPreviousDate(),
                meter.getRateCategory(), meter.getUnit(), meter.getName(), meter.getAddress(), meter.getReaderName(),
                payroll, meter.getCoidLat(), meter.getCoidLng(), consumption, "M", now, "", "", "",
                "", "", "", null);
        if ("false".equals(result)) {
            Toast.makeText(this, "Reading could not be saved", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Reading saved", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
