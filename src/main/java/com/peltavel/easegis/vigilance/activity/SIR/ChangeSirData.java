/*
 * Shows a table of the SIR rows for the payroll passed in the intent whose SAP_FLAG is null or any
 * value other than 1, with a fixed header row above it. Each data row keeps its own lead order
 * number and CA number. Tapping a row starts SIR_GENERATION with those two values, the payroll,
 * Onback set to false and this class's simple name. It then finishes this list, so going back from
 * SIR_GENERATION does not return here.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;

/**
 * Lists this payroll's SIRs kept on the device and not yet submitted to ISU (SAP_FLAG not 1); a
 * tapped row opens the SIR again in SIR_GENERATION to change it.
 */
public class ChangeSirData extends BaseAppCompatActivity {

    private String payroll;
    private TableLayout tl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__change_sircontent);
        setTitle("Change SIR Data");
        payroll = getIntent().getStringExtra("payroll");
        tl = findViewById(R.id.tablelay);
        TableLayout header = findViewById(R.id.fixed_column);
        header.addView(row(Color.rgb(186, 57, 96), Color.WHITE, "CA Number", "Meter No.", "Name", "SIR No."));
        addData();
    }

    private void addData() {
        tl.removeAllViews();
        // IFNULL turns a missing SAP_FLAG into 0, so rows that were never flagged still count as
        // not submitted; a plain NULL <> 1 gives null and would drop those rows.
        try (Cursor c = new SIRGenDbHelper(this).rawQuery(
                "SELECT LEAD_ORDERNO, CA_NUMBER, METER_NO, CUSTOMER_NAME, SIR_NUMBER FROM sir_generation"
                        + " WHERE MOBILE_PAYROLL_NO = ? AND IFNULL(SAP_FLAG,0) <> 1", new String[]{String.valueOf(payroll)})) {
            // When there are no rows only the message is added, and the loop below adds nothing.
            if (c.getCount() == 0) {
                TextView empty = new TextView(this);
                empty.setText("No SIR to change.");
                tl.addView(empty);
            }
            while (c.moveToNext()) {
                final String leadOrderNo = c.getString(0);
                final String caNumber = c.getString(1);
                TableRow tr = row(Color.WHITE, Color.BLACK, caNumber, c.getString(2), c.getString(3), c.getString(4));
                // The lambda captures the values of this row, not the cursor, so it still works
                // after the cursor is closed.
                tr.setOnClickListener(v -> {
                    Intent intent = new Intent(this, SIR_GENERATION.class);
                    intent.putExtra("key_lead_order_no", leadOrderNo);
                    intent.putExtra("key_ca_no", caNumber);
                    intent.putExtra("payroll", payroll);
                    intent.putExtra("Onback", "false");
                    intent.putExtra("class", ChangeSirData.class.getSimpleName());
                    startActivity(intent);
                    finish();
                });
                tl.addView(tr);
            }
        }
    }

    /**
     * Builds one table row with a text cell for each string, in order, and shows a null cell as a
     * dashed placeholder. It is used for both the header row and the data rows.
     */
    private TableRow row(int bg, int fg, String... cells) {
        TableRow tr = new TableRow(this);
        tr.setBackgroundColor(bg);
        for (String cell : cells) {
            TextView tv = new TextView(this);
            tv.setText(cell == null ? "- - - -" : cell);
            tv.setTextColor(fg);
            tv.setPadding(6, 30, 6, 30);
            tr.addView(tv);
        }
        return tr;
    }
}
