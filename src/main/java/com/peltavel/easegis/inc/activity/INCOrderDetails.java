/*
 * Shows the order passed in by the launching screen and records the fitted meter against it.
 * onCreate fills the read-only text and keeps the inputs in fields. The save button runs save(),
 * which checks the inputs, writes them through DBHelperINC, calls update_insert_flag_order with
 * the same order number and closes the screen.
 */
package com.peltavel.easegis.inc.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc.dbHelper.DBHelperINC;
import com.peltavel.easegis.inc.model.OrderID;

/**
 * One INC order: the consumer and the dues; the user records the meter fitted (number, reading,
 * seal) and remarks. Save keeps the order for the list's next upload and closes; a meter number or
 * reading left empty is refused.
 */
public class INCOrderDetails extends AppCompatActivity {

    private OrderID order;
    private EditText etMeterNo, etMeterReading, etSealNo, etRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_order_details);
        // The launching intent must carry an OrderID under the key "order_details"; without it the
        // cast gives null and the next line throws.
        order = (OrderID) getIntent().getSerializableExtra("order_details");
        setTitle(order.getOrdno());
        ((TextView) findViewById(R.id.tv_inc_name)).setText(order.getName());
        ((TextView) findViewById(R.id.tv_inc_address)).setText(order.getHouseno() + " " + order.getStreet() + " " + order.getCity());
        ((TextView) findViewById(R.id.tv_inc_contract)).setText(order.getCaccountn());
        ((TextView) findViewById(R.id.tv_inc_overdue)).setText(order.getOverdueamt());
        etMeterNo = findViewById(R.id.et_inc_meter_no);
        etMeterReading = findViewById(R.id.et_inc_meter_reading);
        etSealNo = findViewById(R.id.et_inc_seal_no);
        etRemarks = findViewById(R.id.et_inc_remarks);
        findViewById(R.id.btn_inc_save).setOnClickListener(v -> save());
    }

    private void save() {
        String meterNo = etMeterNo.getText().toString().trim();
        String reading = etMeterReading.getText().toString().trim();
        // Values are trimmed first, so input of only spaces counts as empty. The meter number is
        // checked before the reading, so with both empty only the meter number field shows an
        // error and nothing is saved.
        if (meterNo.isEmpty()) {
            etMeterNo.setError("Enter the meter number");
            return;
        }
        if (reading.isEmpty()) {
            etMeterReading.setError("Enter the meter reading");
            return;
        }
        DBHelperINC dbHelper = new DBHelperINC(getApplicationContext());
        // The meter number and reading go in the sixth and seventh places and the order number in
        // the tenth. Remarks and seal number go in the sixteenth and seventeenth, and either may
        // be empty.
        dbHelper.Add_Updated_Orders("", "", "", "", "", meterNo, reading, "", "", order.getOrdno(), "", "", "", "", "",
                etRemarks.getText().toString().trim(), etSealNo.getText().toString().trim(), "", "", "0");
        dbHelper.update_insert_flag_order(order.getOrdno());
        Toast.makeText(this, "Order saved", Toast.LENGTH_SHORT).show();
        // finish() runs only after both database calls have returned.
        finish();
    }
}
