/*
 * Lists meter load entries from a MeterLoadModel list in a RecyclerView, showing phase, unit, load
 * and meter count on each row. Each row's delete icon hands the context and the row's bound
 * position to FragmentMeterLoadDetails.delete_load; the adapter does not change its own list.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentMeterLoadDetails;
import com.peltavel.easegis.newconnection.model.MeterLoadModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MeterLoadAdapter extends RecyclerView.Adapter<MeterLoadAdapter.ViewHolder> {

    /**
     * Rows shown, kept by reference from the constructor; getItemCount reads its size.
     */
    ArrayList<MeterLoadModel> loadModelArrayList;
    Context context;
    /**
     * The last inflated item view and holder; each onCreateViewHolder overwrites them, and the
     * RecyclerView only uses the returned holder.
     */
    View view;
    ViewHolder viewHolder1;

    public MeterLoadAdapter(Context context, ArrayList<MeterLoadModel> dataAdapters1) {

        this.context = context;
        this.loadModelArrayList = dataAdapters1;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.customactivity_meterload, parent, false);

        viewHolder1 = new ViewHolder(view);

        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Phase and unit are set before the load is parsed, so they stay set when parsing fails.
        try {

            holder.txtPhase.setText(loadModelArrayList.get(position).getPhase());
            holder.txtUnit.setText(loadModelArrayList.get(position).getUnit());
            // Shows at most two decimals and drops trailing zeros, so "7.000" shows as "7". A
            // non-numeric load is shown as entered, along with the meter count.
            double load = Double.parseDouble(loadModelArrayList.get(position).getLoad());
            DecimalFormat f = new DecimalFormat("##.##");
            holder.txtLoad.setText(f.format(load));
            // Meter count is set last in the try, so the catch writes it again for rows whose load
            // failed to parse.
            holder.txtNoofMeter.setText(loadModelArrayList.get(position).getNoofMeter());


        } catch (Exception e) {
            holder.txtLoad.setText(loadModelArrayList.get(position).getLoad());
            holder.txtNoofMeter.setText(loadModelArrayList.get(position).getNoofMeter());
        }

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Passes the position captured at bind time; any removal and refresh happen inside
                // delete_load.
                FragmentMeterLoadDetails.delete_load(context, position);


            }
        });


    }


    @Override
    public int getItemCount() {
        return loadModelArrayList.size();
    }


    /**
     * Caches the row's four text views and delete icon so binding does not search the layout each
     * time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtLoad, txtNoofMeter, txtPhase, txtUnit;
        public ImageView imgDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            txtLoad = itemView.findViewById(R.id.txtLoad);
            txtNoofMeter = itemView.findViewById(R.id.txtNoofMeter);
            txtPhase = itemView.findViewById(R.id.txtPhase);
            txtUnit = itemView.findViewById(R.id.txtUnit);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }

}
