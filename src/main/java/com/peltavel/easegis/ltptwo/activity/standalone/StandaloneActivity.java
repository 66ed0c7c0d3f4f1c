package com.peltavel.easegis.ltptwo.activity.standalone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.dbhelper.StandaloneDbHelper;

/**
 * Stand-alone meter reading: a meter read through the optical probe without an order, for one of
 * the modules stored on the phone. The reading's file is logged with the module and the place
 * (standalone.db, MELDARIX_FILE); the screen shows how many billing / all-data files are kept.
 */
public class StandaloneActivity extends AppCompatActivity {

    private static final int REQ_CODE_READING = 4101;

    private StandaloneDbHelper mDbHelper;
    private Spinner spModule;
    private EditText etMeterNo;
    private TextView tvFileCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standalone);
        mDbHelper = new StandaloneDbHelper(this);
        spModule = findViewById(R.id.sp_module);
        etMeterNo = findViewById(R.id.et_standalone_meter_no);
        tvFileCount = findViewById(R.id.tv_file_count);
        Button btnRead = findViewById(R.id.btn_read_meter);

        spModule.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mDbHelper.getModuleList()));
        showFileCount();

        btnRead.setOnClickListener(v -> {
            // index 0 is the list's placeholder
            if (spModule.getSelectedItemPosition() <= 0) {
                Toast.makeText(this, "Please select a module", Toast.LENGTH_SHORT).show();
            } else if (etMeterNo.getText().toString().trim().isEmpty()) {
                etMeterNo.setError("Enter the meter number");
            } else {
                Intent intent = new Intent(this, OpticalReadingActivity.class);
                intent.putExtra(OpticalReadingActivity.KEY_CURRENT_METER_NO, etMeterNo.getText().toString().trim());
                intent.putExtra(OpticalReadingActivity.KEY_READING_DATA_TYPE, ReadingDataType.LastSixReading);
                intent.putExtra(OpticalReadingActivity.KEY_METER_MAKE_TYPE, "");
                intent.putExtra("NoOfDays", 0);
                intent.putExtra("fromLTP2", true);
                startActivityForResult(intent, REQ_CODE_READING);
            }
        });
    }

    private void showFileCount() {
        tvFileCount.setText(mDbHelper.getFileCount() + " meter files kept");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CODE_READING) {
            return;
        }
        String fileName = (resultCode == RESULT_OK && data != null) ? data.getStringExtra("jsonFileName") : null;
        if (fileName == null) {
            String error = data == null ? null : data.getStringExtra("ERR_MESSAGE");
            Toast.makeText(this, error != null ? error : "The meter was not read", Toast.LENGTH_SHORT).show();
            return;
        }
        Location location = lastKnownLocation();
        mDbHelper.insertMeldarixLog(spModule.getSelectedItem().toString(), fileName,
                location == null ? "" : String.valueOf(location.getLatitude()),
                location == null ? "" : String.valueOf(location.getLongitude()),
                location == null ? "" : String.valueOf(location.getAccuracy()));
        Toast.makeText(this, "Meter file saved", Toast.LENGTH_SHORT).show();
        showFileCount();
    }

    /** The last place the phone knows; null where none is known. */
    private Location lastKnownLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            @SuppressLint("MissingPermission") Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }
}
