/*
 * Reads the rows from the launching intent, always adds a bold header row, then either shows an
 * empty-result message or appends one table row per entry and a summary of in-audit and outside
 * counts.
 */
package com.peltavel.easegis.energyaudit.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;

import java.util.ArrayList;

/**
 * Table of the service points found in the drawn area: CO ID, substation, the last four
 * characters of the current substation, and whether the point lies in the audited substations
 * (Y) or not (N). Each row arrives as "coid#substation#ss#flag".
 */
public class TableReportActivityEA extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_report_ea);
        TableLayout table = (TableLayout) findViewById(R.id.ea_report_table);
        // Unchecked cast of the "data" extra; a missing extra gives null, which the check below
        // treats like an empty list.
        ArrayList<String> data = (ArrayList<String>) getIntent().getSerializableExtra("data");
        // The header is added before the empty check, so it shows even when no rows follow.
        addRow(table, new String[]{"CO ID", "SUBSTATION", "SS", "IN AUDIT"}, true);
        TextView summary = (TextView) findViewById(R.id.ea_report_summary);
        if (data == null || data.isEmpty()) {
            summary.setText("No service points found");
            return;
        }
        int inAudit = 0;
        for (String row : data) {
            String[] cells = row.split("#");
            // The length check keeps rows with fewer than four cells from throwing; such rows
            // still get a shorter table row but count as outside. The flag is compared untrimmed
            // and case-sensitive, so only an exact "Y" counts.
            if (cells.length > 3 && cells[3].equals("Y")) inAudit++;
            addRow(table, cells, false);
        }
        // Outside is whatever is left: 5 rows with 3 flagged "Y" give in audit 3, outside 2.
        summary.setText("Service points: " + data.size() + ", in audit: " + inAudit + ", outside: " + (data.size() - inAudit));
    }

    /**
     * Appends one row at the end of the table, so rows keep the list's order; each cell is trimmed
     * for display only and gets padding, the cell_shape background and black text, bold when
     * header is true.
     */
    private void addRow(TableLayout table, String[] cells, boolean header) {
        TableRow row = new TableRow(this);
        for (String cell : cells) {
            TextView tv = new TextView(this);
            tv.setText(cell.trim());
            tv.setPadding(15, 10, 15, 10);
            tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
            tv.setTextColor(Color.BLACK);
            if (header) tv.setTypeface(null, Typeface.BOLD);
            row.addView(tv);
        }
        table.addView(row);
    }
}
