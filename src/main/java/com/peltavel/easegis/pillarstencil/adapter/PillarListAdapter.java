/*
 * Adapts a list of PillarTable rows for a ListView. Each row view inflates pillar_list_row once,
 * is then reused, and has its five text fields filled from the row's getters. The item id is
 * simply the position.
 */
package com.peltavel.easegis.pillarstencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.pillarstencil.model.PillarTable;

import java.util.ArrayList;

/**
 * Lists the circuits of the found pillar, one row each: circuit, size, type, details, status.
 */
public class PillarListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<PillarTable> listData;

    public PillarListAdapter(Context context, ArrayList<PillarTable> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a row if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a row that is not offered for reuse is inflated; a recycled view keeps its layout
        // and only gets its texts set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pillar_list_row, parent, false);
        }
        // Every field is written on each call, so a reused view never shows values from the row it
        // held before.
        PillarTable row = listData.get(position);
        ((TextView) convertView.findViewById(R.id.tvCkt)).setText(row.getCkt());
        ((TextView) convertView.findViewById(R.id.tvSize)).setText(row.getSize());
        ((TextView) convertView.findViewById(R.id.tvType)).setText(row.getType());
        ((TextView) convertView.findViewById(R.id.tvDetails)).setText(row.getDetails());
        ((TextView) convertView.findViewById(R.id.tvStatus)).setText(row.getStatus());
        return convertView;
    }
}
