/*
 * Binds Pillar records into list rows showing number, type, total circuits and used circuits. Rows
 * are inflated from the constructor's layout only when no recycled view is offered. Each new row
 * stores a pillarHolder in its tag, so rebinding a recycled row only replaces the four text values
 * with those of the item at the requested index.
 */
package com.peltavel.easegis.oms.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.model.Pillar;

import java.util.ArrayList;

public class PillarAdaptor  extends ArrayAdapter<Pillar> {

    private Context context;
    private int layoutResourceId;
    private ArrayList<Pillar> original_data = null;

    /**
     * The context must be an Activity because getView casts it to reach getLayoutInflater.
     */
    public PillarAdaptor(Context context, int attched_complaints, ArrayList<Pillar> originalData) {
        super(context, attched_complaints, originalData);
        this.original_data = originalData;
        this.layoutResourceId = attched_complaints;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int i, @Nullable View convertView, @NonNull ViewGroup parent) {
        pillarHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new pillarHolder();
            holder.pillar_number = (TextView) convertView.findViewById(R.id.tv_pillar_no);
            holder.pillar_type = (TextView) convertView.findViewById(R.id.tv_pillar_type);
            holder.total_circuits = (TextView) convertView.findViewById(R.id.tv_total_circuits);
            holder.used_circuits = (TextView) convertView.findViewById(R.id.tv_used_circuits);
            convertView.setTag(holder);
        } else {
            holder = (pillarHolder) convertView.getTag();
        }

        // Reads from the same list given to ArrayAdapter, so the index matches the item count the
        // list view uses.
        final Pillar pillar = original_data.get(i);
        holder.pillar_number.setText(pillar.getPillar_no());
        holder.pillar_type.setText(pillar.getPillar_type());
        holder.total_circuits.setText(pillar.getTotal_circuits());
        holder.used_circuits.setText(pillar.getUsed_circuits());

        return convertView;
    }
    /**
     * Caches the four TextViews looked up once per inflated row.
     */
    static class pillarHolder {

        TextView pillar_number, pillar_type,total_circuits,used_circuits;
    }
}
