/*
 * Shows step-by-step direction text with an icon chosen from the wording of each step. A fresh row
 * is inflated on every call, so no icon or text carries over between rows.
 */
package com.peltavel.easegis.oms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavel.easegis.R;

import java.util.ArrayList;

public class RouteAdaptor extends ArrayAdapter<String> {

    Context context;
    ArrayList<String> directions;

    public RouteAdaptor(Context c, ArrayList<String> currDirections ) {
        // The layout and text view id let ArrayAdapter bind rows by default, but getView below
        // replaces that binding.
        super(c, R.layout.list_item, R.id.segment, currDirections);
        this.context = c;
        this.directions = currDirections;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.list_item, parent, false);
        ImageView myImageView = (ImageView) row.findViewById(R.id.imageView1);
        String directions = this.directions.get(position);

        // Checks run in order and the first match wins, so "Turn left then right" gets the left
        // icon. Text that matches none of them keeps whatever image the inflated layout sets.
        if(directions.contains("left")){
            myImageView.setImageResource(R.drawable.nav_left);
        }else if(directions.contains("right")){
            myImageView.setImageResource(R.drawable.nav_right);
        }
        else if(directions.contains("Continue") || directions.contains("straight") || directions.contains("Go")){
            myImageView.setImageResource(R.drawable.nav_straight);
        }
        else if(directions.contains("U-turn")){
            myImageView.setImageResource(R.drawable.nav_uturn);
        }

        // Start and end markers override the direction icon. In a one-step list, position 0 is
        // also the last, so the place icon wins.
        if(position == 0) {
            myImageView.setImageResource(R.drawable.ic_action_location_found);
        }
        if (position == this.directions.size()-1 ) {
            myImageView.setImageResource(R.drawable.ic_action_place);
        }

        TextView myTextView = (TextView) row.findViewById(R.id.segment);
        myTextView.setText(directions);

        return row;
    }

}
