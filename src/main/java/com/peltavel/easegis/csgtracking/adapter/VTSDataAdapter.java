/*
 * Lists VTS patrolling records as rows showing from time, to time and distance covered. A distance
 * normally gets a " KM" suffix. The literal "NO DATA", in any case, is shown as it is and in red.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.model.VTSDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * VTSDataAdapter class is the adapter class of
 * list for patrolling VTS data
 */


public class VTSDataAdapter extends RecyclerView.Adapter<VTSDataAdapter.ViewHolder> {

    /**
     * Held by reference, and binding reads it by position.
     */
    List<VTSDataModel> vtsDataModelList = new ArrayList<>();
    Context context;

    public VTSDataAdapter(List<VTSDataModel> vtsDataModelList, Context context) {
        this.vtsDataModelList = vtsDataModelList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_vts_details, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final VTSDataModel vtsDataModel = vtsDataModelList.get(position);
        holder.tvFrom.setText(vtsDataModel.getFromTime());
        holder.tvTo.setText(vtsDataModel.getToTime());
        // Resets the colour captured when the holder was created, so a recycled row that was red
        // for "NO DATA" goes back to normal for a real distance.
        holder.tvDistance.setTextColor(holder.defaultDistanceColors);
        // "12.5" becomes "12.5 KM", and "no data" stays "no data" in red. A null distance throws
        // in equalsIgnoreCase, and the catch sets the null text.
        try {
            if (!vtsDataModel.getDistanceCovered().equalsIgnoreCase("NO DATA")) {
                holder.tvDistance.setText(vtsDataModel.getDistanceCovered() + " KM");
            } else {
                holder.tvDistance.setText(vtsDataModel.getDistanceCovered());
                holder.tvDistance.setTextColor(Color.parseColor("#ff0000"));
            }
        } catch (Exception ex) {
            holder.tvDistance.setText(vtsDataModel.getDistanceCovered());
        }
    }

    @Override
    public int getItemCount() {
        return vtsDataModelList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFrom, tvTo, tvDistance;
        /**
         * Captured from the layout before any binding changes the colour, and used as the baseline
         * for resets.
         */
        ColorStateList defaultDistanceColors;

        public ViewHolder(View view) {
            super(view);
            initView(view);
        }

        public void initView(View view) {
            tvFrom = (TextView) view.findViewById(R.id.tvFrom);
            tvTo = (TextView) view.findViewById(R.id.tvTo);
            tvDistance = (TextView) view.findViewById(R.id.tvDistance);
            defaultDistanceColors = tvDistance.getTextColors();
        }
    }

}
