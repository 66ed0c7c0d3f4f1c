/*
 * Reads one TravelRecords from the intent and shows each of its fields as a label and value row in
 * a table built in code.
 */
package com.peltavel.easegis.travellingtracker.activity;

import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.travellingtracker.model.TravelRecords;

/**
 * Details of one travel record picked in a report list.
 */
public class ViewTravellingDetailsActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_travelling_details);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        getSupportActionBar().setTitle("Travel Details");
        // The extra must hold a TravelRecords. Another Serializable type under this key makes the
        // cast throw ClassCastException, and a missing extra gives null.
        TravelRecords record = (TravelRecords) getIntent().getSerializableExtra("TravelRecords");
        TableLayout table = (TableLayout) findViewById(R.id.tt_details_table);
        // A missing record shows a single row instead of closing the screen.
        if (record == null) {
            addRow(table, "Record", "not found");
            return;
        }
        // Rows appear in call order, so reordering these calls reorders the table.
        addRow(table, "Record Id", record.getRECORD_ID());
        addRow(table, "Payroll No", record.getGET_PAYROLL_NO());
        addRow(table, "Date", record.getGET_ACTION_DATE());
        addRow(table, "Source", record.getSOURCE_NAME());
        addRow(table, "Destination", record.getDESTINATION_NAME());
        addRow(table, "Start Time", record.getSTART_TIME());
        addRow(table, "End Time", record.getEND_TIME());
        addRow(table, "Distance (km)", record.getDISTANCE());
        addRow(table, "Estimated Time", record.getESTIMATED_TRAVELLING_TIME());
        addRow(table, "Actual Time", record.getACTUAL_TRAVELLING_TIME());
        addRow(table, "Mode", record.getTRAVELLING_MODE());
        addRow(table, "Reason", record.getTRAVELLING_REASON());
        addRow(table, "Status", record.getSTATUS());
        addRow(table, "Approved By", record.getHEAD_PAYROLL_NO());
        addRow(table, "Approved On", record.getHEAD_ACTION_DATE());
    }

    /**
     * Each call appends a two-column row. A null value shows as empty text, and the padding values
     * are in pixels.
     */
    private void addRow(TableLayout table, String label, String value) {
        TableRow row = new TableRow(this);
        TextView labelTv = new TextView(this);
        labelTv.setText(label);
        labelTv.setPadding(10, 8, 20, 8);
        TextView valueTv = new TextView(this);
        valueTv.setText(value == null ? "" : value);
        valueTv.setPadding(10, 8, 10, 8);
        row.addView(labelTv);
        row.addView(valueTv);
        table.addView(row);
    }
}
