/*
 * Spinner adapter for choosing patroller colours, where each row from csg_iten_spinner_patroller
 * shows a swatch filled with an entry's colour next to its name.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.activity.CSGLiveTracking;

import java.util.ArrayList;
import java.util.List;

/**
 * SpinnerAdapterPatroll class is the adapter class of
 * spinner for patroller color change selection
 * details list in csg module
 */


public class SpinnerAdapterPatroll extends BaseAdapter {

    LayoutInflater inflator;
    Context context;
    /**
     * Entries are shown in list order, and getItem returns the ColorNameMap entry itself.
     */
    List<CSGLiveTracking.ColorNameMap> colorMap = new ArrayList<>();

    public SpinnerAdapterPatroll(Context ctx, List<CSGLiveTracking.ColorNameMap> colorMap) {

        this.context = ctx;
        this.colorMap = colorMap;
        inflator = (LayoutInflater.from(ctx));
    }

    @Override
    public int getCount() {
        return colorMap.size();
    }

    @Override
    public Object getItem(int i) {
        return colorMap.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so a selection is identified by its position or by getItem.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused.
        view = inflator.inflate(R.layout.csg_iten_spinner_patroller, null);
        TextView names = (TextView) view.findViewById(R.id.tv_color);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);


        tvName.setText(colorMap.get(i).getName());
        // getColor's value is applied directly as a packed colour int for the swatch background.
        names.setBackgroundColor(colorMap.get(i).getColor());
        return view;
    }
}
