/*
 * Builds a read-only table from one delimited string handed to the fragment in its arguments under
 * "tab_data". onCreate copies that string into cb_data, and onCreateView, which runs after it,
 * splits the string on '$' into rows and each row on '|' into cells. The rows sit under a bold
 * header row of four fixed titles in the fragment_trace layout. Cells whose text is exactly OPEN
 * or CLOSED get their own colors, and every other cell is black.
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

public class CBFragment extends Fragment {
    /**
     * Stays empty when there are no arguments or no "tab_data" key; an empty string still gives
     * one data row with a single blank cell, because splitting "" returns one empty element.
     */
    String cb_data="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            cb_data = bundle.getString("tab_data", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        final String strdt = cb_data;

        // Each '$' piece becomes one row, e.g. "S1|11|OPEN|X$S2|11|CLOSED|Y" gives two rows;
        // trailing empty pieces are dropped by split, but an empty piece between two '$' still
        // makes a blank row.
        final List<String> myList = Arrays.asList(strdt.split("\\$"));

        /*To show the table from the above array*/
        View view = inflater.inflate(R.layout.fragment_trace, container, false);
        String Initialdt = "SWITCH,VOL,STATUS,MAKE";

        // The header always has these four cells, whatever number of fields the data rows carry.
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

            // Cell count is not checked against the header, so a row with extra or missing fields
            // is simply wider or narrower; trailing empty fields such as in "a|b|" are dropped.
            List<String> values = Arrays.asList(myList.get(i).split("\\|"));

            for (int j=0; j<values.size();j++) {

                TextView txtCol = new TextView(getActivity());
                txtCol.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                // Caps each data cell at 250 pixels, so long values wrap onto more lines instead
                // of widening the column.
                txtCol.setMaxWidth(250);
                txtCol.setGravity(Gravity.LEFT);

                // The match is exact and case-sensitive, so "Open" or a value with spaces around
                // it stays black.
                if (values.get(j).equals("OPEN")){
                    txtCol.setTextColor(Color.parseColor("#76FF03"));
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
