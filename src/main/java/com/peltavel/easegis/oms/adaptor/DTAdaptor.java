/*
 * Lists DT records, binding switch id, substation, kVA rating, make and percent loading into
 * recycled rows. A row is inflated once from the constructor's layout and keeps its DtHolder in
 * the view tag, so rebinding only replaces text. The loading value is the only field reformatted
 * before display.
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
import com.peltavel.easegis.oms.model.DT;

import java.util.ArrayList;

public class DTAdaptor extends ArrayAdapter<DT> {

    private Context context;
    private int layoutResourceId;
    private ArrayList<DT> original_data = null;

    /**
     * The context must be an Activity, since getView casts it to obtain the layout inflater.
     */
    public DTAdaptor(Context context, int attched_complaints, ArrayList<DT> originalData) {
        super(context, attched_complaints, originalData);
        this.original_data = originalData;
        this.layoutResourceId = attched_complaints;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int i, @Nullable View convertView, @NonNull ViewGroup parent) {
        DtHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new DtHolder();
            holder.switch_id = (TextView) convertView.findViewById(R.id.tv_switch_id);
            holder.substation = (TextView) convertView.findViewById(R.id.tv_substation);
            holder.kva_rating = (TextView) convertView.findViewById(R.id.tv_kva_rating);
            holder.make = (TextView) convertView.findViewById(R.id.tv_make);
            holder.per_loading = (TextView) convertView.findViewById(R.id.tv_per_loading);
            convertView.setTag(holder);
        } else {
            holder = (DtHolder) convertView.getTag();
        }

        // Reads from the same list passed to ArrayAdapter, so the index lines up with the count
        // the list view uses.
        final DT dt = original_data.get(i);
        holder.switch_id.setText(dt.getSwitch_id());
        holder.substation.setText(dt.getSubstation());
        holder.kva_rating.setText(dt.getKva_rating());
        holder.make.setText(dt.getMake());
        // Loading text with a decimal point is cut to one digit after it, without rounding: for
        // "72.468", indexOf gives 2, so substring(0, 4) shows "72.4". Values with no point are
        // shown unchanged.
        if(dt.getPercent_loading().contains(".")) {
            holder.per_loading.setText(dt.getPercent_loading().substring(0, dt.getPercent_loading().indexOf(".") + 2));
        }else {
            holder.per_loading.setText(dt.getPercent_loading());
        }

        return convertView;
    }
    /**
     * Caches the five TextViews of a row to avoid repeated lookups when rows are recycled.
     */
    static class DtHolder {

        TextView switch_id, substation,kva_rating,make,per_loading;
    }
}
