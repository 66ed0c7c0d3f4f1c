/*
 * Records a meter accepted at the testing division in the local MTD store and lists what is stored
 * there. onCreate fills the two status spinners from the physical and RTC masters, shows the
 * stored acceptance list and wires the save and status buttons. save checks the meter number, the
 * reading and both spinner selections in that order. It then inserts one MTD_DETAILS row, clears
 * the inputs and rebuilds the list. Scan results come back through onActivityResult to the barcode
 * field.
 */
package com.peltavel.easegis.mtd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.mtd.adapter.AcceptanceMeterStatusAdapter;
import com.peltavel.easegis.mtd.dbHelper.DBHelper;
import com.peltavel.easegis.mtd.model.Physical_Status_Master;
import com.peltavel.easegis.mtd.model.RTC_Status_Master;
import com.peltavel.easegis.mtd.utils.BarcodeEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Meter acceptance at the testing division: the meter number (scanned or typed), its reading and
 * its physical and RTC status from the MTD masters are recorded, to be sent to SAP; the
 * acceptance status screen shows what SAP made of them.
 */
public class MeterAcceptanceProcessActivity extends AppCompatActivity {

    /**
     * Handed to the barcode field, which uses it when it starts the scanner and matches it when
     * the result returns.
     */
    private static final int REQUEST_SCAN = 3001;
    private BarcodeEditText etMeterNo;
    private EditText etReading;
    private Spinner spPhysicalStatus, spRtcStatus;
    private DBHelper dbHelper;
    private RecyclerView rvPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_acceptance_process);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Meter Acceptance");
        }
        dbHelper = new DBHelper(getApplicationContext());
        etMeterNo = findViewById(R.id.et_mtd_meter_no);
        etMeterNo.setREQUEST_CODE(REQUEST_SCAN);
        etReading = findViewById(R.id.et_mtd_meter_reading);
        spPhysicalStatus = findViewById(R.id.sp_mtd_physical_status);
        spRtcStatus = findViewById(R.id.sp_mtd_rtc_status);
        // ArrayAdapter shows each master through its toString, and save casts the selection back
        // to the same master type.
        spPhysicalStatus.setAdapter(new ArrayAdapter<Physical_Status_Master>(this, android.R.layout.simple_spinner_dropdown_item, dbHelper.getPhysicalStatusMaster()));
        spRtcStatus.setAdapter(new ArrayAdapter<RTC_Status_Master>(this, android.R.layout.simple_spinner_dropdown_item, dbHelper.getRTCStatusMaster()));
        Button btnSave = findViewById(R.id.btn_mtd_save);
        Button btnStatus = findViewById(R.id.btn_mtd_status);
        rvPending = findViewById(R.id.rv_mtd_pending);
        rvPending.setLayoutManager(new LinearLayoutManager(this));
        // The list is built once at open and again after every successful save, each time with a
        // fresh adapter.
        listPending();
        btnSave.setOnClickListener(v -> save());
        btnStatus.setOnClickListener(v -> startActivity(new Intent(this, AcceptanceMeterStatusActivity.class)));
    }

    private void save() {
        // The barcode field's text is guarded against null before trimming; an empty result falls
        // through to the meter-number error.
        String meterNo = etMeterNo.getText() == null ? "" : etMeterNo.getText().toString().trim();
        String reading = etReading.getText().toString().trim();
        // The meter number is checked before the reading, so only one error is shown per tap.
        if (TextUtils.isEmpty(meterNo)) {
            etMeterNo.setError("Enter or scan the meter number");
            return;
        }
        if (TextUtils.isEmpty(reading)) {
            etReading.setError("Enter the meter reading");
            return;
        }
        Physical_Status_Master physical = (Physical_Status_Master) spPhysicalStatus.getSelectedItem();
        RTC_Status_Master rtc = (RTC_Status_Master) spRtcStatus.getSelectedItem();
        // An empty master table leaves its spinner with no selection, so saving stops here until
        // the masters are downloaded again.
        if (physical == null || rtc == null) {
            Toast.makeText(this, "Status masters are not loaded, open MTD again", Toast.LENGTH_LONG).show();
            return;
        }
        String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
        // The row is inserted with "PENDING", "ACCEPTANCE", the typed reading and the two master
        // ids. The save time is its first argument, and the other arguments are fixed values. The
        // downloading screen differs by passing an empty status and the reading twice.
        boolean saved = dbHelper.insert_MTD_DETAILS(now, meterNo, "PENDING", "0", "ACCEPTANCE", reading, "",
                physical.getId(), rtc.getId(), "", "", "", "1", "0", "", "0");
        if (saved) {
            Toast.makeText(this, "Meter " + meterNo + " saved", Toast.LENGTH_SHORT).show();
            // Inputs are cleared only after a successful insert, so a failed save leaves them in
            // place for a retry.
            etMeterNo.setText("");
            etReading.setText("");
            listPending();
        } else {
            Toast.makeText(this, "Meter could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    /** The captures kept on the phone (MTD_DETAILS), newest first. */
    private void listPending() {
        rvPending.setAdapter(new AcceptanceMeterStatusAdapter(this, dbHelper.getAcceptanceMeterList()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, and the barcode field decides by request code
        // whether it is a scan meant for it.
        etMeterNo.onScanningResult(requestCode, resultCode, data);
    }
}
