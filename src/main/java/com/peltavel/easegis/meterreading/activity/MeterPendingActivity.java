/*
 * Lists the meters stored locally for the logged-in payroll number and opens the details screen
 * for a tapped meter. The payroll number is read encrypted from the User_Log preferences and
 * decrypted before the database lookup. Each row's text comes from the Meter's toString.
 */
package com.peltavel.easegis.meterreading.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperMeterReading;
import com.peltavel.easegis.meterreading.model.Meter;

import java.util.ArrayList;

public class MeterPendingActivity extends AppCompatActivity {

    ListView lstMeterPending;
    DBHelperMeterReading dbHelperMeterReading;
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    String Payroll_No = "";
    Encryption encryption;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_pending);
        lstMeterPending = findViewById(R.id.lstMeterPending);
        dbHelperMeterReading = new DBHelperMeterReading(MeterPendingActivity.this);
        LoginDetails = getSharedPreferences(user_log_prefs,
                Context.MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The payroll number is kept encrypted in preferences, so it is decrypted before being
        // used as the database filter.
        Payroll_No = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        ArrayList<Meter> list = dbHelperMeterReading.read_MeterData(Payroll_No);
        // With no rows the adapter is never set, so the list stays blank and only the toast
        // appears.
        if (list.size() > 0) {
            ArrayAdapter<Meter> adapter = new ArrayAdapter<Meter>(MeterPendingActivity.this, android.R.layout.simple_dropdown_item_1line, list);
            lstMeterPending.setAdapter(adapter);
        }else{
            Toast.makeText(MeterPendingActivity.this, "No data found", Toast.LENGTH_SHORT).show();

        }
        lstMeterPending.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Meter meter = (Meter) parent.getItemAtPosition(position);
                String meter_no = meter.getMETER_NO();
                // Rows without a meter number are ignored. Otherwise the whole Meter is passed as
                // a serializable extra, which the details screen reads back under the same key.
                if (meter_no != null && !meter_no.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), MeterPendingDetailsActivity.class);
                    intent.putExtra("meter", meter);
                    startActivity(intent);
                }
            }
        });
    }
}
