/*
 * Turns the pillar data of the host HistoryDetailsActivity into a column of titled, collapsible
 * sections. Records are separated by "#End#" and fields by '^'. Field 1 labels each record's
 * button, and a vertical list of all its fields sits in an ExpandableRelativeLayout added directly
 * after it. The section id is always the button id plus 1000, which lets a click find the matching
 * section. When the data is empty or equals "No Record Found" ignoring case, only a centred "No
 * Records Found" line is shown.
 */
package com.peltavel.easegis.chatbot.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.aakira.expandablelayout.Utils;
import com.peltavel.easegis.R;
import com.peltavel.easegis.chatbot.activity.HistoryDetailsActivity;

import java.util.Arrays;
import java.util.List;

public class pillar_details extends Fragment {


    /**
     * Reused for every record while building, so after the loop it points at the final section
     * only.
     */
    private ExpandableRelativeLayout mExpandLayout;
    /**
     * view is assigned only when there are records and is the root that click handlers search.
     * PillarView is the inflated layout this fragment returns.
     */
    View view ,PillarView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PillarView = inflater.inflate(R.layout.chatbot_pillar_details, container, false);

        LinearLayout mainLayout = (LinearLayout)PillarView.findViewById(R.id.linear);

        String ChatDATA = ((HistoryDetailsActivity)getActivity()).get_pillarDATA();


        // A null string fails with NullPointerException before either branch runs.
        if( !ChatDATA.isEmpty() && !ChatDATA.equalsIgnoreCase("No Record Found"))
        {

            // Trailing empty pieces are discarded by split. For example "p1^x#End#p2^y#End#" gives
            // two records.
            List<String> pillar_rows = Arrays.asList(ChatDATA.split("#End#"));
            // Counting from 1 gives button ids 1..n and section ids 1001..n+1000. These cannot
            // clash unless there are more than 1000 records.
            for( int loop1 = 1; loop1 <= pillar_rows.size() ; loop1++   ) {
                List<String> pillar_data = Arrays.asList(pillar_rows.get(loop1-1).split("\\^"));
                // A record with fewer than two '^'-separated fields makes get(1) throw.
                mainLayout.addView(getmExpandButton(loop1,pillar_data.get(1) , Color.BLACK, 0, ContextCompat.getColor(getActivity(), R.color.material_lime_400)));
                // the expandable layout's id is the button id plus 1000
                mExpandLayout = getmExpandLayout(loop1+1000);
                mExpandLayout.toggle();



                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Lists each field on its own line, including the one already used as the button
                // title.
                for( int loop2 = 0; loop2 < pillar_data.size() ; loop2++   ) {
                    TextView timetv = new TextView(getActivity());
                    timetv.setText( pillar_data.get(loop2) );
                    timetv.setPadding(40, 2, 40, 2);
                    linearLayout.addView(timetv);
                }
                mExpandLayout.addView(linearLayout);




                // add ExpandableRelativeLayout to Master Layout

                mainLayout.addView(mExpandLayout);



            }


            // The click listeners read view only when clicked, so assigning it here, after they
            // are created, is enough.
            view = mainLayout;
        }
        else
        {

            TextView timetv = new TextView(getActivity());
            timetv.setText("No Records Found");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                timetv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            mainLayout.addView(timetv);
        }



        // Returned whether records were found or not.
        return PillarView;
    }


    private ExpandableRelativeLayout getmExpandLayout(int id) {
        ExpandableRelativeLayout mExpandLayout = new ExpandableRelativeLayout(getActivity());
        mExpandLayout.setId(id);
        mExpandLayout.setDuration(400);
        mExpandLayout.setExpanded(false);
        mExpandLayout.setLayoutParams(getLayoutParams());
        mExpandLayout.setOrientation(LinearLayout.VERTICAL);
        mExpandLayout.setInterpolator(Utils.createInterpolator(9));
        return mExpandLayout;
    }


    private Button getmExpandButton(int id, String title, int color, int typeface, int bgColor)
    {
        final Button mExpandableButton = new Button(getActivity());
        // This id plus 1000 is what the click handler searches for.
        mExpandableButton.setId(id);
        mExpandableButton.setText(title);
        mExpandableButton.setTextColor(color);
        mExpandableButton.setTypeface(Typeface.DEFAULT, typeface);
        mExpandableButton.setBackgroundColor(bgColor);
        mExpandableButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);
        mExpandableButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                ExpandableRelativeLayout mExpandLayout;



                try {
                    // A null view or a view of another type raises an exception that is caught, so
                    // the click is simply ignored.
                    mExpandLayout = (ExpandableRelativeLayout) ((ViewGroup)view).findViewById(id + 1000);
                } catch (Exception e) {
                    mExpandLayout = null;
                    String error = e.getMessage();
                }
                if (mExpandLayout != null) {
                    // The icon is chosen from the state before toggling: expanded means it will
                    // close, so it shows down; collapsed shows up.
                    mExpandableButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, mExpandLayout.isExpanded() ? R.drawable.ic_arrow_drop_down : R.drawable.ic_arrow_drop_up, 0);
                    mExpandLayout.toggle();
                }
            }



        });

        return mExpandableButton;


    }

    private RelativeLayout.LayoutParams getLayoutParams() {
        // Fills the parent in both directions, with 2-pixel left and bottom margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 0, 2);
        return params;
    }



}
