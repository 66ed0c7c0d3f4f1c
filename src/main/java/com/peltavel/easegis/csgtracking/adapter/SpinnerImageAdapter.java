/*
 * Spinner adapter for layer selection that pairs each label in optionString with the drawable
 * resource at the same index in optionIcon, and renders both in a csg_image_spinner_items row.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavel.easegis.R;

import java.util.ArrayList;

/**
 * SpinnerImageAdapter class is the adapter class of
 * spinner for layer selection in csg module
 */


public class SpinnerImageAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> optionString = new ArrayList<>();
    /**
     * Must have at least as many entries as optionString, since getView indexes both lists by the
     * same position.
     */
    ArrayList<Integer> optionIcon = new ArrayList<>();
    LayoutInflater inflater;

    public SpinnerImageAdapter(ArrayList<String> optionString, ArrayList<Integer> optionIcon,
                               Context context) {
        this.optionString = optionString;
        this.optionIcon = optionIcon;
        this.context = context;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // The count comes from the labels alone.
        return optionString.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the label string rather than the icon.
        return optionString.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused.
        view = inflater.inflate(R.layout.csg_image_spinner_items, null);

        ImageView img = (ImageView) view.findViewById(R.id.imageView);
        TextView names = (TextView) view.findViewById(R.id.textView);

        // The Integer is used as a drawable resource id.
        img.setImageResource(optionIcon.get(i));
        names.setText(optionString.get(i));


        return view;
    }
}
