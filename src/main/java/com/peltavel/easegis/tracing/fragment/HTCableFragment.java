/*
 * Builds a read-only table from one delimited string passed in the fragment arguments under
 * "tab_data". onCreate saves it in ht_cable_data before onCreateView runs. onCreateView splits it
 * on '$' into rows and on '|' into cells, under a bold header row of three fixed titles. It shows
 * the third field of each row with two decimals when it parses as a number, and shows every other
 * field as it stands.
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

public class HTCableFragment extends Fragment {
    /**
     * Remains empty without arguments or the "tab_data" key; an empty string still gives one row
     * with one blank cell.
     */
    String ht_cable_data="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            ht_cable_data = bundle.getString("tab_data", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        final String strdt = ht_cable_data;

        // Splits into rows, e.g. "A|B|12.3456$B|C|7" gives two rows; trailing empty pieces are
        // removed by split.
        final List<String> myList = Arrays.asList(strdt.split("\\$"));

        /*To show the table from the above array*/
        View view = inflater.inflate(R.layout.fragment_trace, container, false);
        String Initialdt = "Src,Destn,Len";
        // The header always has three cells; the third one lines up with index 2 below.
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

            // A row with fewer than three fields never reaches the numeric branch, and extra
            // fields just extend the row.
            List<String> values = Arrays.asList(myList.get(i).split("\\|"));

            for (int j=0; j<values.size();j++) {

                TextView txtCol = new TextView(getActivity());
                txtCol.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                txtCol.setMaxWidth(250);
                txtCol.setGravity(Gravity.LEFT);
                txtCol.setTextColor(Color.BLACK);
                txtCol.setPadding(5,0,5,0);
                // Only index 2 is reformatted, and an empty value skips parsing and takes the
                // plain branch.
                if(j==2 && !values.get(j).equals("")){

                    try {
                        double dou = Double.parseDouble(values.get(j));

                        // "12.3456" becomes "12.35" and "7" becomes "7.00"; the separator follows
                        // the device's default locale.
                        String sou = String.format("%.2f", dou);
                        txtCol.setText(sou);
                    }catch (Exception e){
                        // A value that does not parse is shown unchanged, so no cell in this
                        // column is ever left blank.
                        txtCol.setText(values.get(j));}}
                else {
                    txtCol.setText(values.get(j));}
                tr.addView(txtCol);
                tr.setBackgroundResource(R.drawable.cell_shape);

            }
            tl.addView(tr);
        }
        return view;
    }
}
