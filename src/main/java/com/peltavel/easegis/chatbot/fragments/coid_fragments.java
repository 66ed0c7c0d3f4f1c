/*
 * Fills a two-column table with the coid data taken from the host HistoryDetailsActivity. The
 * string is split on '^' into rows and each row on ':' into a name and a value. Each pair becomes
 * a TableRow of two upper-cased TextViews on a lime background, added to coid_table in order.
 */
package com.peltavel.easegis.chatbot.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.chatbot.activity.HistoryDetailsActivity;

import java.util.Arrays;
import java.util.List;

public class coid_fragments extends Fragment {

    View view;
    TableLayout coid_table;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chatbot_coid_details , container , false);
        coid_table = (TableLayout)view.findViewById(R.id.coid_table);


        // The cast throws ClassCastException if the fragment is attached to any other activity,
        // and a null string fails at the split below.
        String ChatDATA = ((HistoryDetailsActivity)getActivity()).get_coidDATA();


        // For "Feeder:F1^Pole:P7" this gives two rows. An empty string gives one empty row.
        List<String> coid_rows = Arrays.asList(ChatDATA.split("\\^"));

        for( int loop1 = 0; loop1 < coid_rows.size() ; loop1++   ) {

            // each row is "name:value"
            List<String> coid_data = Arrays.asList(coid_rows.get(loop1).split("\\:"));
            TableRow tblrow = new TableRow(getActivity());
            tblrow.setLayoutParams(getLayoutParams());
            // Each row needs at least one ':' or get(1) throws IndexOutOfBoundsException. With
            // "A:B:C" only A and B are shown and C is dropped.
            tblrow.addView(getTextView(loop1, coid_data.get(0), Color.BLACK, 0, ContextCompat.getColor(getActivity(), R.color.material_lime_400)));
            tblrow.addView(getTextView(loop1, coid_data.get(1) , Color.BLACK, 0, ContextCompat.getColor(getActivity(), R.color.material_lime_400)));
            coid_table.addView(tblrow, getTblLayoutParams());


        }



        return view;
    }

    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(getContext());
        // Both cells of a row get the same id, the row index, so ids repeat within the table.
        tv.setId(id);
        tv.setText(title.toUpperCase());
        tv.setTextSize(10);
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int j = v.getId();
                TextView t = view.findViewById(j);
            }
        });
        return tv;
    }
    private TableRow.LayoutParams getLayoutParams() {
        // Width 0 with weight 1 makes the two cells share the row width equally. The 2-pixel left
        // and bottom margins leave gaps between neighbouring cells.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
    }
}
