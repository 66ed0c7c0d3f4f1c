/*
 * Builds a read-only table from one delimited string passed in the fragment arguments under
 * "tab_data". onCreate copies it into fuse_data, and onCreateView then splits it on '$' into rows
 * and on '|' into cells. The rows sit under a bold header row of three fixed titles. Cells reading
 * exactly OPEN or CLOSED are drawn in their own colors, and all other cells are drawn in black.
 */
package com.peltavel.easegis.tracing.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;

import java.util.Arrays;
import java.util.List;

public class FuseFragment extends Fragment {
    /**
     * Empty when arguments or the key are missing, which still renders one data row holding a
     * single blank cell.
     */
    String fuse_data="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            fuse_data = bundle.getString("tab_data", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        final String strdt = fuse_data;

        // Every '$' piece is a row, e.g. "P1|3|OPEN$P1|4|CLOSED" gives two rows; empty pieces at
        // the end are discarded by split.
        final List<String> myList = Arrays.asList(strdt.split("\\$"));

        /*To show the table from the above array*/
        View view = inflater.inflate(R.layout.fragment_trace, container, false);
        String Initialdt = "Pillar,Circuit,Position";
        // Three header cells are always drawn, even when the data rows carry more or fewer fields.
        List<String> mylist = Arrays.asList(Initialdt.split(","));
        TableLayout tl = (TableLayout) view.findViewById(R.id.featuretrace_table);
        TableRow hrow = new TableRow(getActivity());
        hrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        for (int j=0; j<mylist.size();j++)
        {
            TextView txtCol = new TextView(getActivity());
            txtCol.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            txtCol.setGravity(Gravity.CENTER);
            txtCol.setBackgroundColor(Color.GRAY);
            txtCol.setTextSize((float) 15.0);
            txtCol.setBackground(getResources().getDrawable(R.drawable.cell_shape));
            txtCol.setTypeface(null, Typeface.BOLD);
            txtCol.setText(mylist.get(j));
            hrow.addView(txtCol);
        }
        tl.addView(hrow);


        for (int i=0; i<myList.size();i++)
        {
            TableRow tr = new TableRow(getActivity());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            // Fields are taken in order with no count check, so extra fields extend the row past
            // the header and trailing empty fields vanish.
            List<String> values = Arrays.asList(myList.get(i).split("\\|"));

            for (int j=0; j<values.size();j++) {

                TextView txtCol = new TextView(getActivity());
                txtCol.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                // Limits each data cell to 250 pixels, so long text wraps rather than stretching
                // the table.
                txtCol.setMaxWidth(250);
                txtCol.setGravity(Gravity.LEFT);

                // Exact, case-sensitive comparison; any other spelling falls through to black.
                if (values.get(j).equals("OPEN")){
                    txtCol.setTextColor(Color.parseColor("#43A047"));
                } else if(values.get(j).equals("CLOSED")){
                    txtCol.setTextColor(Color.RED);
                }else{
                    txtCol.setTextColor(Color.BLACK);
                }

                txtCol.setPadding(5,0,5,0);
                txtCol.setText(values.get(j));
                tr.addView(txtCol);
                tr.setBackgroundResource(R.drawable.cell_shape);

            }
            tl.addView(tr);
        }
        return view;
    }
}
