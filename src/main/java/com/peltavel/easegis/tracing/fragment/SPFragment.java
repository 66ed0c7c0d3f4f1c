/*
 * Builds a read-only table from one delimited string passed in the fragment arguments under
 * "tab_data". onCreate keeps it in sp_data, and onCreateView, called afterwards, splits it on '$'
 * into rows and on '|' into cells. The rows sit under a bold header row of five fixed titles.
 * Every value is shown in black exactly as received, with no coloring or formatting by content.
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

public class SPFragment extends Fragment {
    /**
     * Empty without arguments or the "tab_data" key; splitting "" still yields one row holding a
     * single blank cell.
     */
    String sp_data="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            sp_data = bundle.getString("tab_data", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        final String strdt = sp_data;

        // Rows come from '$' pieces, e.g. "C1|P1|2|ON|R$C2|P1|3|OFF|Y" gives two rows; trailing
        // empty pieces are dropped.
        final List<String> myList = Arrays.asList(strdt.split("\\$"));

        /*To show the table from the above array*/
        View view = inflater.inflate(R.layout.fragment_trace, container, false);
        String Initialdt = "COID,PILLAR,CIRCUITNO,STATUS,PHASE";
        // These five header cells are drawn no matter how many fields the data rows have.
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

            // Fields are not matched to the header count, so a row can end short of or past the
            // last title, and trailing empty fields disappear.
            List<String> values = Arrays.asList(myList.get(i).split("\\|"));

            for (int j=0; j<values.size();j++) {

                TextView txtCol = new TextView(getActivity());
                txtCol.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                // Caps each data cell at 250 pixels, so long text wraps instead of widening the
                // table.
                txtCol.setMaxWidth(250);
                txtCol.setGravity(Gravity.LEFT);
                txtCol.setTextColor(Color.BLACK);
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
