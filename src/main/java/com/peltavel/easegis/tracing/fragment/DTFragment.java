/*
 * Builds a read-only table from one delimited string passed in the fragment arguments under
 * "tab_data". onCreate stores it in dt_data before onCreateView runs. onCreateView splits the
 * string on '$' into rows and on '|' into cells, under a bold header of five fixed titles. It
 * draws every cell in black and reformats only the fifth field of each row as a number with two
 * decimals.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;

import java.util.Arrays;
import java.util.List;

public class DTFragment extends Fragment {
    /**
     * Left empty when arguments or the "tab_data" key are absent; splitting "" still yields one
     * row with one blank cell.
     */
    String dt_data="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            dt_data = bundle.getString("tab_data", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        final String strdt = dt_data;

        // One row per '$' piece, e.g. "T1|SS2|100|X|73.456$T2|SS2|250|Y|5" gives two rows;
        // trailing empty pieces are dropped.
        final List<String> myList = Arrays.asList(strdt.split("\\$"));

        /*To show the table from the above array*/
        View view = inflater.inflate(R.layout.fragment_trace, container, false);
        String Initialdt = "SwitchID,Substation,KVA,Make,% Loading";
        // The header has these five cells whatever the data holds; the fifth header lines up with
        // index 4 below.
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

            // No check ties the field count to the header, so a row with fewer than five fields
            // never reaches the numeric branch.
            List<String> values = Arrays.asList(myList.get(i).split("\\|"));

            for (int j=0; j<values.size();j++) {

                TextView txtCol = new TextView(getActivity());
                txtCol.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                txtCol.setMaxWidth(250);
                txtCol.setGravity(Gravity.LEFT);
                txtCol.setTextColor(Color.BLACK);
                txtCol.setPadding(5,0,5,0);
                // Only index 4 is reformatted, and an empty value there skips parsing and falls to
                // the plain-text branch below.
                if(j==4 && !values.get(j).equals("")){

                try {
                  double dou = Double.parseDouble(values.get(j));

                 // "73.456" becomes "73.46" and "5" becomes "5.00"; String.format uses the default
                 // locale, so the decimal separator follows the device settings.
                 String sou = String.format("%.2f", dou);
                    txtCol.setText(sou);
                }catch (Exception e){
                    // A value that fails to parse leaves this cell's text unset, so it shows blank
                    // while a short toast shows the exception text, once for each such cell.
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }}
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
