/*
 * Binds ScadaGetSet records to rows of scadalistchild_layout, one row per list element. Each row
 * has four text columns: description, type-or-count, installed capacity, and load, which is shown
 * in the generation view. The activity and all three fragments build the list from comma-separated
 * text and hand it to this adapter, which holds the list by reference rather than copying it.
 */
package com.peltavel.easegis.scada.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.scada.model.ScadaGetSet;

import java.util.List;
import java.util.regex.Pattern;

public class ScadaDataAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public List<ScadaGetSet> getSetList;

    public ScadaDataAdapter(Activity activity, List<ScadaGetSet> getSetList) {
        this.activity = activity;
        this.getSetList = getSetList;
    }

    @Override
    public int getCount() {
        return getSetList.size();
    }

    @Override
    public Object getItem(int location) {
        return getSetList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item-click listeners in this package read the description
        // view instead of relying on the id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first getView call and reused after that.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows come back with whatever state they last had, so every view property set
        // below must be set on both branches.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.scadalistchild_layout, null);

        TextView description = (TextView) convertView
                .findViewById(R.id.description);
        TextView typeorcount = (TextView) convertView
                .findViewById(R.id.typeorcount);
        TextView installcapacity = (TextView) convertView
                .findViewById(R.id.installcapacity);
        TextView generation = (TextView) convertView
                .findViewById(R.id.generation);



        ScadaGetSet m = getSetList.get(position);
        description.setText(m.getDescription());
    /*
    * Check if the given string contains alpha
    * */
        Boolean isContains = m.getTypeorcount().matches(".*[a-zA-Z]+.*");
        // For an empty value both letter tests already pass, so in effect the column is hidden
        // exactly when the type-or-count is empty; values such as X or 12 keep it visible.
        if (!Pattern.matches("[a-zA-Z]+", m.getTypeorcount()) && !isContains && m.getTypeorcount().equals("")) {
//No value, hide the type column
            typeorcount.setVisibility(View.GONE);
        } else {
//Recycled rows may have been hidden before
            typeorcount.setVisibility(View.VISIBLE);
        }
        typeorcount.setText((m.getTypeorcount()));
        installcapacity.setText(m.getInstallcapacity());
        generation.setText(m.getLoad());


        return convertView;
    }


}
