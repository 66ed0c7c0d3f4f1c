/*
 * Records a manual reading, or the reason none was taken, for the meter whose number and MRU are
 * stored in the LTP2_Log preferences. onCreate finds the meter in the local database and fills the
 * screen and the reason list. save() checks that exactly one of reading or reason is given. It
 * writes a JSON file only for a reading, then inserts the updated-meter row under the same file
 * name. Last, it marks the MRU read when the database reports no meter pending.
 */
package com.peltavel.easegis.ltptwo.activitynew;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.ltptwo.model.MruMeterModel;
import com.peltavel.easegis.ltptwo.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Manual reading of the meter chosen on the lateral or the meter list (LTP2_Log: METERNO, MRU):
 * a reading, or a reason why none could be taken. The reading is stored locally (the updated-meter
 * row and the meter's JSON file under files/ltp2) for the MRU record screen to upload; when the
 * MRU has no meter left to read, the MRU is marked read.
 */
public class LtpMeterReadingNewActivity extends AppCompatActivity {

    /**
     * Placeholder at position 0 of the reason spinner; choosing it means no reason.
     */
    private static final String NO_REASON = "--Select--";
    private final String ltp2MruPrefName = "LTP2_Log";
    private DbHelper mDbHelper;
    private MruMeterModel meter;
    private String mru;
    private String payrollNo;
    private EditText etReading;
    private Spinner spPendingReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ltp_meter_reading_new);

        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        payrollNo = encryption.decryptOrNull(getSharedPreferences("User_Log", MODE_PRIVATE).getString("Payroll_no", ""));
        SharedPreferences ltp2Pref = getSharedPreferences(ltp2MruPrefName, MODE_PRIVATE);
        String meterNo = ltp2Pref.getString("METERNO", "");
        mru = ltp2Pref.getString("MRU", "");
        mDbHelper = new DbHelper(this);
        // Null when the meter is not stored. The screen then shows only the number, and save()
        // refuses.
        meter = mDbHelper.getMruNo(meterNo);

        TextView tvMeterNo = findViewById(R.id.tv_meter_no);
        TextView tvConsumer = findViewById(R.id.tv_consumer_name);
        TextView tvPrevReading = findViewById(R.id.tv_prev_reading);
        etReading = findViewById(R.id.et_meter_reading);
        spPendingReason = findViewById(R.id.sp_pending_reason);
        Button btnSave = findViewById(R.id.btn_save_reading);

        tvMeterNo.setText(meterNo);
        if (meter != null) {
            tvConsumer.setText(meter.getCustName());
            tvPrevReading.setText(meter.getPrRdg());
        }
        List<String> reasons = new ArrayList<>();
        reasons.add(NO_REASON);
        reasons.addAll(mDbHelper.getPendingReason());
        spPendingReason.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, reasons));
        btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        String reading = etReading.getText().toString().trim();
        // Position 0 is the placeholder and becomes an empty reason.
        String reason = spPendingReason.getSelectedItemPosition() > 0 ? spPendingReason.getSelectedItem().toString() : "";
        if (meter == null) {
            Toast.makeText(this, "Meter not found in the MRU", Toast.LENGTH_LONG).show();
            return;
        }
        // Exactly one of reading or reason must be given; both empty and both filled are rejected.
        if (reading.isEmpty() && reason.isEmpty()) {
            etReading.setError("Enter the reading or select a reason");
            return;
        }
        if (!reading.isEmpty() && !reason.isEmpty()) {
            etReading.setError("Either a reading or a reason, not both");
            return;
        }
        Date now = new Date();
        String date = new SimpleDateFormat("ddMMyyyy", Locale.US).format(now);
        String time = new SimpleDateFormat("HHmmss", Locale.US).format(now);
        // Meter number followed by ddMMyyyy and HHmmss from the same instant, so the name matches
        // the date and time stored in the row.
        String fileName = meter.getMtrNo() + "_" + date + time;
        // Only a reading writes a file. The row is inserted only after that file succeeds, and a
        // reason-only row still carries the file name.
        if (reason.isEmpty() && !writeReadingFile(fileName, reading, date, time)) {
            Toast.makeText(this, "Error creating file", Toast.LENGTH_SHORT).show();
            return;
        }
        // The reading value itself goes only into the file; the row carries the reason, which is
        // empty for a reading.
        mDbHelper.insertUpdatedMeterData(mru, mDbHelper.getMruDate(mru), payrollNo, meter.getAccNo(), meter.getMtrNo(),
                meter.getRateCategory(), date, time, reason, meter.getCoidLat(), meter.getCoidLng(), "",
                "0", "0", meter.getSocketID(), fileName);
        // The pending count is compared as the string "0". When none is left, the MRU status
        // becomes "1".
        if ("0".equals(mDbHelper.getPendingInMRU(mru))) {
            mDbHelper.updateMRUStatus(mru, "1");
        }
        Toast.makeText(this, "Reading saved", Toast.LENGTH_LONG).show();
        finish();
    }

    /** The meter's reading as the JSON file the MRU record screen sends (files/ltp2/<fileName>.txt). */
    private boolean writeReadingFile(String fileName, String reading, String date, String time) {
        try {
            File dir = new File(getFilesDir(), Constants.LTP2_FOLDER_NAME);
            // A failed mkdirs is not checked; the stream below then throws, and false is returned.
            dir.mkdirs();
            org.json.JSONObject json = new org.json.JSONObject()
                    .put("meterNo", meter.getMtrNo())
                    .put("accNo", meter.getAccNo())
                    .put("mru", mru)
                    .put("reading", reading)
                    .put("readingDate", date)
                    .put("readingTime", time)
                    .put("mode", "MANUAL");
            // The stream is closed by try-with-resources even when write throws; the bytes are
            // UTF-8.
            try (FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".txt"))) {
                out.write(json.toString().getBytes("UTF-8"));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
